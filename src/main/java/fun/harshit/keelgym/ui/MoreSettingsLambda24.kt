package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import design.showHeader

internal class MoreSettingsLambda24 {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The item scope is unused, and the count is fixed at 0. MoreSettingsLambda23 supplies the
        // header icon.
        showHeader(title = "Warm-up ramp", count = 0) {
            MoreSettingsLambda23.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda24()
    }
}
