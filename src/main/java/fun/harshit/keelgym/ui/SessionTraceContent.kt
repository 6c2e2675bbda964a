/*
 * Draws the session's trace with TraceView over the optional bitmap, passing the points, the given
 * index ranges and the frame size recorded in the session.
 */
package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import `fun`.harshit.keelgym.logic.BarSession

internal class SessionTraceContent(
    private val bitmap: Bitmap?,
    private val points: List<Offset>,
    private val session: BarSession,
    private val ranges: List<Pair<Int, Int>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The last argument is the constant -1 here, whatever the session holds.
        TraceView(
            bitmap,
            points,
            session.frameW,
            session.frameH,
            ranges,
            -1
        )
    }
}
