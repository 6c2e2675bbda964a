/*
 * Turns taps on the setup canvas into plate-circle geometry in frame pixels, changing the shared
 * setup that the overlay canvas and instruction text read.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.hypot

internal class BarSetupPointerLoop(
    private val fw: Float,
    private val fh: Float,
    private val setup: BarSetup,
) {
    suspend fun track(scope: PointerInputScope) {
        scope.detectTapGestures { offset -> onTap(scope, offset) }
    }

    // Maps the tap into frame pixels; a tap after the centre sets the radius, any other tap moves the centre
    private fun onTap(scope: PointerInputScope, offset: Offset) {
        val x = offset.x / scope.size.width * fw
        val y = offset.y / scope.size.height * fh
        if (!(setup.cx < 0.0f) && setup.edgeNext) {
            // The radius is the tap's distance from the centre, never below 6 frame pixels.
            setup.radius = hypot(x - setup.cx, y - setup.cy).coerceAtLeast(6.0f)
            setup.edgeNext = false
        } else {
            setup.cx = x
            setup.cy = y
            setup.edgeNext = true
            if (setup.radius <= 0.0f) {
                // A first centre gets a default radius of 6% of frame width, for example 64.8 for
                // a 1080-pixel frame.
                setup.radius = fw * 0.06f
            }
        }
    }
}
