/*
 * Holds one serializable set entry, tied by string ids to its session and exercise, with optional
 * links to a prescription, equipment and a paired set.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Only id, sessionId, exerciseId and setIndex lack defaults, so input decoded with
 * kotlinx.serialization must contain them, while every other field may be omitted.
 */
@Serializable
data class SetRecord(
    val id: String,
    val sessionId: String,
    val exerciseId: String,
    val prescriptionId: String? = null,
    val setIndex: Int,
    val orderIndex: Int = 1,
    val setType: SetKind = SetKind.WORKING,
    val side: Side = Side.BOTH,
    val pairedSetId: String? = null,
    val equipmentId: String? = null,
    val settingsSnapshot: Map<String, String> = emptyMap(),
    val segments: List<Segment> = emptyList(),
    val endingReason: EndingReason = EndingReason.UNKNOWN,
    val reportedRir: Int? = null,
    val pain: Int? = null,
    val status: SetStatus = SetStatus.INCOMPLETE,
    val restSeconds: Int? = null,
    val startedAt: Long? = null,
    val completedAt: Long? = null,
    val note: String = "",
    val legacyType: String? = null,
    val legacy: LegacyRef? = null,
)
