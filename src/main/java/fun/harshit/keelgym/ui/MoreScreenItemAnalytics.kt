/*
 * Draws one More-screen row with a guide icon; a tap calls openAnalytics, which hands the route
 * "analytics" to the caller's onNav callback.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

// Row in the More screen that opens the analytics screen
internal class MoreScreenItemAnalytics(
    private val onNav: (String) -> Unit
) {
    /**
     * The row never navigates by itself; the caller maps the route string to a screen.
     */
    private fun openAnalytics() {
        onNav("analytics")
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        UiComponents.showSettingRow("Trends, volume and review", subtitle = "From the new logger: per-setup trends, weekly volume, progression, three-rotation review", leading = { UiComponents.showIndicator(AppIcons.guide, null) }, onClick = { openAnalytics() }, selected = true)
    }
}
