/*
 * Shows a metric picker above a line chart of one exercise's series. Both read the shared
 * metricDelegate state. Picking an option writes its key ("e1rm", "top" or "vol") into that state,
 * which changes the chart title and the y-axis step on recomposition. The series itself is not
 * switched here.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.choiceList
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc

internal class MetricChartContent(private val metricDelegate: MutableState<String>, private val series: List<Pair<Long, Double>>, private val disp: (Double) -> Double) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
    // The picker writes the selected key into the shared state through setMetric.
    choiceList(listOf("e1rm" to "e1RM", "top" to "Top set", "vol" to "Volume"), selected = metricDelegate.value, onSelect = { metricDelegate.setMetric(it) })
    Spacer(modifier = Modifier.height(SpacingTokens.spacingSm))
    // Each pair becomes (x, y): the Long goes to Double and the value goes through disp, so (3,
    // 100.0) with a halving disp plots as (3.0, 50.0).
    val src = series.map { it.first.toDouble() to disp(it.second) }
    // Any key other than "top" or "vol", including "e1rm", gets the e1RM title with the formula
    // from Settings.
    LineChart(listOf(ChartLine(when (metricDelegate.value) {
        "top" -> "Top set"
        "vol" -> "Volume"
        else -> "e1RM (${Settings.formula})"
    }, src, ThemeParser.currentTheme().primary)), labelY = { formatSeriesValue(it, metricDelegate) })
}

/**
 * formatSeriesValue reads the state when labels are drawn, so the y-axis step follows the current
 * metric.
 */
companion object {
        /** Stores the chart metric picked by the user. */
        private fun MutableState<String>.setMetric(s: String) { value = s }

        /** Y-axis text for a chart value: step 1.0 for the volume metric, 0.5 for the others. */
        private fun formatSeriesValue(v: Double, metricDelegate: MutableState<String>): String = Calc.fmt(v, if (metricDelegate.value == "vol") 1.0 else 0.5)
    }
}
