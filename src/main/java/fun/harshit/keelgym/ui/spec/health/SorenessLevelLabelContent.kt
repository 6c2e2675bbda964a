/*
 * Shows the text for one soreness level, using "none" when sorenessLabels has no entry for it.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ThemeParser
import `fun`.harshit.keelgym.health.spec.WellbeingLogic

internal class SorenessLevelLabelContent(
    private val level: Int,
) {
    @Composable
    operator fun invoke() {
        val label = WellbeingLogic.sorenessLabels[level] ?: "none"
        val typeScale = ThemeParser.currentTheme().typography
        // Level 0 gets the accent colour and any other level the muted colour.
        Text(
            label,
            color = if (level == 0) ThemeParser.currentTheme().accentColor else ThemeParser.currentTheme().mutedColor,
            style = typeScale.textStyle,
        )
    }
}
