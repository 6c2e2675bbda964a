/*
 * Serializable frame size and rotation, with every field optional and null by default.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class CaptureFrame(
    val width: Int? = null,
    val height: Int? = null,
    val rotationDeg: Int? = null,
)
