/*
 * Decides which days and instants a Reminder fires on and formats its schedule as text. firesOn
 * checks the enabled flag, the weekday mask and the every-N cycle; next walks forward day by day
 * from the start instant's local date and returns the earliest time that passes firesOn.
 */
package `fun`.harshit.keelgym.logic

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object ReminderMath {
    const val EVERY_DAY = 127

    /**
     * Hours wrap modulo 24, so 1500 minutes gives 01:00.
     */
    fun timeText(min: Int): String = "%02d:%02d".format((min / 60) % 24, min % 60)

    // Monday is bit 0, Sunday is bit 6.
    fun dayBit(d: LocalDate): Int = 1 shl (d.dayOfWeek.value - 1)

    fun daysText(r: Reminder): String {
        val names = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
        return when {
            // A cycle takes precedence over the weekday mask here, though firesOn applies both.
            r.everyN > 1 -> "every ${r.everyN} days"
            r.days == EVERY_DAY -> "daily"
            r.days == 0 -> "no days"
            else -> names.filterIndexed { i, _ -> (r.days and (1 shl i)) != 0 }.joinToString(", ")
        }
    }

    fun firesOn(r: Reminder, d: LocalDate): Boolean {
        if (!r.enabled) return false
        if ((r.days and dayBit(d)) == 0) return false
        if (r.everyN > 1) {
            val diff = d.toEpochDay() - r.anchorDay
            // Days before the anchor never fire; with anchor 100 and everyN 3, only epoch days
            // 100, 103, 106 and so on can fire.
            if (diff < 0 || diff % r.everyN != 0L) return false
        }
        return true
    }

    // Looks up to 400 days ahead for the first firing time after the given instant.
    fun next(r: Reminder, after: Long, zone: ZoneId = ZoneId.systemDefault()): Long? {
        if (!r.enabled || r.times.isEmpty()) return null
        val startDay = Instant.ofEpochMilli(after).atZone(zone).toLocalDate()
        // Clamping and sorting make the first later minute the earliest firing instant on that
        // day.
        val mins = r.times.map { it.coerceIn(0, 24 * 60 - 1) }.distinct().sorted()
        for (offset in 0..400) {
            val d = startDay.plusDays(offset.toLong())
            if (!firesOn(r, d)) continue
            for (m in mins) {
                val inst = d.atStartOfDay(zone).plusMinutes(m.toLong()).toInstant().toEpochMilli()
                // The comparison is strict, so a time exactly equal to after is skipped.
                if (inst > after) return inst
            }
        }
        return null
    }

    fun summary(r: Reminder): String =
        r.times.sorted().joinToString(", ") { timeText(it) } + " · " + daysText(r)
}
