/*
 * Serializable record for one object; x, y, z and conf may be null, and obs defaults to
 * "observed".
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class CapturePoint(
    val objectId: String,
    val x: Double? = null,
    val y: Double? = null,
    val z: Double? = null,
    val conf: Double? = null,
    val obs: String = "observed",
)
