/*
 * Holds rotation buckets alongside the session records not assigned to any rotation.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.SessionRecord

data class RotationSplit(
    val rotations: List<RotationBucket>,
    val unassigned: List<SessionRecord>,
)
