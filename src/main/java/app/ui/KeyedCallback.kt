package app.ui

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Type 0 stores a pair into the target map under index. Any other type draws: a flat fill when
 * there is no animation, else a moving accent gradient offset by index.
 */
class KeyedCallback(private val target: Any?, private val index: Int, private val type: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                val v = obj as LayoutCoordinates
                val position = v.parentLayoutCoordinates?.localPositionOf(v, Offset.Zero) ?: Offset.Zero
                val x = position.x
                // Takes the width of the coordinates' size as a float. For example, a size of
                // 200 by 100 gives 200.
                val width = v.size.width.toFloat()
                @Suppress("UNCHECKED_CAST")
                (target as SnapshotStateMap<Int, Pair<Float, Float>>)[index] = Pair(x, width)
            }
            else -> {
                val drawScope = obj as DrawScope
                // A null target draws a plain accent fill at 0.45 alpha instead of the animated
                // gradient.
                if (target == null) {
                    drawScope.drawRect(AppState.current().accentColor.copy(alpha = 0.45F))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val value = (target as InfiniteTransition.TransitionAnimationState<Float, *>).value
                    // The shift lies in [-1, 2) for non-negative input, and each index is offset
                    // by 0.12 of a cycle. For example, index 2 and value 0.5: (0.24 + 0.5) % 1 =
                    // 0.74, then 0.74 * 3 - 1 = 1.22.
                    val shift = (index * 0.12F + value) % 1.0F * 3.0F - 1.0F
                    val startX = drawScope.size.width * shift
                    val colors = listOf(
                        AppState.current().accentColor.copy(alpha = 0.45F),
                        AppState.current().highlightColor.copy(alpha = 0.28F),
                        AppState.current().accentColor.copy(alpha = 0.45F),
                    )
                    drawScope.drawRect(Brush.horizontalGradient(colors, startX, drawScope.size.width + startX))
                }
            }
        }
    }
}
