package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class RestTimerSection {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. RestTimerBody supplies the rest timer rows.
        showHeader(title = "Rest timer") {
            RestTimerBody.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = RestTimerSection()
    }
}
