/*
 * Tests ReminderMath.next. It finds the first fire time after a given instant from a reminder's
 * minute-of-day times, weekday mask and every-N-days anchor, in the given zone. A null result
 * means the reminder never fires.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneOffset

class ReminderMathTest {
    private val utc = ZoneOffset.UTC
    /**
     * Epoch millis for a minute offset into the given day, in UTC.
     */
    private fun at(d: LocalDate, min: Int) = d.atStartOfDay(utc).plusMinutes(min.toLong()).toInstant().toEpochMilli()
    private val monday = LocalDate.of(2026, 1, 5)

    @Test fun nextIsTheFirstTimeStrictlyAfter() {
        // Times are minutes after midnight and need not be sorted.
        val r = Reminder("r", times = listOf(1200, 480))
        assertEquals(at(monday, 480), ReminderMath.next(r, at(monday, 0), utc))
        // The next time must be strictly after the instant, so at exactly 480 the next is 1200.
        assertEquals(at(monday, 1200), ReminderMath.next(r, at(monday, 480), utc))
        assertEquals(at(monday.plusDays(1), 480), ReminderMath.next(r, at(monday, 1300), utc))
    }

    @Test fun nextHonoursWeekdaysAndEveryNDays() {
        val weekend = Reminder("r", times = listOf(600), days = (1 shl 5) or (1 shl 6))
        // Only bits 5 and 6 are set, and the first matching day is five days on.
        assertEquals(at(monday.plusDays(5), 600), ReminderMath.next(weekend, at(monday, 0), utc))
        val every3 = Reminder("r", times = listOf(600), everyN = 3, anchorDay = monday.toEpochDay())
        // The anchor day itself matches, but 600 has passed at 700, so the next fire is three days
        // later.
        assertEquals(at(monday.plusDays(3), 600), ReminderMath.next(every3, at(monday, 700), utc))
        assertNull(ReminderMath.next(Reminder("r", days = 0), at(monday, 0), utc))
        assertNull(ReminderMath.next(Reminder("r", enabled = false), at(monday, 0), utc))
    }
}
