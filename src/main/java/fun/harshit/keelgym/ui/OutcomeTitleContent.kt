/*
 * Shows the outcome run's message in the warning color with the theme's body style, as the only
 * text inside the summary card.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ThemeParser

/** Outcome message inside the summary card. */
internal class OutcomeTitleContent(private val outcome: BarOutcome) {
    @Composable
    operator fun invoke() {
        Text(
            outcome.run.message,
            color = ThemeParser.currentTheme().warningColor,
            style = ThemeParser.currentTheme().typography.bodyStyle,
        )
    }
}
