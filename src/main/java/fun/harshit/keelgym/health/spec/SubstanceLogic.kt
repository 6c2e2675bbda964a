package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.ConfirmedSchedule
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.RegimenKind
import `fun`.harshit.keelgym.model.ReportedRegimen
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.SubstanceStatus
import `fun`.harshit.keelgym.model.Validate
import java.util.Locale

/**
 * Pure logic for the substance register. Building a substance from form input, grouping the
 * register by status, and the line that shows what was reported versus a schedule the user set.
 */
object SubstanceLogic {

    /** Fixed display order of the groups in the register. */
    private val order: List<SubstanceStatus> = listOf(
        SubstanceStatus.CURRENT,
        SubstanceStatus.PLANNED,
        SubstanceStatus.CONSIDERING,
        SubstanceStatus.STOPPED,
        SubstanceStatus.UNKNOWN,
    )

    /**
     * Builds a [Substance] from the form state, validated through [Validate.substance]. When [existing]
     * is non-null the edit path is taken: its id is kept and its `formulation`, `route` and
     * `confirmedSchedule` pass through untouched, so editing a name never throws away a schedule you
     * confirmed earlier.
     *
     * A changed reported regimen just replaces the previous one. Only when neither an amount, an
     * interval nor a regimen note is present does no regimen get stored at all. The amount needs a
     * unit (IU is not µg), the interval not.
     *
     * @param existing the substance being edited, or null when a new one is created.
     * @param input the form state to validate and build from.
     * @param newId an id for a newly created substance. Ignored when [existing] has an id.
     */
    fun build(existing: Substance?, input: SubstanceInput, newId: String): Parsed<Substance> {
        val name = input.name.trim()
        if (name.isEmpty()) return Parsed.Err("Give it a name.")

        val amount = SpecNum.parse(input.amount.trim())
        val interval = SpecNum.parse(input.intervalDays.trim())
        // The amount may be zero but not negative. A field with text that doesn't parse is an
        // error, not a silent blank.
        if (input.amount.trim().isNotEmpty() && (amount == null || amount < 0.0)) {
            return Parsed.Err("The amount is not a valid number.")
        }
        val unit = SpecUnits.normalize(input.unit)
        // The unit is only demanded once an amount exists. A unit picked without an amount is
        // dropped when the regimen is built.
        if (amount != null && unit == null) return Parsed.Err("Pick the unit of the amount. IU and µg are different.")

        // Unlike the amount, the interval must be strictly positive, so "0" is rejected while an
        // empty field is accepted as unknown.
        if (input.intervalDays.trim().isNotEmpty() && (interval == null || interval <= 0.0)) {
            return Parsed.Err("The interval must be a number of days above zero, or left empty if unknown.")
        }

        // A regimen is stored when any one of amount, interval or regimen note is given. Only a
        // note with neither number still yields a regimen, which `regimenLine` then shows as not
        // recorded.
        val regimen = if (amount == null && interval == null && input.regimenNote.trim().isEmpty()) {
            null
        } else {
            ReportedRegimen(
                kind = input.regimenKind,
                amount = amount,
                unit = if (amount != null) unit else null,
                intervalDays = interval,
                note = input.regimenNote.trim().takeIf { it.isNotEmpty() },
            )
        }

        // Formulation, route and confirmed schedule have no form fields, so they are carried over
        // from [existing] and stay null for a new substance.
        val built = Substance(
            id = existing?.id ?: newId,
            name = name,
            category = input.category.ifBlank { "other" },
            status = input.status,
            formulation = existing?.formulation,
            route = existing?.route,
            reportedRegimen = regimen,
            prescriptionStatus = input.prescription,
            confirmedSchedule = existing?.confirmedSchedule,
            statusNote = input.statusNote.trim().takeIf { it.isNotEmpty() },
            note = input.note.trim(),
        )
        val violations = Validate.substance(built)
        // Only the first violation is shown, so fixing it may reveal the next one on the following
        // save.
        return if (violations.isEmpty()) Parsed.Ok(built) else Parsed.Err(violations.first().message)
    }

    /**
     * Whether a substance can still be deleted without orphaning anything. An intake event points at it,
     * so while any exists the delete is refused: the logged past must not quietly lose what was taken.
     */
    fun canDelete(substance: Substance, intakes: List<IntakeEvent>): Boolean =
        intakes.none { it.substanceId == substance.id }

    /**
     * Builds the schedule you confirmed yourself from the raw field texts. The interval is required and
     * must lie above zero and at most 366 days; the amount is optional but needs a unit when given.
     */
    fun confirmSchedule(intervalText: String, amountText: String, unit: String, now: Long): Parsed<ConfirmedSchedule> {
        val interval = SpecNum.parse(intervalText) ?: return Parsed.Err("Enter the interval in days.")
        // The range is (0, 366]: 0.5 passes as twice a day, 366 passes, 367 and 0 fail.
        if (interval <= 0.0 || interval > 366.0) {
            return Parsed.Err("The interval must be between a fraction of a day and 366 days.")
        }
        val amount = SpecNum.parse(amountText)
        if (amountText.isNotBlank() && (amount == null || amount < 0.0)) {
            return Parsed.Err("The amount is not a valid number.")
        }
        val normalizedUnit = SpecUnits.normalize(unit)
        if (amount != null && normalizedUnit == null) return Parsed.Err("Pick the unit of the amount.")
        // With no amount the unit is stored as null even if one was chosen.
        return Parsed.Ok(ConfirmedSchedule(interval, amount, if (amount == null) null else normalizedUnit, now))
    }

    /** The register grouped by status in the fixed order, name sorted within each group. Empty groups are dropped. */
    fun group(items: List<Substance>): List<SubstanceGroup> =
        order.mapNotNull { status ->
            val members = items
                .filter { it.status == status }
                .sortedBy { it.name.lowercase(Locale.ROOT) }
            if (members.isEmpty()) null else SubstanceGroup(status, members)
        }

    /**
     * The line beneath a substance's name. The reported regimen says "Reported"/"Proposed", a proposal
     * always "(not taken)".
     */
    fun regimenLine(substance: Substance): String {
        val regimen = substance.reportedRegimen ?: return "Amount and interval not recorded"

        // Non-finite amounts and non-positive or non-finite intervals are left out of the line
        // rather than printed.
        val amountPart = regimen.amount?.takeIf { it.isFinite() }?.let {
            "${SpecNum.fmt(it)}${regimen.unit?.let { u -> " $u" } ?: ""}"
        }
        val intervalPart = regimen.intervalDays?.takeIf { it.isFinite() && it > 0.0 }?.let { "every ${SpecNum.fmt(it)} days" }
        val kind = if (regimen.kind == RegimenKind.PROPOSED) "Proposed" else "Reported"
        // The suffix goes at the very end, after the "not recorded" text, e.g. "Proposed 500 mg,
        // interval not recorded (not taken)".
        val status = if (regimen.kind == RegimenKind.PROPOSED) " (not taken)" else ""

        // When both parts were filtered out, for example a regimen holding only a note, the line
        // reads the same as having no regimen.
        return when {
            amountPart != null && intervalPart != null -> "$kind $amountPart $intervalPart$status"
            amountPart != null -> "$kind $amountPart, interval not recorded$status"
            intervalPart != null -> "$kind $intervalPart, amount not recorded$status"
            else -> "Amount and interval not recorded"
        }
    }

    /** The line for the schedule you set yourself. */
    fun scheduleLine(substance: Substance): String {
        val schedule = substance.confirmedSchedule ?: return "No confirmed schedule"
        val amount = schedule.amount?.takeIf { it.isFinite() }?.let {
            " of ${SpecNum.fmt(it)}${schedule.unit?.let { u -> " $u" } ?: ""}"
        } ?: ""
        // The interval is printed without a finiteness check; `confirmSchedule` only admits values
        // in (0, 366].
        return "Confirmed: every ${SpecNum.fmt(schedule.intervalDays)} days$amount"
    }

    /** Reads an existing substance into form state (an empty one when [substance] is null). */
    fun toInput(substance: Substance?): SubstanceInput =
        if (substance == null) {
            // A new form starts as "supplement", while `build` falls back to "other" only when the
            // category is left blank.
            SubstanceInput(name = "", category = "supplement", status = SubstanceStatus.CURRENT)
        } else {
            SubstanceInput(
                name = substance.name,
                category = substance.category,
                status = substance.status,
                statusNote = substance.statusNote ?: "",
                regimenKind = substance.reportedRegimen?.kind ?: RegimenKind.REPORTED,
                amount = SpecNum.field(substance.reportedRegimen?.amount),
                unit = substance.reportedRegimen?.unit,
                intervalDays = SpecNum.field(substance.reportedRegimen?.intervalDays),
                regimenNote = substance.reportedRegimen?.note ?: "",
                prescription = substance.prescriptionStatus,
                note = substance.note,
            )
        }
}
