/*
 * Feeds the shown bitmap, the tracked sample path, the rep ranges and the current scrub index into
 * TraceView as one list item.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.BarMath
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

@Composable
internal fun LazyItemScope.TraceViewItem(
    pts: List<BarMath.Sample>,
    setup: BarSetup,
    analysis: BarMath.Analysis,
    shownDelegate: MutableState<Bitmap>,
    idxDelegate: MutableIntState,
) {
    val shown = shownDelegate.value
    // Sample coordinates become float Offsets without scaling, and the frame's width and height
    // are passed separately.
    val points = pts.map { Offset(it.x.toFloat(), it.y.toFloat()) }
    // Each rep becomes an onset and end pair.
    val reps = analysis.reps.map { Pair(it.onset, it.end) }
    TraceView(
        shown, points,
        setup.info.width,
        setup.info.height,
        reps, idxDelegate.intValue,
    )
}
