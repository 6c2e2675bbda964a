package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Left-vs-right difference reported by one source.
 */
@Serializable
data class SideDifference(
    val source: String,
    val label: String,
    val meanAbsHeightDiffPx: Double,
    val coverage: Double,
)
