/*
 * Serializable Segment variant for a hold measured in seconds (nullable), with optional load, side
 * and segId.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("isometric_hold")
data class IsometricHold(
    val seconds: Double?,
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
