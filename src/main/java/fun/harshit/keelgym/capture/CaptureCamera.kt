/*
 * Serialisable camera description; CaptureBuild fills view, orientation and fps, leaving
 * calibration and reference ids null.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class CaptureCamera(
    val view: String? = null,
    val orientation: String? = null,      // landscape | portrait
    val calibrationId: String? = null,
    val referenceId: String? = null,
    val nominalFps: Double? = null,
)
