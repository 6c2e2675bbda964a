/*
 * Turns an equipment draft into a validated Equipment, and derives display text and setup
 * suggestions from saved equipment. build collects blocking messages and warnings, stops early on
 * blocking ones, then normalizes settings and unknowns before handing the result to domain
 * validation. parseRatio feeds build, and nominalHandleKg feeds stackLine; both accept only a
 * finite, positive ratio. suggestions filters a fixed candidate list by the plan's exercises and
 * by ids already taken, using the same idFor rule as build.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.Validate

/**
 * Pure equipment-setup logic. No Compose, no Android.
 */
object EquipmentLogic {

    /**
     * When existing is given, its id and calibration version carry over, so an edit keeps its id
     * even if the name changes; otherwise the id is derived from the name.
     */
    fun build(d: EquipmentDraft, existing: Equipment? = null): Built<Equipment> {
        // Hard messages block the result, while warnings are returned only with a successful
        // build.
        val hard = mutableListOf<String>()
        val warnings = mutableListOf<String>()

        if (d.name.isBlank()) hard += "Give the machine a name."

        var ratio: Double? = null
        // Only a verified ratio is parsed, and both parse errors and blank text block: "2:1" gives
        // 2.0, "0" gives the parse error, and blank gives the prompt to enter a ratio.
        if (d.ratioVerified) {
            val parsed = parseRatio(d.ratioText)
            when {
                parsed.error != null -> hard += parsed.error
                parsed.value != null -> ratio = parsed.value
                else -> hard += "Enter the verified ratio, or switch verification off."
            }
        } else if (d.ratioText.isNotBlank()) {
            // An unverified ratio is dropped, with a warning.
            warnings += "The ratio was not saved because it is not marked verified."
        }
        // Returning here reports name and ratio problems without running the domain checks.
        if (hard.isNotEmpty()) return Built(null, hard)

        val settings = mutableMapOf<String, String>()
        // A pair with a blank key or value is dropped; keys are trimmed, so two keys that differ
        // only in surrounding spaces collapse into one, and the later value wins.
        for ((k, v) in d.settings) {
            if (k.isNotBlank() && v.isNotBlank()) settings[k.trim()] = v.trim()
        }

        // Unknowns are split on commas or newlines, trimmed and de-duplicated by the set, so
        // "model, attachment\nmodel" gives model and attachment.
        val unknowns = d.unknownsText.split(',', '\n')
            .map { it.trim() }.filter { it.isNotEmpty() }.toMutableSet()
        // A stack basis without a verified ratio records the ratio as unknown, which matches
        // nominalHandleKg showing no handle load in that case.
        if (ratio == null && (d.basis == LoadBasis.CABLE_STACK || d.basis == LoadBasis.MACHINE_STACK)) {
            unknowns += "pulley ratio"
        }
        if (d.model.isBlank()) unknowns += "model"

        val equipment = Equipment(
            id = existing?.id ?: idFor(d.name),
            name = d.name.trim(),
            gym = d.gym.trim().ifEmpty { null },
            manufacturer = d.manufacturer.trim().ifEmpty { null },
            model = d.model.trim().ifEmpty { null },
            loadBasis = d.basis,
            verifiedPulleyRatio = ratio,
            settings = settings,
            calibrationVersion = existing?.calibrationVersion,
            unknowns = unknowns.toList(),
            notes = d.notes.trim()
        )

        // Domain validation failures replace the result entirely and drop the warnings.
        val domain = Validate.equipment(equipment)
        return if (domain.isNotEmpty()) Built(null, domain.map { it.message })
        else Built(equipment, emptyList(), warnings)
    }

    /** Stable id from the name: lower-cased, other character runs as '-', prefixed "eq:". */
    fun idFor(name: String): String =
        "eq:" + name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

    /**
     * Nominal handle load: the raw stack divided by the verified pulley ratio, or null when
     * either is missing or not a usable number.
     */
    fun nominalHandleKg(rawStack: Double?, eq: Equipment?): Double? {
        // Missing equipment or a missing ratio returns null here.
        val ratio = eq?.verifiedPulleyRatio ?: return null
        // Rejects a zero, negative or non-finite ratio, and a missing or non-finite stack, before
        // dividing.
        if (!ratio.isFinite() || ratio <= 0.0 || rawStack == null || !rawStack.isFinite()) return null
        return rawStack / ratio
    }

    /** Parses a ratio written as "2:1" or "2"; blank text gives neither value nor error. */
    fun parseRatio(text: String): RatioParse {
        // Spaces are removed and a comma becomes a decimal point, so "2,5 : 1" reads as "2.5:1".
        val t = text.trim().replace(" ", "").replace(',', '.')
        if (t.isEmpty()) return RatioParse(null, null)
        val value = when {
            ":" in t -> {
                // Exactly two numeric parts and a non-zero divisor are required: "3:2" gives 1.5,
                // while "2:1:1" or "2:0" give null.
                val parts = t.split(":")
                val a = parts.getOrNull(0)?.toDoubleOrNull()
                val b = parts.getOrNull(1)?.toDoubleOrNull()
                if (parts.size == 2 && a != null && b != null && b != 0.0) a / b else null
            }
            else -> t.toDoubleOrNull()
        }
        // Null, non-finite and non-positive values all produce the same error, for example "abc",
        // "-2" or "0:1".
        return if (value == null || !value.isFinite() || value <= 0.0) {
            RatioParse(null, "Ratio must be a positive number like 2 or 2:1.")
        } else RatioParse(value, null)
    }

    /** Whether the machine's pulley ratio is verified, as one short line. */
    fun ratioStatus(eq: Equipment): String {
        // The stored ratio is checked again, so a non-finite or non-positive value reads as not
        // verified.
        val r = eq.verifiedPulleyRatio?.takeIf { it.isFinite() && it > 0.0 }
        return if (r != null) "Pulley ratio ${SetupText.num(r)}:1 verified"
        else "Pulley ratio not verified"
    }

    /**
     * The stack line shown to the athlete: the recorded stack number with its basis, and a
     * labeled nominal handle figure only when the ratio is verified.
     */
    fun stackLine(rawStack: Double?, eq: Equipment?): String {
        val front = rawStack?.let {
            // Any basis other than the two stack kinds, including missing equipment, is labelled
            // as a machine stack.
            val basis = (eq?.loadBasis.takeIf { b -> b == LoadBasis.CABLE_STACK || b == LoadBasis.MACHINE_STACK }
                ?: LoadBasis.MACHINE_STACK)
            "${SetupText.num(it)} kg ${SetupText.basisText(basis)}"
        } ?: "load not known"
        // The handle figure is added only when nominalHandleKg yields a value: 60 kg at a 1.5
        // ratio adds about 40 kg.
        val handle = nominalHandleKg(rawStack, eq)
        return if (handle != null) {
            "$front \u00b7 nominal handle load about ${SetupText.num(handle)} kg (nominal; ignores friction and dynamic effects)"
        } else front
    }

    /**
     * Suggested machines for exercises in the plan (or all of them without a plan) whose
     * equipment is not recorded yet.
     */
    fun suggestions(version: ProgramVersion?, existing: List<Equipment>): List<EquipmentSuggestion> {
        // Suggestions are matched through idFor of each draft name, so a candidate disappears once
        // equipment with that derived id exists.
        val taken = existing.map { it.id }.toSet()
        val candidates = listOf(
            EquipmentSuggestion(
                "cult-incline-chest-press", "Incline press machine",
                EquipmentDraft(
                    name = "Incline press machine", gym = "Cult",
                    basis = LoadBasis.MACHINE_STACK,
                    settings = listOf("Incline angle" to "reported ~30 degrees, model unknown"),
                    unknownsText = "exact incline angle",
                    notes = "Cult lists a multipress, but this machine's model and the 30 degree angle are not confirmed."
                )
            ),
            EquipmentSuggestion(
                "cult-pec-deck", "Pec deck",
                EquipmentDraft(name = "Pec deck", gym = "Cult", basis = LoadBasis.MACHINE_STACK)
            ),
            EquipmentSuggestion(
                "cable-triceps-extension", "Triceps cable",
                EquipmentDraft(
                    name = "Triceps cable", basis = LoadBasis.CABLE_STACK,
                    unknownsText = "attachment",
                    notes = "80 kg stack setting reported. A 2:1 ratio was assumed but is unverified, so no handle load is shown."
                )
            ),
            EquipmentSuggestion(
                "preacher-curl", "Preacher curl",
                EquipmentDraft(
                    name = "Preacher curl", basis = LoadBasis.UNKNOWN,
                    unknownsText = "implement or machine, load convention"
                )
            ),
            EquipmentSuggestion(
                "leg-press", "Leg press",
                EquipmentDraft(
                    name = "Leg press", basis = LoadBasis.UNKNOWN,
                    unknownsText = "sled and plate convention"
                )
            ),
            EquipmentSuggestion(
                "calf-raise", "Calf raise machine",
                EquipmentDraft(name = "Calf raise machine", basis = LoadBasis.UNKNOWN, unknownsText = "exact machine")
            ),
            EquipmentSuggestion(
                "reverse-pec-deck", "Reverse pec deck",
                EquipmentDraft(name = "Reverse pec deck", basis = LoadBasis.MACHINE_STACK, unknownsText = "exact machine")
            ),
            EquipmentSuggestion(
                "ab-crunch", "Ab machine or cable",
                EquipmentDraft(name = "Ab machine or cable", basis = LoadBasis.UNKNOWN, unknownsText = "machine or kneeling cable crunch")
            )
        )
        // Without a version, every candidate is offered. With one, only candidates whose exercise
        // id appears in some session prescription are offered, so a version with no sessions
        // offers none.
        val needed = version?.orderedSessions
            ?.flatMap { it.prescriptions }?.map { it.exerciseId }?.toSet()
        return candidates.filter { c ->
            (needed == null || c.exerciseId in needed) && idFor(c.draft.name) !in taken
        }
    }
}
