/*
 * Stage record with index, drop flag, nullable load plus load list, and rep, hold and failure
 * totals.
 */
package `fun`.harshit.keelgym.model

data class StageSummary(
    val index: Int,
    val isDrop: Boolean,
    val load: Load?,
    val loads: List<Load>,
    val fullReps: RepCount,
    val partialReps: RepCount,
    val holdSeconds: SecondsTotal,
    val failedAttempts: Int,
)
