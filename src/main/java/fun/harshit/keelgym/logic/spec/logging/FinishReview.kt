package `fun`.harshit.keelgym.logic.spec.logging

/** The finish-workflow review: totals, per-exercise summary, and warnings. */
data class FinishReview(
    val durationMs: Long,
    val exercises: List<ExerciseReview>,
    val workingLogged: Int,
    val workingTotal: Int,
    val omitted: Int,
    val skipped: Int,
    val warmups: Int,
    val aboveTarget: Int,
    val belowTarget: Int,
    val incompletePairs: List<String>,
    val warnings: List<String>,
    val next: NextWorkout?,
)
