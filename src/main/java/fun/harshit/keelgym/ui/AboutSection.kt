package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

/**
 * Lazy list item for the "About this app" header. It hands report to the content unchanged, and
 * the cached handler there relies on it being the same object each time.
 */
internal class AboutSection(private val report: MutableState<Boolean>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        UiComponents.showHeader(
            null,
            "About this app",
            null,
            0,
            e0.c_2.d(2027253226, AboutContent(report), composer),
            composer,
            27696,
            5
        )
    }
}
