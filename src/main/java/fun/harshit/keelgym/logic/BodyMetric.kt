package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * One body-metric reading of [type] with [value], logged at [at].
 */
@Serializable
data class BodyMetric(
    val id: String,
    val type: String,
    val value: Double,
    val at: Long,
    val note: String = "",
    val updatedAt: Long = 0L,
)
