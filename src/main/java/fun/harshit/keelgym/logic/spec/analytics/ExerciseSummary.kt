package `fun`.harshit.keelgym.logic.spec.analytics

/** One performed exercise's headline counts. */
data class ExerciseSummary(
    val exerciseId: String,
    val sets: Int,
    val sessions: Int,
    val lastAt: Long
)
