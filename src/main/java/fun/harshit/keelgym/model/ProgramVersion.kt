/*
 * Holds one serializable numbered version of a program, tied to its program by programId, with
 * ordered sessions, recovery and training rules, and lineage fields.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Only id, programId and version are required; every other field falls back to empty, null or
 * DRAFT when omitted.
 */
@Serializable
data class ProgramVersion(
    val id: String,
    val programId: String,
    val version: Int,
    val name: String = "",
    val goal: String = "",
    val orderedSessions: List<SessionPlan> = emptyList(),
    val recoveryRules: List<RecoveryRule> = emptyList(),
    val trainingRules: List<String> = emptyList(),
    val basedOnVersion: Int? = null,
    val changeReason: String? = null,
    val effectiveFrom: Long? = null,
    val status: ProgramStatus = ProgramStatus.DRAFT,
    val notes: String = "",
)
