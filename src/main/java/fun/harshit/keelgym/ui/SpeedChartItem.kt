package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.RepMetric

/** The per-rep speed chart as a lazy-list item: one x-value per rep, via the shared chart. */
internal class SpeedChartItem(private val metrics: List<RepMetric>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Builds a fresh SpeedChartContent on each recomposition and passes the metrics list
        // through.
        UiComponents.ContentBox(content = { SpeedChartContent(metrics)() })
    }
}
