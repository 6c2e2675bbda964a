package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * One rep slice of a capture. [bottomMs] is null when no bottom marker is set.
 */
@Serializable
data class RepSegment(
    val id: String,
    val index: Int,
    val startMs: Long,
    val bottomMs: Long?,
    val endMs: Long,
    val classification: String = "unclassified",
    val source: String = RepSource.AUTO,
    val provenance: String = "",
    val derivedFrom: List<String> = emptyList(),
)
