package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.RepCount

/** One session's series point for the trend chart. */
data class TrendPoint(
    val sessionId: String,
    val at: Long,
    val topLoad: Double?,
    val topReps: Int?,
    val topPosition: Int?,
    val workingSets: Int,
    /** First-stage full reps summed over the session. */
    val firstStageFull: RepCount,
    /** Full reps beyond the first stage (total full minus first-stage full, floored at zero). */
    val dropStageFull: RepCount,
    val partial: RepCount,
    val failedAttempts: Int,
    val durationMin: Double?,
) {
    /** Totals like "15 full / 3 partial", counting only first-stage full reps as full. */
    val fullVsPartialText: String
        get() = "${Labels.reps(firstStageFull)} full / ${Labels.reps(partial)} partial"
}
