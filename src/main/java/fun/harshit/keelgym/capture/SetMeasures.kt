package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Measures summarising a captured set.
 */
@Serializable
data class SetMeasures(
    val repCount: Int,
    val fullCount: Int,
    val partialCount: Int,
    val medianAmplitudePx: Double? = null,
    val medianAmplitudeM: Double? = null,
    val medianConcentricMs: Long? = null,
    val medianEccentricMs: Long? = null,
    val trajectoryConsistency: Double? = null,
    val sideDifference: SideDifference? = null,
    val exclusions: List<String> = emptyList()
)
