/*
 * Shows three buttons that adjust the plate circle drawn over the setup frame. Find plate size
 * converts the tapped point from on-screen to frame pixels and runs OpenCV plate detection off the
 * main thread. It then converts the found circle back and stores it in setup. Smaller and Larger
 * scale the radius by 5% and stay disabled until a point has been tapped, since a negative cx
 * means no tap yet.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.BarPipeline
import `fun`.harshit.keelgym.bar.FoundCircle
import `fun`.harshit.keelgym.bar.PlateTracker
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class BarSetupScreenActions(private val setup: BarSetup, private val snack: ActionListener, private val scope: CoroutineScope, private val fw: Float) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
          modifier = Modifier,
          horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
          verticalAlignment = Alignment.CenterVertically
        ) { 
          UiComponents.ActionButton("Find plate size", remember(setup, snack, this@BarSetupScreenActions.scope, fw) {
            { 
              if (setup.cx < 0f) {
                snack.addActionWithHint("Tap the plate first", null, null)
              } else {
                this@BarSetupScreenActions.scope.launch {
                  // Detection runs on Dispatchers.Default. runCatching with getOrNull turns any
                  // thrown error into null, the same result as no circle or OpenCV failing to
                  // load, so all three cases show one message.
                  val found = withContext(Dispatchers.Default) {
                    runCatching {
                      if (BarPipeline.ensureOpenCv()) {
                        val rgba = Mat()
                        val gray = Mat()
                        Utils.bitmapToMat(setup.frame, rgba)
                        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
                        // Frame pixels per on-screen pixel.
                        val scale = setup.frame.width / fw
                        // Example: a 1080-pixel-wide frame shown at fw = 360 gives scale 3, so a
                        // tap at (100, 200) is searched at (300, 600).
                        val circle: FoundCircle? = PlateTracker.detectPlate(gray, (setup.cx * scale).toDouble(), (setup.cy * scale).toDouble())
                        rgba.release()
                        gray.release()
                        // Dividing by scale returns the circle to on-screen units, which is what
                        // cx, cy and radius hold.
                        if (circle != null) Triple(circle.x / scale, circle.y / scale, circle.r / scale) else null
                      } else {
                        null
                      }
                    }.getOrNull()
                  }
                  if (found == null) {
                    snack.addActionWithHint("No circle found; tap the plate edge instead", null, null)
                  } else {
                    setup.cx = found.first.toFloat()
                    setup.cy = found.second.toFloat()
                    setup.radius = found.third.toFloat()
                    setup.edgeNext = false
                  }
                }
              }
            }
          }, Modifier.weight(1f), ButtonVariant.Tonal)
          UiComponents.ActionButton("Smaller", remember(setup) {
            { 
              // Each press shrinks the radius by 5%, floored at 6. For example, 10 becomes 9.5 and
              // 6.2 becomes 6.
              setup.radius = (setup.radius * 0.95f).coerceAtLeast(6f)
            }
          }, variant = ButtonVariant.Ghost, enabled = setup.cx >= 0f)
          UiComponents.ActionButton("Larger", remember(setup, fw) {
            { 
              // Each press grows the radius by 5%, capped at half of fw. With fw = 360 the radius
              // stops at 180.
              setup.radius = (setup.radius * 1.05f).coerceAtMost(fw / 2)
            }
          }, variant = ButtonVariant.Ghost, enabled = setup.cx >= 0f)
        }
    }
}
