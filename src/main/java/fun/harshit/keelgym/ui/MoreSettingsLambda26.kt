package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class MoreSettingsLambda26 {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. MoreSettingsLambda25 supplies the rest timer rows.
        showHeader(title = "Rest timer") {
            MoreSettingsLambda25.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda26()
    }
}
