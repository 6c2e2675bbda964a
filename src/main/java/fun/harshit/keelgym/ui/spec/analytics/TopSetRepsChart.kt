/*
 * Draws a card with a title, one line chart of top-set full reps over time, and a hint about what
 * is counted. Points without topReps are left out of the line.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint
import `fun`.harshit.keelgym.ui.ChartLine
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.LineChart

internal class TopSetRepsChart(
    private val points: List<TrendPoint>,
) {
    @Composable
    operator fun invoke() {
            UiComponents.ContentBox {
                        Text("Top set full reps",
                            style = ThemeParser.currentTheme().typography.title)
                        // Each point becomes a pair of (at, topReps) as doubles. A point whose
                        // topReps is null is dropped, so the line has gaps instead of zero values.
                        val line = points.mapNotNull { point ->
                            val reps = point.topReps ?: return@mapNotNull null
                            Pair(point.at.toDouble(), reps.toDouble())
                        }
                        // A single series, drawn in the theme's accent colour.
                        val chartLines = listOf(ChartLine("Full reps", line, ThemeParser.currentTheme().accent))
                        val modifier = Modifier
                        // Keeps the axis label formatter across recompositions.
                        val formatter = remember { { x: Double -> Labels.num(x) } }
                        // The same bare Modifier gives each child its own padding: medium above
                        // the chart and extra large above the hint.
                        LineChart(chartLines,
                            modifier.padding(top = SpacingTokens.spacingMd),
                            labelY = formatter)
                        Hint("Only completed full reps of the first stage. Partials, drop stages and failed attempts are listed below, not mixed in.",
                            modifier.padding(top = SpacingTokens.spacingXl))
            }
    }
}
