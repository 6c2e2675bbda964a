/*
 * Plain data class, not marked Serializable, grouping rep, attempt and hold totals with stage and
 * subsequent summaries.
 */
package `fun`.harshit.keelgym.model

data class SetTotals(
    val fullReps: RepCount,
    /** The first stage's full reps. */
    val firstStageFullReps: RepCount,
    val partialReps: RepCount,
    val failedAttempts: Int,
    val holdSeconds: SecondsTotal,
    val stages: List<StageSummary>,
    val subsequent: List<SubsequentSummary>,
)
