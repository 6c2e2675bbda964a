/*
 * Draws the AppIcons.settings indicator tinted with currentTheme().iconTint, and the shared
 * INSTANCE is invoked directly as a composable, so no new object is built per use.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.ThemeParser.currentTheme
import app.ui.AppIcons
import app.ui.UiComponents.showIndicator

/** Header icon of a settings section. */
internal class SettingsGearIcon {

    @Composable
    operator fun invoke() {
        showIndicator(AppIcons.settings, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = SettingsGearIcon()
    }
}
