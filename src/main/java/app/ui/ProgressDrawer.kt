package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a rounded track across the full width, then a thumb with a soft shadow when the thumb
 * has a width.
 */
class ProgressDrawer(
    private val trackColor: Color,
    private val thumbWidth: Animatable<Float, *>,
    private val thumbOffset: Animatable<Float, *>,
    private val thumbColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val height = size.height
            val trackHeight = Math.max(32.dp.toPx(), height - 4.dp.toPx() * 2.0f).coerceAtMost(Math.max(height, 0.0f))
            // The track is centered vertically: height 48 with track height 40 gives top 4.
            val top = ((size.height - trackHeight) / 2.0f).coerceAtLeast(0.0f)
            // Half the track height as the corner radius makes round ends: a 40-high track gets
            // radius 20.
            val radius = trackHeight / 2.0f
            drawRoundRect(trackColor, Offset(0.0f, top), Size(size.width, trackHeight), CornerRadius(radius, radius))
            // A thumb of zero width draws nothing, so no shadow appears either.
            if (thumbWidth.value > 0.0f) {
                val inset = 2.dp.toPx()
                val left = thumbOffset.value + inset
                val doubleInset = inset * 2.0f
                // The thumb shrinks by the inset on each side: width 100 with inset 2 leaves 96.
                val innerWidth = (thumbWidth.value - doubleInset).coerceAtLeast(0.0f)
                val innerHeight = (trackHeight - doubleInset).coerceAtLeast(0.0f)
                val innerTop = top + inset
                val innerRadius = innerHeight / 2.0f
                // Shadow drawn one unit below the thumb. The shadow is drawn before the thumb so
                // the thumb covers all of it except the lower edge.
                drawRoundRect(
                    Color.Black.copy(alpha = 0.1f), Offset(left, 1.dp.toPx() + innerTop), Size(innerWidth, innerHeight),
                    CornerRadius(innerRadius, innerRadius)
                )
                drawRoundRect(thumbColor, Offset(left, innerTop), Size(innerWidth, innerHeight), CornerRadius(innerRadius, innerRadius))
            }
        }
    }
}
