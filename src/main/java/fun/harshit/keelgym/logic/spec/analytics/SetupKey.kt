package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadUnit

/**
 * What two sets must share to count as the same setup.
 */
data class SetupKey(
    val exerciseId: String,
    val equipmentId: String?,
    val settings: Map<String, String>,
    val basis: LoadBasis,
    val unit: LoadUnit,
    /** Target range, or null when there is none. */
    val range: String?,
)
