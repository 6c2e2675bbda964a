package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.Supplement
import app.ui.themeTokens
import app.ui.UiComponents

// Pill icon for the row leading, tinted by whether the supplement is active.
class PillIconLambda(private val supplement: Supplement) {
    @Composable operator fun invoke() {
        // Only the tint tells active from inactive; the icon itself never changes.
        UiComponents.showIndicator(GymIcons.pill, null, tint = if (supplement.active) themeTokens().accent else themeTokens().muted)
    }
}
