/*
 * Builds shareable text: a heading with the owner if not blank, one line per active supplement
 * with matching reminder summaries, then a fixed footer.
 */
package `fun`.harshit.keelgym.logic

/** Renders a supplement stack + its reminder schedules to a shareable text blob. */
object StackText {

    fun build(
        owner: String,
        items: List<Supplement>,
        reminders: List<Reminder>,
    ): String = buildString {
        append("Supplement stack")
        if (owner.isNotBlank()) append(" - ").append(owner)
        append('\n')

        items.filter { it.active }.forEach { s ->
            append("- ").append(s.name)
            if (s.brand.isNotBlank()) append(" (").append(s.brand).append(')')
            // Blank parts are dropped, so amount "5" with a blank unit gives "5", and both blank
            // leaves out the colon.
            val det = listOf(s.amount, s.unit).filter { it.isNotBlank() }.joinToString(" ")
            if (det.isNotBlank()) append(": ").append(det)
            val times = reminders
                .filter { it.src == "s" && it.refId == s.id && it.enabled }
            if (times.isNotEmpty()) append(" | ").append(times.joinToString("; ") { r -> ReminderMath.summary(r) })
            append('\n')
        }
        // Also covers a list where every item is inactive.
        if (items.none { it.active }) append("(empty)\n")
        append("\nShared from Keel Gym. Not medical advice.")
    }
}
