package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.ExercisePrescription

/**
 * The review of a planned exercise: its per-rotation stats and its prescription, if any.
 */
data class ExerciseReview(
    val planKey: String,
    val planLabel: String,
    val exerciseId: String,
    val prescription: ExercisePrescription?,
    val stats: List<RotationExerciseStat>,
    val firstStageTrend: Direction,
    val trendNote: String,
    /**
     * - [lateDropRotations]: how many of the compared rotations kept a first-stage drop
     *   booked as failed.
     * - [painRotations]: how many rotations booked drop work with pain.
     * - [partialsHidingDrop]: the last rotation booked partials where the exercise had
     *   drop stages configured.
     */
    val lateDropRotations: Int,
    val painRotations: Int,
    val partialsHidingDrop: Boolean
)
