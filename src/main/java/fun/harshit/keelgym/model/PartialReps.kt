/*
 * Segment subtype for partial reps: a nullable count, a range category and optional percentage
 * bounds.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded through Segment, this serial name is the class discriminator value.
 */
@Serializable @SerialName("partial_reps")
data class PartialReps(
    val reps: Int?,
    val range: PartialRange = PartialRange.UNKNOWN,
    val rangeLowerPct: Double? = null,
    val rangeUpperPct: Double? = null,
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
