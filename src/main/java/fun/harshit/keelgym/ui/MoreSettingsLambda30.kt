package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class MoreSettingsLambda30 {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. MoreSettingsLambda29 supplies the switch, hint, button and
        // section.
        showHeader(title = "Server sync") {
            MoreSettingsLambda29.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda30()
    }
}
