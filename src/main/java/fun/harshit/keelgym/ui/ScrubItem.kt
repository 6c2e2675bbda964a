/*
 * Draws a slider that selects a sample index in pts, stores it in idxDelegate and labels it with
 * that sample's time in seconds.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.BarMath
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import kotlin.math.roundToInt
import app.ui.LabeledSlider

@Composable
internal fun LazyItemScope.ScrubItem(
    pts: List<BarMath.Sample>,
    idxDelegate: MutableIntState,
) {
    LabeledSlider(
        "Scrub",
        idxDelegate.intValue.toFloat(),
        { idxDelegate.intValue = it.roundToInt().coerceIn(0, pts.lastIndex) },
        "%.2f s".format(pts.getOrNull(idxDelegate.intValue)?.t ?: 0.0),
        valueRange = 0.0f..pts.lastIndex.toFloat(),
    )
}
