/*
 * Pairs a session record with counts of logged, omitted and skipped sets.
 */
package `fun`.harshit.keelgym.model

data class FinishResult(
    val session: SessionRecord,
    val loggedSets: Int,
    val omittedSets: Int,
    val skippedSets: Int,
)
