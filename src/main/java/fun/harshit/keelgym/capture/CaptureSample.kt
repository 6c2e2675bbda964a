/*
 * Serializable sample that pairs a tMs value with its list of CapturePoint entries.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class CaptureSample(
    val tMs: Long,
    val points: List<CapturePoint>,
)
