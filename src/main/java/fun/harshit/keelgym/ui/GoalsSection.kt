package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class GoalsSection {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. GoalsBody supplies the Goals body.
        showHeader(title = "Goals") {
            GoalsBody.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = GoalsSection()
    }
}
