package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Lazy list item for the "Data, sync and privacy" header. Its rows capture the onNav passed in
 * here.
 */
internal class DataPrivacySection(private val onNav: (String) -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips recomposition when the changed bits mark the inputs as unchanged and the composer
        // allows skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        UiComponents.showHeader(
            null,
            "Data, sync and privacy",
            null,
            0,
            e0.c_2.d(-324660730, DataPrivacyRowsContent(onNav), composer),
            composer,
            27696,
            5
        )
    }
}
