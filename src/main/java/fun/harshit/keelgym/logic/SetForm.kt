/*
 * Holds one set's form assessment (per-rep results, score, issues, frame counts) as a serializable
 * value with a derived low-confidence flag.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Every field except lift and view has a default, so decoding succeeds when the others are absent.
 */
@Serializable
data class SetForm(
    val lift: String,
    val view: String,
    val reps: List<RepForm> = emptyList(),
    val score: Int = 0,
    val summary: List<String> = emptyList(),
    val notAssessed: List<String> = emptyList(),
    /** Values below 0.5 count as low confidence. */
    val confidence: Double = 0.0,
    val trend: Double? = null,
    val setIssues: List<FormIssue> = emptyList(),
    val frames: Int = 0,
    val poseFrames: Int = 0,
    val at: Long = 0L,
) {
    /**
     * A confidence of exactly 0.5 is not low. This getter has no backing field, so it is
     * recomputed on each read and left out of serialized output.
     */
    val lowConfidence: Boolean get() = confidence < 0.5
}
