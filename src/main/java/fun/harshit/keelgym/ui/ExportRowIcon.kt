/*
 * Draws the AppIcons.theme indicator tinted with currentTheme().iconTint, and the invoke operator
 * lets callers use the shared INSTANCE like a composable function.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.ThemeParser.currentTheme
import app.ui.AppIcons
import app.ui.UiComponents.showIndicator

/** Palette icon of a settings section header. */
internal class ExportRowIcon {

    @Composable
    operator fun invoke() {
        showIndicator(AppIcons.theme, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = ExportRowIcon()
    }
}
