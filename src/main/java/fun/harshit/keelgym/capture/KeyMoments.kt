package `fun`.harshit.keelgym.capture

/**
 * Chooses a handful of interesting moments across the video and assigns each a short label.
 * Uses the first kept rep when there is one, otherwise start, middle and end of the samples.
 * Returns an empty list when there is nothing to show.
 */
object KeyMoments {

    fun pick(a: MovementAnalysis?, issues: List<IssueFlag>, c: MovementCapture): List<KeyMoment> {
        // A null analysis counts as having no reps. Discarded reps are never picked, so the
        // fallback below also covers the case where every rep was discarded.
        val reps = a?.reps?.filter { it.classification != "discarded" } ?: emptyList()
        val out = mutableListOf<KeyMoment>()

        if (reps.isEmpty()) {
            val times = c.samples.map { it.tMs }
            if (times.isEmpty()) return out
            out.add(KeyMoment("Start", times.first()))
            // Upper middle for even counts: 4 samples give index 2, and 5 samples also give index
            // 2.
            out.add(KeyMoment("Middle", times[times.size / 2]))
            out.add(KeyMoment("End", times.last()))
            return out
        }

        val first = reps.first()
        out.add(KeyMoment("Start", first.startMs))
        // Without a bottom time the midpoint is used, e.g. start 1000 and end 3000 give 2000.
        out.add(KeyMoment("Bottom / transition", first.bottomMs ?: ((first.endMs + first.startMs) / 2)))
        out.add(KeyMoment("Lockout", first.endMs))

        // Only the earliest issue is shown, and it takes the place of the last-rep moment.
        val flagged = issues.minByOrNull { it.tMs }
        if (flagged != null) {
            out.add(KeyMoment("Flagged: R${flagged.rep}", flagged.tMs))
        } else if (reps.size > 1) {
            val last = reps.last()
            out.add(KeyMoment("Last rep bottom", last.bottomMs ?: last.startMs))
        }
        return out
    }
}
