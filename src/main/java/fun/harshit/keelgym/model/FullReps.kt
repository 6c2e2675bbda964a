/*
 * Segment subtype holding a nullable rep count plus optional load, side and segment id.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic serialization identifies this subtype by the name full_reps.
 */
@Serializable
@SerialName("full_reps")
data class FullReps(
    val reps: Int?,
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
