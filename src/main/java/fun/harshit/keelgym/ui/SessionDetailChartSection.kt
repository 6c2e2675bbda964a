/*
 * Draws one line chart of mean speed against rep number for a session.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession

internal class SessionDetailChartSection(
    private val session: BarSession,
) {
    @Composable
    fun invoke() {
        UiComponents.ContentBox {
            // The x values are 1-based rep numbers as Doubles, so the third rep plots at 3.0 and
            // is labelled "rep 3". The y values are that rep's mcv.
            val data = session.reps.mapIndexed { i, r -> Pair(i + 1.0, r.mcv) }
            LineChart(
                lines = listOf(
                    ChartLine("Mean speed (m/s)", data, ThemeParser.currentTheme().accent),
                ),
                height = 140.dp,
                xIsDate = false,
                labelX = remember { { x: Double -> "rep ${x.toInt()}" } },
                labelY = remember { { y: Double -> "%.2f".format(y) } },
            )
        }
    }
}
