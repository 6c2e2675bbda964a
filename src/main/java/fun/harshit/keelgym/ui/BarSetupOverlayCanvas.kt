/*
 * Shows the first video frame at its own aspect ratio with a canvas on top that draws the plate
 * circle and takes taps. Taps go to a BarSetupPointerLoop that writes the centre and radius into
 * the setup, and drawSetupOverlay reads them back, scaling frame pixels to canvas pixels by width
 * alone.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.ThemeParser

internal class BarSetupOverlayCanvas(
    private val fw: Float,
    private val fh: Float,
    private val setup: BarSetup,
    private val circle: Color,
    private val hint: Color,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The box takes the frame's aspect ratio, so the fitted image fills it exactly and one
        // width scale serves both axes.
        Box(Modifier.fillMaxWidth().aspectRatio(fw / fh).background(ThemeParser.currentTheme.surface)) {
            Image(
                setup.frame.asImageBitmap(),
                null,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
            // The loop is remembered per frame size and setup, and pointerInput restarts its
            // gesture loop when setup changes.
            val pointerLoop = remember(fw, fh, setup) { BarSetupPointerLoop(fw, fh, setup) }
            val frameWidth = fw
            val circleColor = circle
            val hintColor = hint
            Canvas(Modifier.fillMaxSize().pointerInput(setup) { pointerLoop.track(this) }) {
                drawSetupOverlay(setup, frameWidth, circleColor, hintColor)
            }
        }
    }
}

// Draws the plate circle and its centre dot, scaled from frame pixels to the canvas width
private fun DrawScope.drawSetupOverlay(
    setup: BarSetup,
    fw: Float,
    circle: Color,
    hint: Color,
) {
    if (setup.cx >= 0.0f) {
        // For example, a 1080-pixel frame on a 360-pixel canvas gives s = 1/3, so radius 90 draws
        // as 30.
        val s = size.width / fw
        drawCircle(
            circle,
            setup.radius * s,
            Offset(setup.cx * s, setup.cy * s),
            style = Stroke(width = 2.dp.toPx()),
        )
        drawCircle(hint, 3.dp.toPx(), Offset(setup.cx * s, setup.cy * s))
    }
}
