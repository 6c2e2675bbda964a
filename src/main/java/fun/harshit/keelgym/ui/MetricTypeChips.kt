/*
 * Builds one selectable chip per metric type; tapping a chip writes that type's id into the shared
 * state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.MetricTypes

/**
 * Chip text drops the bracketed unit from the label; a label without " (" is shown whole.
 */
internal fun metricTypeChips(metricType: MutableState<String>): @Composable RowScope.() -> Unit = {
    MetricTypes.all.forEach { (id, label) ->
        UiComponents.drawChip(label.substringBefore(" (", label), metricType.value == id, { metricType.value = id })
    }
}
