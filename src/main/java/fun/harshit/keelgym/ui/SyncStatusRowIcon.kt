/*
 * Draws the AppIcons.sourceCode indicator tinted with currentTheme().iconTint, reached through the
 * shared INSTANCE and called like a function through its invoke operator.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.ThemeParser.currentTheme
import app.ui.UiComponents.showIndicator
import app.ui.AppIcons

/** Source code icon of a settings section header. */
internal class SyncStatusRowIcon {

    @Composable
    operator fun invoke() {
        showIndicator(AppIcons.sourceCode, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = SyncStatusRowIcon()
    }
}
