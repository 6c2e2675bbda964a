/*
 * Describes one serializable workout session: optional program, rotation and plan-snapshot links
 * alongside start and end times, status, recovery check-in and notes.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Only id and startedAt have no defaults, so they are the only keys a decoded payload must
 * contain; status defaults to ACTIVE.
 */
@Serializable
data class SessionRecord(
    val id: String,
    val programId: String? = null,
    val programVersionId: String? = null,
    val prescriptionSnapshot: SessionPlan? = null,
    val sessionKey: String? = null,
    val rotationPosition: Int? = null,
    val startedAt: Long,
    val endedAt: Long? = null,
    val status: SessionStatus = SessionStatus.ACTIVE,
    val recoveryCheckin: RecoveryCheckin? = null,
    val localDate: String? = null,
    val timezone: String = "Asia/Kolkata",
    val title: String = "",
    val note: String = "",
    val legacyWorkoutId: String? = null,
    val rotationIntent: String? = null,
    val advancesRotation: Boolean = true,
    val instanceKey: String? = null
)
