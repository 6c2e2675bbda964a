package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class MoreSettingsLambda28 {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. MoreSettingsLambda27 supplies the Goals body.
        showHeader(title = "Goals") {
            MoreSettingsLambda27.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda28()
    }
}
