/*
 * Turns accelerometer or gravity readings into a camera tilt state. Each event updates the shared
 * three-element vector g, then passes it and the current display rotation to CameraMath.tilt,
 * which fills st.
 */
package `fun`.harshit.keelgym.ui

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.Surface
import android.view.View
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.CameraMath
import kotlin.jvm.internal.Ref

class TiltSensorListener(
    private val gravity: Sensor?,
    private val have: Ref.BooleanRef,
    private val g: DoubleArray,
    private val view: View,
    private val st: MutableState<CameraMath.Tilt?>,
) : SensorEventListener {
    override fun onAccuracyChanged(s: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(e: SensorEvent) {
        // Without a gravity sensor the raw readings are low-pass filtered.
        val alpha = if (gravity != null || !have.element) 1.0 else 0.15
        for (i in 0..2) {
            g[i] = if (have.element) {
                g[i] + alpha * (e.values[i] - g[i])
            } else {
                e.values[i].toDouble()
            }
        }
        have.element = true
        // The display is null when the view is detached, and rotation 0 is then assumed.
        val rotation = @Suppress("DEPRECATION") (view.display?.rotation ?: 0)
        val displayRotation = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        st.value = CameraMath.tilt(g[0], g[1], g[2], displayRotation)
    }
}
