package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Lazy list item that wraps the classic logger row in a header with a null subtitle.
 */
internal class ClassicLoggerSection(private val onNav: (String) -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips recomposition when the changed bits mark the inputs as unchanged and skipping is
        // allowed.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        UiComponents.showHeader(
            null,
            "Classic logger",
            null,
            0,
            e0.c_2.d(-818215961, ClassicLoggerContent(onNav), composer),
            composer,
            27696,
            5
        )
    }
}
