package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import design.currentTheme
import design.settingsIcon
import design.showIndicator

/** Header icon of a settings section. */
internal class MoreSettingsLambda3 {

    /**
     * Draws the settings icon with a null description and the current theme's icon tint.
     */
    @Composable
    operator fun invoke() {
        showIndicator(settingsIcon, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda3()
    }
}
