package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.SessionRecord

/** One rotation's sessions and extra sessions within a time range. */
data class RotationBucket(
    val index: Int,
    val sessions: List<SessionRecord>,
    val extras: List<SessionRecord>,
    val fromMs: Long,
    val toMs: Long,
    val complete: Boolean?,
    val stepsDone: Int,
) {
    /**
     * Builds a new list on every read, with regular sessions first and then extras.
     */
    val allSessions: List<SessionRecord> get() = sessions + extras
}
