/*
 * Pairs with TiltSensorListener: disposing removes that listener from the SensorManager, so tilt
 * updates stop when the effect leaves composition.
 */
package `fun`.harshit.keelgym.ui

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

/** Unregisters the tilt sensor listener when disposed. */
class TiltSensorDisposable(
    private val manager: SensorManager,
    private val listener: TiltSensorListener,
) : DisposableEffectResult {
    override fun dispose() {
        manager.unregisterListener(listener)
    }
}
