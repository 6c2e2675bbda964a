/*
 * Serializable millisecond time span; the label defaults to null and manual defaults to false.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class RepSegment(
    val startMs: Long,
    val endMs: Long,
    val label: String? = null,
    val manual: Boolean = false,
)
