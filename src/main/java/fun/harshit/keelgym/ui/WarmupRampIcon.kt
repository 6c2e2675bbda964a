/*
 * Draws GymIcons.layers rather than an AppIcons entry, tinted with currentTheme().iconTint, and
 * callers invoke the shared INSTANCE as a composable.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.ThemeParser.currentTheme
import app.ui.UiComponents.showIndicator

/** Layers icon shown in the warm-up ramp header. */
internal class WarmupRampIcon {

    @Composable
    operator fun invoke() {
        showIndicator(GymIcons.layers, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = WarmupRampIcon()
    }
}
