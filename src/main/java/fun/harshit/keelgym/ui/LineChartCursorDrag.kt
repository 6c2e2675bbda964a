/*
 * Maps every horizontal drag movement to a cursor value in shared float state, using the pointer's
 * x and the width at that moment.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.ChartMath
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Keeps the line chart cursor under a horizontal drag. */
internal suspend fun PointerInputScope.lineChartCursorDrag(
    cursor: MutableFloatState,
) {
    // onDragEnd does nothing, so the cursor stays where the last drag event put it.
    detectHorizontalDragGestures(
        onDragEnd = {},
        onHorizontalDrag = { drag, _ ->
            cursor.floatValue = ChartMath.cursor(drag.position.x, size.width)
        },
    )
}
