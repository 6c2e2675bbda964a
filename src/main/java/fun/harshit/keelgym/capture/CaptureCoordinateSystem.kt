/*
 * Serializable coordinate convention for a capture, defaulting to a top-left origin with y
 * pointing down.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class CaptureCoordinateSystem(
    val units: String,
    val origin: String = "top_left",
    val yAxis: String = "down",
    val scaleSource: String? = null,
    val metresPerUnit: Double? = null,
)
