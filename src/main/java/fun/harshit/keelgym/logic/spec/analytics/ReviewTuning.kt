package `fun`.harshit.keelgym.logic.spec.analytics

/** Thresholds used by plan review. */
data class ReviewTuning(
  val rotationsRequired: Int = 3,
  val dropOffReps: Int = 3,
  val painLevel: Int = 4,
  val fatigueHigh: Int = 7,
  val sorenessHigh: Int = 7,
  val sessionMinutesLimit: Double = 90.0,
  /** Approximate minutes one extra set of one exercise adds to the session. */
  val extraSetMinutes: Double = 4.0,
  val maxSetsPerExercise: Int = 5,
)
