/*
 * Converts each tap into a bar slot index and writes it to the caller's selection state,
 * suspending while tap detection runs.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.ChartMath
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Selects the bar slot under each tap. */
internal suspend fun PointerInputScope.barsChartSelectionUpdate(
    values: List<*>,
    sel: MutableIntState,
) {
    // The slot depends on the tap's x, the current width and the bar count, so only the size of
    // values matters here.
    detectTapGestures(onTap = { point ->
        sel.intValue = ChartMath.slot(point.x, size.width, values.size)
    })
}
