package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx.serialization: edits, provenance and scoreKind may be missing from input
 * and take their defaults; at default values they're omitted on output unless encodeDefaults is
 * set.
 */
@Serializable
data class MovementAnalysis(
    val id: String,
    val captureId: String,
    /**
     * Identity of the movement set the analysis is bound to, or null when there is none.
     */
    val setId: String?,
    val version: Int,
    val parentVersion: Int?,
    val createdAt: Long,
    val algorithmVersion: String,
    val referenceVersion: String?,
    val origin: String,
    val reps: List<RepSegment>,
    val measures: List<RepMeasure>,
    val set: SetMeasures,
    val quality: TrackingQuality,
    val componentScores: List<ComponentScore>,
    val limitations: List<String>,
    val edits: List<String> = emptyList(),
    val provenance: String = "",
    val scoreKind: String = "heuristic_similarity_index_not_validated",
)
