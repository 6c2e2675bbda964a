package `fun`.harshit.keelgym.model

/**
 * Logged doses against a confirmed schedule. Only TAKEN events with a time count, and the figure
 * never exceeds 100%, so it claims no more than what was logged.
 */
object Adherence {
    private const val DAY = 86_400_000L

    /**
     * Percent of the doses the confirmed schedule expects between [from] (or the confirmation,
     * if later) and [now] that were logged as taken. Null without a confirmed schedule or before
     * the first dose is due.
     */
    fun percent(substance: Substance, events: List<IntakeEvent>, from: Long, now: Long): Double? {
        val schedule = substance.confirmedSchedule ?: return null
        val start = maxOf(from, schedule.confirmedAt)
        val expected = Math.floor((now - start) / (schedule.intervalDays * DAY))
        if (expected.isNaN() || expected < 1.0) return null
        val taken = events.count { e ->
            e.substanceId == substance.id && e.status == IntakeStatus.TAKEN &&
                e.administeredAt?.let { it in start..now } == true
        }
        return minOf(100.0, taken * 100.0 / expected)
    }
}
