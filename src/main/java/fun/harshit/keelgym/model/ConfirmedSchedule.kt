/*
 * Serializable schedule: interval in days, optional amount and unit, confirmation time.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmedSchedule(
    val intervalDays: Double,
    val amount: Double? = null,
    val unit: String? = null,
    val confirmedAt: Long
)
