/*
 * Bundles the set facts that share one SetupKey with summary values.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

data class SetupGroup(
    val key: SetupKey,
    val facts: List<SetFact>,
    val match: Match,
    val lastAt: Long,
    val sessions: Int,
)
