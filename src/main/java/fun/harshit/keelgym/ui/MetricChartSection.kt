/*
 * Wraps MetricChartContent in a ContentBox card for a lazy-list item, passing the shared metric
 * state, series and disp through unchanged.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.ContentBox

/** Per-exercise metric series with a selectable view, shown in a card. */
internal class MetricChartSection(
    private val metricDelegate: MutableState<String>,
    private val series: List<Pair<Long, Double>>,
    private val disp: (Double) -> Double,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The box's ColumnScope receiver goes to the content; the LazyItemScope is unused.
        ContentBox { MetricChartContent(metricDelegate = metricDelegate, series = series, disp = disp)(this) }
    }
}
