/*
 * Narrows an export's documents and food entries to a date window and reports what it kept and
 * dropped. Sessions are kept by their own day, and sets, captures and analyses are then kept only
 * when their parent id survived the step before, so the steps must run in that order. Baselines,
 * wellbeing entries, intakes and food are each judged by their own date field. The result carries
 * the narrowed lists, the count of undated baselines and a per-entity count of excluded items.
 */
package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Doc
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonObject

object ExportFilter {

    /**
     * Yields null when the payload is not a JSON object, so every field read on such a doc comes
     * back null.
     */
    private fun Doc.obj(): JsonObject? = data as? JsonObject

    fun apply(input: ExportInput, window: DateWindow, zone: ZoneId): Filtered {
        if (!window.active) {
            // No date window: everything passes; only count baselines that carry no date.
            val unplaced = input.of("baseline").count { it.obj()?.lng("observedAt") == null }
            return Filtered(input.docs, input.food, unplaced, emptyMap())
        }

        // A parseable `localDate` decides; otherwise fall back to `startedAt`.
        fun JsonObject.day(): LocalDate? =
            str("localDate")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
                ?: lng("startedAt")?.let { dateOfMs(it, zone) }

        // Sessions first — they anchor the cascade.
        val sessions = input.of("session").filter { doc -> doc.obj()?.let { window.contains(it.day()) } ?: false }
        val sessionIds = sessions.map { it.id }.toSet()
        // Each id set is built from the filter just above it, so a set whose session was dropped
        // also takes its captures and analyses with it.
        val sets = input.of("set").filter { it.obj()?.str("sessionId") in sessionIds }
        val setIds = sets.map { it.id }.toSet()
        val captures = input.of("capture").filter { it.obj()?.str("setId") in setIds }
        val captureIds = captures.map { it.id }.toSet()
        val analyses = input.of("analysis").filter { it.obj()?.str("captureId") in captureIds }

        // Baselines without a date are kept and counted as unplaced.
        var unplaced = 0
        // The unplaced counter is bumped inside the lambda, which works because filter runs
        // eagerly and visits each baseline exactly once.
        val baselines = input.of("baseline").filter { doc ->
            val at = doc.obj()?.lng("observedAt")
            if (at == null) {
                unplaced++
                true
            } else window.contains(dateOfMs(at, zone))
        }

        val wellbeing = input.of("wellbeing").filter { window.contains(it.obj()?.str("date")?.let { d -> runCatching { java.time.LocalDate.parse(d) }.getOrNull() }) }
        val intakes = input.of("intake").filter {
            // A set `administeredAt` wins, and `enteredAt` is read only when that field is
            // missing.
            val at = it.obj()?.lng("administeredAt") ?: it.obj()?.lng("enteredAt")
            window.contains(at?.let { dateOfMs(it, zone) })
        }
        // `day` is read as an epoch-day number, so 0 means 1970-01-01 and 1 means 1970-01-02.
        val food = input.food.filter {
            window.contains(it.lng("day")?.let { d -> runCatching { java.time.LocalDate.ofEpochDay(d) }.getOrNull() })
        }

        // Copying the input keeps entities this filter does not touch, such as equipment, while
        // the seven filtered kinds overwrite their entries.
        val docs = LinkedHashMap(input.docs).apply {
            put("session", sessions); put("set", sets); put("capture", captures)
            put("analysis", analyses); put("baseline", baselines)
            put("wellbeing", wellbeing); put("intake", intakes)
        }

        // With 10 sessions in and 7 kept, "session" maps to 3, and kinds with nothing dropped are
        // removed; undated baselines are kept, so they never add to the baseline figure.
        val excluded = mapOf(
            "session" to input.of("session").size - sessions.size,
            "set" to input.of("set").size - sets.size,
            "capture" to input.of("capture").size - captures.size,
            "analysis" to input.of("analysis").size - analyses.size,
            "baseline" to input.of("baseline").size - baselines.size,
            "wellbeing" to input.of("wellbeing").size - wellbeing.size,
            "intake" to input.of("intake").size - intakes.size,
            "food" to input.food.size - food.size,
        ).filterValues { it > 0 }

        return Filtered(docs, food, unplaced, excluded)
    }
}
