/*
 * Shows one "Classic logger" setting row with a muted dumbbell icon; tapping it calls onNav with
 * the route "classic".
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.ThemeParser
import app.ui.UiComponents

internal class ClassicLoggerContent(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        val icon = @Composable { UiComponents.showIndicator(GymIcons.dumbbell, null, tint = ThemeParser.currentTheme().muted) }
        // The click lambda is remembered with onNav as its key, so it is rebuilt when a different
        // navigation callback is passed in.
        val rememberedValue = remember(onNav) { { onNav("classic") } }

        UiComponents.showSettingRow(
            "Classic logger",
            subtitle = "The original workout screen, kept as it was. Resumes a classic workout, or opens Today where you can start one.",
            leading = icon,
            onClick = rememberedValue,
            selected = true,
        )
    }
}
