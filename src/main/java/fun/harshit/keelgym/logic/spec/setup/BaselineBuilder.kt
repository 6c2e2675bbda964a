/*
 * Turns the raw form text of a BaselineDraft into a BaselineObservation, or into a list of
 * messages the user can read. build parses each text field with the two private parsers, which
 * return a value plus an ok flag, so a blank field means "not given" rather than an error. It
 * gathers every parse and range error before returning, then assembles the observation and passes
 * it to Validate.baseline. Warnings are added only once both stages pass.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.LoadShape
import `fun`.harshit.keelgym.model.LoadUnit
import `fun`.harshit.keelgym.model.Provenance
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.Validate

/** Parses the baseline form into a validated observation. */
object BaselineBuilder {

    /**
     * Blank text gives (null, true); text that does not parse, or parses to infinity or NaN, gives
     * (null, false). A comma counts as the decimal point, so " 62,5 " gives 62.5, but "1,000.5"
     * becomes "1.000.5" and fails.
     */
    private fun parseDecimal(raw: String): Pair<Double?, Boolean> {
        val text = raw.trim().replace(',', '.')
        if (text.isEmpty()) return null to true
        val value = text.toDoubleOrNull()
        return if (value == null || value.isInfinite() || value.isNaN()) null to false
        else value to true
    }

    /**
     * Uses the same contract as parseDecimal but accepts integers only, so "8.5" gives (null,
     * false).
     */
    private fun parseWholeNumber(raw: String): Pair<Int?, Boolean> {
        val text = raw.trim()
        if (text.isEmpty()) return null to true
        val value = text.toIntOrNull()
        return if (value == null) null to false else value to true
    }

    fun build(id: String, d: BaselineDraft): Built<BaselineObservation> {
        val errors = mutableListOf<String>()
        if (d.exerciseId.isBlank()) errors += "Pick an exercise."

        val (load, loadOk) = parseDecimal(d.loadText)
        val (load2, loadOk2) = parseDecimal(d.loadText2)
        if (!loadOk || !loadOk2) errors += "Load must be a number."

        val (repsLow, lowOk) = parseWholeNumber(d.repsMinText)
        val (repsHigh, highOk) = parseWholeNumber(d.repsMaxText)
        if (!lowOk || !highOk) errors += "Reps must be whole numbers."
        // A blank maximum falls back to the minimum, so "8" and "" give a range of 8 to 8; if both
        // are blank, both stay null.
        val effectiveHigh = repsHigh ?: repsLow

        val (sets, setsOk) = parseWholeNumber(d.setsText)
        if (!setsOk) errors += "Sets must be a whole number."

        // A minimum of 12 with a maximum of 8 is rejected; a minimum of 12 with a blank maximum
        // compares 12 to 12 and passes.
        if (repsLow != null && effectiveHigh != null && repsLow > effectiveHigh) {
            errors += "Lowest reps is above highest reps."
        }
        if ((load != null && load < 0.0) || (load2 != null && load2 < 0.0)) {
            errors += "Load cannot be negative."
        }
        // Every check above runs before this return, so the user sees all problems at once.
        if (errors.isNotEmpty()) return Built(null, errors)

        // Blank load fields drop out, so a value typed only in the second field becomes a single
        // load. Two values make a RANGE; one or none make SINGLE.
        val loads = listOfNotNull(load, load2).map { Load(it, LoadUnit.KG, d.basis) }
        val shape = if (loads.size == 2) LoadShape.RANGE else LoadShape.SINGLE

        val observation = BaselineObservation(
            id = id,
            exerciseId = d.exerciseId,
            label = d.label,
            provenance = Provenance.USER_REPORT,
            loads = loads,
            loadShape = shape,
            approximate = d.approximate,
            repsMin = repsLow,
            repsMax = effectiveHigh,
            repsPerSide = d.perSide,
            setsReported = sets,
            setKind = SetKind.WORKING,
            uncertainty = d.uncertainty.trim().ifEmpty { null },
            notes = d.notes.trim(),
            null,
        )
        val validation = Validate.baseline(observation)
        // Validation messages replace the builder's own errors, and no warnings are returned with
        // them.
        if (validation.isNotEmpty()) return Built(null, validation.map { it.message })

        val warnings = mutableListOf<String>()
        // This warning does not block the observation; it appears only when at least one load was
        // given.
        if (d.basis == LoadBasis.UNKNOWN && loads.isNotEmpty()) {
            warnings += "The load convention is not known yet; the first session should confirm it."
        }
        return Built(observation, emptyList(), warnings)
    }
}
