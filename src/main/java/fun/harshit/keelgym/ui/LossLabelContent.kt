/*
 * Renders one rep's trailing loss label, choosing the text by index and the color by the loss
 * value at that same index.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.ThemeParser
import app.ui.UiComponents
import kotlin.math.roundToInt

/** Per-rep loss label ("fastest" or "-N%"). */
internal class LossLabelContent(private val i: Int, private val loss: List<Double>) {
    @Composable
    operator fun invoke() {
        // Index 0 always reads "fastest" whatever loss[0] holds; a loss of 23.6 shows "-24%" and,
        // being at least 20, takes the warning color.
        Text(
            if (i == 0) "fastest" else "-${loss[i].roundToInt()}%",
            style = ThemeParser.currentTheme().typography.mutedStyle.merge(UiComponents.getBodyStyle()),
            color = if (loss[i] >= 20.0) ThemeParser.currentTheme().warningColor else ThemeParser.currentTheme().mutedColor
        )
    }
}
