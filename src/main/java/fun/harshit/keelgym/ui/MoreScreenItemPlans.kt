/*
 * Draws one More-screen row with a calendar icon; a tap calls openPlans, which hands the route
 * "plans" to the onNav callback supplied by the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens the plans screen
internal class MoreScreenItemPlans(
    private val onNav: (String) -> Unit
) {
    /**
     * onNav runs only on click, never during composition.
     */
    private fun openPlans() {
        onNav("plans")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Plans", subtitle = "Templates, your rolling split, progression rules", leading = { UiComponents.showIndicator(AppIcons.calendar, null) }, onClick = { openPlans() }, selected = true)
    }
}
