/*
 * Holds one serializable analysis of a capture, with nullable metric and score maps, string-keyed
 * exclusions, rep segments, provenance and an optional id it supersedes.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Only id, captureId and algorithmVersion lack defaults, so kotlinx.serialization can decode input
 * that omits every other field.
 */
@Serializable
data class MovementAnalysis(
    val id:               String,
    val captureId:        String,
    val algorithmVersion: String,
    val referenceVersion: String? = null,
    val metrics:          Map<String, Double?> = emptyMap(),
    val scores:           Map<String, Double?> = emptyMap(),
    val trackingConfidence: Double? = null,
    val exclusions:       Map<String, String> = emptyMap(),
    val repSegments:      List<RepSegment> = emptyList(),
    val provenance:       AnalysisProvenance = AnalysisProvenance.DETERMINISTIC_SERVICE,
    val supersedes:       String? = null,
    val createdAt:        Long = 0L
)
