package `fun`.harshit.keelgym.logic.spec.analytics

/**
 * Result of a rotation review.
 */
data class ReviewResult(
    val ready: Boolean,
    val rotationsAvailable: Int,
    val rotationsRequired: Int,
    val rotations: List<RotationRecovery>,
    val exercises: List<ExerciseReview>,
    val suggestion: ReviewSuggestion?,
    val uncertainties: List<String>,
    /** Machine-readable names of inputs the review is missing. */
    val missingInputs: List<String>
)
