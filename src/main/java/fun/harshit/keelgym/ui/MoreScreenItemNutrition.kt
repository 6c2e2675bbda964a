/*
 * Draws one More-screen row with a meal icon; a tap calls openNutrition, which sends the route
 * "nutrition" to the caller's onNav callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens the nutrition screen
internal class MoreScreenItemNutrition(
    private val onNav: (String) -> Unit
) {
    private fun openNutrition() {
        onNav("nutrition")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Every More-screen row passes selected = true, so this one is drawn like its siblings.
        UiComponents.showSettingRow("Nutrition", subtitle = "Targets, meal plan, food log, trends", leading = { UiComponents.showIndicator(AppIcons.meal, null) }, onClick = { openNutrition() }, selected = true)
    }
}
