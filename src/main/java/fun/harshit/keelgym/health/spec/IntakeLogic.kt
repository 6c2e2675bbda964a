package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.Adherence
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.model.Provenance
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.Validate

import java.time.LocalDate
import java.time.ZoneId

/**
 * Intake logging and adherence.
 *
 * - The engine never claims *more* than what was logged. It gives a percentage and counts taken,
 *   missed, skipped, and unclear; it never writes a verdict about the person.
 * - Adherence is only shown against a **confirmed** schedule.
 */
object IntakeLogic {

    /**
     * Build an intake event from [input]. Order: a substance must be picked, [input.administeredAt]
     * must not be in the future (with a small clock-skew slack), a TAKEN event needs a time and,
     * if an amount is given, a positive number and a unit; then the whole [IntakeEvent] goes
     * through [Validate.intake].
     *
     * `id` is injected, not generated.
     */
    @Suppress("ReturnCount") // Sequential guard clauses; flattening to a single expression obscures the order.
    fun build(substanceId: String, input: IntakeInput, now: Long, id: String): Parsed<IntakeEvent> {
        if (substanceId.isBlank()) return Parsed.Err("Pick a substance first.")
        val administeredAt = input.administeredAt
        // The slack absorbs clock skew: a time up to 300,000 ms past now is still accepted.
        if (administeredAt != null && administeredAt > now + FUTURE_SLACK_MS) {
            return Parsed.Err("That time is in the future. Log it when it has happened.")
        }
        var amount: Double? = null
        var unit: String? = null
        if (input.status == IntakeStatus.TAKEN) {
            // MISSED, SKIPPED and UNKNOWN skip the time and amount checks, so their amount and
            // unit stay null.
            if (administeredAt == null) return Parsed.Err("Say when it was taken.")
            val amtRaw = input.amount.trim()
            if (amtRaw.isNotEmpty()) {
                amount = SpecNum.parse(amtRaw)
                // Zero and negative amounts get the same message as unparseable text.
                if (amount == null || amount <= 0.0) return Parsed.Err("The amount is not a valid number.")
                unit = SpecUnits.normalize(input.unit)
                    ?: return Parsed.Err("Pick the unit. IU and µg are different.")
            }
            // An empty amount is valid: "taken" with no amount recorded.
        }
        val event = IntakeEvent(
            id = id,
            substanceId = substanceId,
            status = input.status,
            actualAmount = amount,
            unit = unit,
            administeredAt = administeredAt,
            enteredAt = now,
            provenance = Provenance.USER_REPORT,
            notes = input.note.trim(),
        )
        val errors = Validate.intake(event)
        // Only the first validation message reaches the user.
        return if (errors.isEmpty()) Parsed.Ok(event) else Parsed.Err(errors.first().message)
    }

    /**
     * Whether a dose was logged more than [FUTURE_SLACK_MS] after it was given. Neutral
     * information; it is not treated as better or worse than logging live.
     */
    fun isRetrospective(e: IntakeEvent): Boolean {
        val administeredAt = e.administeredAt
        // Strictly greater, so logging exactly five minutes after the dose still counts as live.
        return administeredAt != null && e.enteredAt - administeredAt > FUTURE_SLACK_MS
    }

    /**
     * The 30-day adherence sentence, or null when the substance has no confirmed schedule.
     */
    @Suppress("MagicNumber") // Plain English sentence for the screen.
    fun adherenceLine(sum: IntakeSummary, substance: Substance): String? {
        if (substance.confirmedSchedule == null) return null
        val pct = sum.adherencePercent
        // Math.round rounds half up, so 84.5 shows as 85%.
        return if (pct != null) {
            "Logged doses match about ${Math.round(pct)}% of the confirmed schedule over 30 days."
        } else {
            "Not enough logged doses for an adherence figure yet."
        }
    }

    private const val DAY = 86_400_000L
    /**
     * 5 × 60 × 1000 = 300,000 ms. It is both the future-time allowance and the retrospective
     * threshold.
     */
    const val FUTURE_SLACK_MS = 5 * 60 * 1000L

    /** The logged amount with its unit, or "amount not recorded". */
    fun amountText(e: IntakeEvent): String =
        e.actualAmount?.takeIf { it.isFinite() }?.let { "${SpecNum.fmt(it)}${e.unit?.let { u -> " $u" } ?: ""}" }
            ?: "amount not recorded"

    /**
     * Newest first, by when it happened — `administeredAt` when known, else `enteredAt`. The sort
     * is stable, so events with the same time keep their order.
     */
    fun newestFirst(list: List<IntakeEvent>): List<IntakeEvent> =
        list.sortedByDescending { it.administeredAt ?: it.enteredAt }

    /**
     * Roll a substance's intakes into summary numbers. Status counts and adherence cover the
     * `windowDays` preceding [now]; the last taken time covers all of the substance's intakes.
     */
    fun summarize(substance: Substance, intakes: List<IntakeEvent>, now: Long, windowDays: Int = 30): IntakeSummary {
        val mine = intakes.filter { it.substanceId == substance.id }
        // Timestamp an event by when it really happened: `administeredAt` when logged, else `enteredAt`.
        val from = now - windowDays * DAY
        // The range includes both ends. With 30 days, from = now − 2,592,000,000 ms; Int times
        // Long stays Long.
        val windowed = mine.filter { (it.administeredAt ?: it.enteredAt) in from..now }
        // Adherence receives all of the substance's events, not only the windowed ones. A NaN or
        // infinite result becomes null, which shows the "not enough doses" sentence.
        val adherencePercent = Adherence.percent(substance, mine, from, now)?.takeIf { it.isFinite() }
        return IntakeSummary(
            taken = windowed.count { it.status == IntakeStatus.TAKEN },
            missed = windowed.count { it.status == IntakeStatus.MISSED },
            skipped = windowed.count { it.status == IntakeStatus.SKIPPED },
            unknown = windowed.count { it.status == IntakeStatus.UNKNOWN },
            // The last taken time is derived from every intake, not just the window.
            lastTakenAt = mine.filter { it.status == IntakeStatus.TAKEN }.mapNotNull { it.administeredAt }.maxOrNull(),
            adherencePercent = adherencePercent,
        )
    }

    /**
     * A date + "HH:MM" (colon optional) → epoch millis in [zone], or null. [zone] defaults to the
     * device zone.
     */
    @Suppress("ReturnCount") // Guard clauses over a parsed HH:MM; nesting obscures the bounds checks.
    fun toEpoch(date: LocalDate, hhmm: String, zone: ZoneId = ZoneId.systemDefault()): Long? {
        // Accepts "7:30", "0730" and "730"; "730" matches as 7 and 30 through backtracking. A bare
        // "7" fails because minutes need two digits.
        val m = Regex("""^\s*(\d{1,2}):?(\d{2})\s*$""").matchEntire(hhmm) ?: return null
        val h = m.groupValues[1].toInt()
        val mi = m.groupValues[2].toInt()
        // The regex alone allows values such as "99:99".
        if (h !in 0..23 || mi !in 0..59) return null
        // For a time in a DST gap, java.time shifts it forward. For an overlap, it takes the
        // earlier offset.
        return date.atTime(h, mi).atZone(zone).toInstant().toEpochMilli()
    }
}
