package `fun`.harshit.keelgym.logic.spec.logging

/** Per-exercise rows in the finish review. */
data class ExerciseReview(
    val name: String,
    val lines: List<String>,
    val planned: Int,
    val logged: Int,
    val omitted: Int,
    val skipped: Int,
    val warmups: Int,
)
