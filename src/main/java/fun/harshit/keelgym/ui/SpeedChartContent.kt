/*
 * Draws mean and peak speed as two lines on the shared chart, with numeric x-values counting reps
 * from 1.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.RepMetric

/** Per-rep speed chart: one x-value per rep, drawn via the shared line chart. */
internal class SpeedChartContent(private val metrics: List<RepMetric>) {

    @Composable
    operator fun invoke() {
        Text("Speed per rep", style = ThemeParser.currentTheme().typography.labelStyle)

        // Rep index 0 maps to x 1.0, so the axis matches the "Rep N" numbering used in the rows.
        val meanLine = ChartLine("Mean speed (m/s)", metrics.mapIndexed { i, m -> Pair(i + 1.0, m.mcv) }, ThemeParser.currentTheme().chartColorA)
        // Falls back to chartColorA when the theme has fewer than two chart colors, and both lines
        // then share that color.
        val peakLine = ChartLine("Peak speed (m/s)",
            metrics.mapIndexed { i, m -> Pair(i + 1.0, m.pcv) }, ThemeParser.currentTheme().chartColors.getOrNull(1) ?: ThemeParser.currentTheme().chartColorA)
        LineChart(
            lines = listOf(meanLine, peakLine),
            height = 160.dp,
            xIsDate = false,
            labelX = { formatRepLabel(it) },
            labelY = { formatTwoDecimals(it) }
        )
    }

    private companion object {
        /**
         * toInt truncates, so an x of 2.0 labels as "rep 2".
         */
        fun formatRepLabel(x: Double): String = "rep ${x.toInt()}"
        fun formatTwoDecimals(x: Double): String = "%.2f".format(x)
    }
}
