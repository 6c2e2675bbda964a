/*
 * Sets the shared cursor state from each tap, converting the tap's x against the current width.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.ChartMath
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Moves the line chart cursor to each tap. */
internal suspend fun PointerInputScope.lineChartCursorUpdate(
    cursor: MutableFloatState,
) {
    // Uses the same ChartMath.cursor mapping as the drag handler, so taps and drags place the
    // cursor alike.
    detectTapGestures(onTap = { point ->
        cursor.floatValue = ChartMath.cursor(point.x, size.width)
    })
}
