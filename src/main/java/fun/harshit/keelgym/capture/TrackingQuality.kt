package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Summary of how much of a track was observed, interpolated or lost, with its gaps and
 * optional pose statistics.
 */
@Serializable
data class TrackingQuality(
    val observedFraction: Double,
    val interpolatedFraction: Double,
    val lostFraction: Double,
    val longestGapMs: Long,
    val gaps: List<TrackGap> = emptyList(),
    val poseObservedFraction: Double? = null,
    val meanPoseConfidence: Double? = null,
)
