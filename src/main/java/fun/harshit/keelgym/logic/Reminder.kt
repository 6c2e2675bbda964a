/*
 * Holds one reminder's schedule: minutes-of-day times, a Monday-first weekday bitmask, an optional
 * every-N-days cycle anchored to an epoch day, and an enabled flag.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class Reminder(
    val id: String,
    val src: String = "s",
    val refId: String = "",
    val label: String = "",
    val detail: String = "",
    val times: List<Int> = listOf(480),
    val days: Int = ReminderMath.EVERY_DAY,
    val everyN: Int = 0,
    val anchorDay: Long = 0L,
    val enabled: Boolean = true,
    val updatedAt: Long = 0L,
)
