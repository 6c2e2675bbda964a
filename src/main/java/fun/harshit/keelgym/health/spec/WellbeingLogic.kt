package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.BloodPressure
import `fun`.harshit.keelgym.model.LabObservation
import `fun`.harshit.keelgym.model.PainNote
import `fun`.harshit.keelgym.model.Validate
import `fun`.harshit.keelgym.model.WellbeingEvent
import java.time.LocalDate
import java.time.ZoneId

/**
 * Pure logic for the wellbeing log: the daily snapshot, blood-pressure readings, and lab results.
 *
 * Three kinds of entry, each its own [WellbeingEvent]:
 *   - daily: bodyweight, sleep, energy, soreness by area, pain notes, a limitation
 *   - blood pressure: systolic, diastolic, and optionally which conditions were present
 *   - lab: test, value, unit, the reference range printed on the report, and the sample date
 *
 * Values are kept as entered: kilograms, hours, and whatever unit the test reported. Nothing here converts.
 */
object WellbeingLogic {

    /** Body areas offered for soreness, in display order. */
    val sorenessAreas = listOf(
        "chest", "back", "shoulders", "arms", "quads",
        "hamstrings", "glutes", "calves", "core", "neck",
    )

    /** The three soreness levels, 1 to 3. */
    val sorenessLabels = mapOf(1 to "mild", 2 to "moderate", 3 to "strong")

    /**
     * The default for today is evaluated on each call. Passing a fixed date keeps the future-date
     * checks and the seven-day window repeatable.
     */
    private fun isoToday(zone: ZoneId): LocalDate = LocalDate.now(zone)

    /** Parse an ISO date, tolerating surrounding spaces. Null for anything else. */
    private fun parseDate(s: String?): LocalDate? {
        if (s == null) return null
        return runCatching { LocalDate.parse(s.trim()) }.getOrNull()
    }

    fun areaLabel(k: String): String =
        k.replaceFirstChar { it.uppercase() }

    // -- daily entry ---------------------------------------------------

    /**
     * A daily snapshot. Every measurement is optional but an entry with none of them is rejected
     * rather than saved.
     */
    fun dailyLog(
        id: String,
        date: String,
        weight: String,
        sleep: String,
        energy: Int?,
        soreness: Map<String, Int>,
        pain: List<PainNote>,
        limitations: String,
        note: String,
        today: LocalDate = isoToday(ZoneId.systemDefault()),
    ): Parsed<WellbeingEvent> {
        val d = parseDate(date) ?: return Parsed.Err("Pick a date.")
        if (d.isAfter(today)) return Parsed.Err("That date is in the future.")

        val w = SpecNum.parse(weight)
        // Bodyweight must be above 0 and at most 700 kg. Sleep, below, allows 0 through 24
        // inclusive.
        if (weight.isNotBlank() && (w == null || w <= 0 || w > 700)) return Parsed.Err("Bodyweight must be a number in kilograms.")

        val s = SpecNum.parse(sleep)
        if (sleep.isNotBlank() && (s == null || s < 0 || s > 24)) return Parsed.Err("Sleep must be between 0 and 24 hours.")

        if (energy != null && energy !in 1..10) return Parsed.Err("Energy is 1 to 10.")

        // Soreness values outside 1 to 3 are dropped silently rather than rejected. A map holding
        // only such values ends up empty.
        val sore = soreness.filterValues { it in 1..3 }
        // Pain notes with a blank area are discarded. Notes that are empty after trimming become
        // null. A null level is allowed and skips the range check below.
        val painClean = pain.filter { it.area.isNotBlank() }.map { it.copy(area = it.area.trim(), note = it.note?.trim()?.ifEmpty { null }) }
        if (painClean.any { it.level != null && it.level !in 0..10 }) return Parsed.Err("Pain is 0 to 10.")
        val lim = limitations.trim().ifEmpty { null }

        // A non-blank note alone is enough to save an entry. Blank weight or sleep fields count as
        // absent here only if SpecNum.parse returns null for them.
        if (w == null && s == null && energy == null && sore.isEmpty() && painClean.isEmpty() && lim == null && note.isBlank()) {
            return Parsed.Err("Fill in at least one thing.")
        }

        // The date is stored as d.toString(), so trimmed or padded input is always saved in
        // canonical ISO form. The string comparisons in summary and newestFirst depend on that.
        val ev = WellbeingEvent(
            id = id, date = d.toString(), bodyWeightKg = w, sleepHours = s,
            sorenessByArea = sore, energy = energy, pain = painClean,
            limitations = lim, bloodPressure = null, labs = emptyList(), note = note.trim(),
        )
        val errs = Validate.wellbeing(ev)
        // Only the first validation message is surfaced, even when Validate reports several.
        return if (errs.isEmpty()) Parsed.Ok(ev) else Parsed.Err(errs.first().message)
    }

    // -- blood pressure ------------------------------------------------

    /** A blood-pressure reading: systolic and diastolic, plus which conditions were present. */
    fun bloodPressure(
        id: String,
        date: String,
        systolic: String,
        diastolic: String,
        conditions: String,
        today: LocalDate = isoToday(ZoneId.systemDefault()),
    ): Parsed<WellbeingEvent> {
        val d = parseDate(date) ?: return Parsed.Err("Pick a date.")
        if (d.isAfter(today)) return Parsed.Err("That date is in the future.")

        val sys = SpecNum.parseInt(systolic)
        val dia = SpecNum.parseInt(diastolic)
        if (sys == null || dia == null) return Parsed.Err("Enter both numbers.")
        // The diastolic value must be strictly below the systolic one. 120/80 passes, while 80/120
        // or 90/90 is rejected.
        if (sys !in 40..300 || dia !in 20..200 || dia >= sys) return Parsed.Err("Those numbers do not look like a blood pressure reading. Check them.")

        val ev = WellbeingEvent(
            id = id, date = d.toString(),
            bloodPressure = BloodPressure(sys, dia, conditions.trim().takeIf { it.isNotEmpty() }),
        )
        val errs = Validate.wellbeing(ev)
        return if (errs.isEmpty()) Parsed.Ok(ev) else Parsed.Err(errs.first().message)
    }

    // -- lab result ----------------------------------------------------

    /** One lab result, value as reported, with the unit and reference range printed on the report. */
    fun lab(
        id: String,
        date: String,
        test: String,
        value: String,
        unit: String,
        range: String,
        today: LocalDate = isoToday(ZoneId.systemDefault()),
    ): Parsed<WellbeingEvent> {
        val d = parseDate(date) ?: return Parsed.Err("Pick the date of the sample.")
        if (d.isAfter(today)) return Parsed.Err("That date is in the future.")
        if (test.isBlank()) return Parsed.Err("Enter the test name.")
        val v = SpecNum.parse(value) ?: return Parsed.Err("Enter the value as printed on the report.")
        if (unit.isBlank()) return Parsed.Err("Enter the unit as printed on the report.")

        val lab = LabObservation(
            test = test.trim(),
            value = v,
            unit = unit.trim(),
            referenceRange = range.trim().ifEmpty { null },
            date = d.toString(),
        )
        val ev = WellbeingEvent(id = id, date = d.toString(), labs = listOf(lab))
        val errs = Validate.wellbeing(ev)
        return if (errs.isEmpty()) Parsed.Ok(ev) else Parsed.Err(errs.first().message)
    }

    // -- views ---------------------------------------------------------

    /** Summary lines for a logged entry: one line per value present on the entry. */
    fun describe(w: WellbeingEvent): List<String> {
        val out = mutableListOf<String>()
        w.bodyWeightKg?.takeIf { it.isFinite() }?.let { out += "Bodyweight ${SpecNum.fmt(it)} kg" }
        w.sleepHours?.takeIf { it.isFinite() }?.let { out += "Sleep ${SpecNum.fmt(it)} h" }
        // Zero, or an unparsed level, falls back to printing the raw number.
        w.energy?.let { out += "Energy $it/10" }
        if (w.sorenessByArea.isNotEmpty()) {
            // Areas missing from sorenessAreas get index 99 and sort after the known ones.
            // sortedBy is stable, so those keep their map order among themselves.
            out += "Sore: " + w.sorenessByArea.entries.sortedBy { sorenessAreas.indexOf(it.key).takeIf { i -> i >= 0 } ?: 99 }
                .joinToString(", ") { "${areaLabel(it.key).lowercase()} ${sorenessLabels[it.value] ?: it.value}" }
        }
        w.pain.forEach { p ->
            val lvl = p.level?.let { " $it/10" }.orEmpty()
            val n = p.note?.let { " ($it)" }.orEmpty()
            out += "Pain: ${p.area}$lvl$n"
        }
        w.limitations?.let { out += "Limitation: $it" }
        // Conditions, when present, appear in parentheses after the reading, for example "Blood
        // pressure 120/80 (after coffee)".
        w.bloodPressure?.let { bp ->
            val c = bp.conditions?.let { " ($it)" }.orEmpty()
            out += "Blood pressure ${bp.systolic}/${bp.diastolic}$c"
        }
        w.labs.forEach { lab ->
            val range = lab.referenceRange?.let { " (range $it)" }.orEmpty()
            // The sample date is shown only when it is set and differs from the entry's own date.
            // lab() always sets the two equal, so that case prints nothing extra.
            val on = when (lab.date) { null -> ""; w.date -> ""; else -> ", sampled ${lab.date}" }
            out += "${lab.test} ${SpecNum.fmt(lab.value)} ${lab.unit}$range$on"
        }
        w.note?.takeIf { it.isNotBlank() }?.let { out += it }
        return out
    }

    /** Which of the three entry types a stored event represents. */
    fun kindOf(w: WellbeingEvent): Kind = when {
        // Blood pressure is checked before labs, so an event carrying both counts as
        // BLOOD_PRESSURE. The builders here never set both on one event.
        w.bloodPressure != null -> Kind.BLOOD_PRESSURE
        w.labs.isNotEmpty() -> Kind.LAB
        else -> Kind.DAILY
    }

    enum class Kind { DAILY, BLOOD_PRESSURE, LAB }

    /** The latest bodyweight reading, the mean sleep over the last seven days, and the entry count. */
    fun summary(list: List<WellbeingEvent>, today: LocalDate = isoToday(ZoneId.systemDefault())): Summary {
        val withWeight = list.filter { it.bodyWeightKg?.isFinite() == true }
        // When several entries share the latest date, the one with the greater id wins. This
        // matches the tie-break in newestFirst.
        val latestWeight = withWeight.maxWithOrNull(compareBy({ it.date }, { it.id }))
        val weekStart = today.minusDays(6)
        // ISO yyyy-MM-dd strings compare in date order as plain text, so this string range works.
        // The window covers seven days inclusive: if today is the 10th, it runs from the 4th to
        // the 10th.
        val recentSleep = list.filter { it.date >= weekStart.toString() && it.date <= today.toString() }
            .mapNotNull { it.sleepHours?.takeIf { h -> h.isFinite() } }
        return Summary(
            latestWeightKg = latestWeight?.bodyWeightKg,
            latestWeightDate = latestWeight?.date,
            avgSleep7d = recentSleep.takeIf { it.isNotEmpty() }?.average()?.takeIf { it.isFinite() },
            entries = list.size,
        )
    }

    data class Summary(
        val latestWeightKg: Double?,
        val latestWeightDate: String?,
        val avgSleep7d: Double?,
        val entries: Int,
    )

    /** Bodyweight points for the chart, keyed by noon on the day for a stable x, in date order. */
    fun weightSeries(list: List<WellbeingEvent>, zone: ZoneId = ZoneId.systemDefault()): List<Pair<Double, Double>> =
        list.mapNotNull { w ->
            val kg = w.bodyWeightKg?.takeIf { it.isFinite() } ?: return@mapNotNull null
            val d = parseDate(w.date) ?: return@mapNotNull null
            d.atTime(12, 0).atZone(zone).toInstant().toEpochMilli().toDouble() to kg
        }.sortedBy { it.first }

    /** Newest first: by date, then by id so two entries on one day have a stable order. */
    fun newestFirst(list: List<WellbeingEvent>): List<WellbeingEvent> =
        list.sortedWith(compareByDescending<WellbeingEvent> { it.date }.thenByDescending { it.id })
}
