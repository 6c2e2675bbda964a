package `fun`.harshit.keelgym.logic.spec.analytics

/** Volume summary for one labelled time window [fromMs, toMs). */
data class WindowReport(
    val label: String,
    val fromMs: Long,
    val toMs: Long,
    val sessionCount: Int,
    val exercises: List<ExerciseWindow>,
    val muscles: List<MuscleLine>,              // per-muscle direct vs indirect
    val workingExposures: Int,
    val workingEfforts: Int,
    val warmupSets: Int,
    /** Exercises in this window that the muscle map doesn't cover. */
    val unmappedExercises: List<String>
)
