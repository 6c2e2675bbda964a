package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit

/**
 * Sets at one [position] sharing one setup [key]. The group is claimable only
 * when the key's load basis and unit are known.
 */
data class ComparableGroup(
    val key: SetupKey,
    val position: String,
    val facts: List<SetFact>,
) {
    val claimable: Boolean get() = key.basis != LoadBasis.UNKNOWN && key.unit != LoadUnit.UNKNOWN
    val inferred: Boolean get() = facts.any { it.basisInferred }
    /**
     * Comparing the key with itself raises no blockers, so this is only STRICT or PROVISIONAL.
     */
    val match: Match get() = Comparability.groupMatch(key, inferred)
}
