/*
 * Week and chart helpers for home tiles, working on epoch-day numbers and per-week totals.
 */
package `fun`.harshit.keelgym.ui.tiles

import `fun`.harshit.keelgym.logic.Calc

object HomeMath {
    fun clock(sec: Int): String = Calc.clock(sec)
    /**
     * Counts how many Monday-based weeks day lies before today, so a day in today's week gives 0.
     */
    fun weekIndex(day: Long, today: Long): Int = (
        Math.floorDiv(today - 4L, 7L).toInt() - Math.floorDiv(day - 4L, 7L).toInt())
    fun weekStreak(sessionDays: Collection<Long>, today: Long): Int {
        // Monday-based week number of an epoch day.
        fun weekOf(day: Long): Long = Math.floorDiv(day - 4L, 7L)

        val weeks = sessionDays.map { weekOf(it) }.toSet()
        var wk = weekOf(today)
        // A current week with no session yet does not end the streak; counting starts from the
        // previous week.
        if (wk !in weeks) wk--
        var streak = 0
        while (wk in weeks) {
            streak++; wk--
        }
        return streak
    }

    fun normalise(perWeek: List<Double>): List<Float> {
        // Scales so the largest week becomes 1; empty input stays empty and a non-positive maximum
        // gives all zeros instead of dividing by it.
        val max = perWeek.maxOrNull()?.takeIf { it > 0.0 } ?: return perWeek.map { 0f }
        return perWeek.map { (it / max).toFloat() }
    }

}
