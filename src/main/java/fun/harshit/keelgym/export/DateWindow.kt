package `fun`.harshit.keelgym.export

import java.time.LocalDate

/**
 * An inclusive date window over the entities that carry a date. Both ends are optional; a window
 * with neither end is the whole history rather than a window.
 */
data class DateWindow(val from: LocalDate?, val to: LocalDate?) {
    /**
     * With no ends set, contains accepts every date, null included.
     */
    val active: Boolean get() = from != null || to != null

    fun contains(d: LocalDate?): Boolean {
        if (!active) return true
        // In an active window, a row without a date is left out.
        if (d == null) return false
        // Both ends are inclusive, so from 2026-10-11 to 2026-10-11 holds exactly that day.
        if (from != null && d.isBefore(from)) return false
        if (to != null && d.isAfter(to)) return false
        return true
    }

    companion object {
        val NONE = DateWindow(null, null)

        /**
         * Parses "yyyy-mm-dd" endpoints. Blank means open; text that is not a date is an error
         * rather than open.
         */
        fun parse(from: String?, to: String?): Result<DateWindow> = runCatching {
            fun one(text: String?, field: String): LocalDate? {
                val clean = text?.trim().orEmpty()
                if (clean.isEmpty()) return null
                // The parser's own message is replaced by one naming the field and the expected
                // form.
                return runCatching { LocalDate.parse(clean) }.getOrElse {
                    throw IllegalArgumentException("$field is not a date. Use yyyy-mm-dd, for example 2026-10-11.")
                }
            }
            val start = one(from, "The start date")
            val end = one(to, "The end date")
            // Equal ends are allowed and give a one-day window.
            if (start != null && end != null && start.isAfter(end)) {
                throw IllegalArgumentException("The start date is after the end date.")
            }
            DateWindow(start, end)
        }
    }
}
