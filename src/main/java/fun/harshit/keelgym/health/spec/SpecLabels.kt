package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.IntakeStatus
import `fun`.harshit.keelgym.model.PrescriptionStatus
import `fun`.harshit.keelgym.model.SubstanceStatus

/**
 * Human labels for the stored codes.
 *
 * The stored values are stable lowercase identifiers. These turn them back
 * into words for the screen, and nothing here affects what is stored.
 */
object SpecLabels {

    /**
     * A linked map keeps insertion order, so categoryKeys lists categories in this order. Unknown
     * codes fall back to their own words, e.g. "peptide_blend" gives "Peptide blend".
     */
    private val categories = linkedMapOf(
        "anabolic_medication" to "Anabolic medication",
        "prescription_medication" to "Prescription medication",
        "supplement" to "Supplement",
        "supplement_or_medication" to "Supplement or medication",
        "peptide_product" to "Peptide product",
        "other" to "Other",
    )

    /**
     * Map a stored category code to its label. Unknown codes fall back to a
     * sentence-cased version of the identifier.
     */
    fun category(key: String): String =
        categories[key] ?: key.replace('_', ' ').replaceFirstChar { it.uppercase() }

    /**
     * A fresh list is built on each read.
     */
    val categoryKeys: List<String>
        get() = categories.keys.toList()

    /**
     * Each when covers every enum value with no else branch, so a new value fails to compile until
     * it has a label.
     */
    fun intake(status: IntakeStatus): String = when (status) {
        IntakeStatus.TAKEN -> "Taken"
        IntakeStatus.MISSED -> "Missed"
        IntakeStatus.SKIPPED -> "Skipped"
        // IntakeStatus.UNKNOWN and SubstanceStatus.UNKNOWN read "Not sure"; the prescription
        // UNKNOWN reads "Not recorded".
        IntakeStatus.UNKNOWN -> "Not sure"
    }

    fun prescription(p: PrescriptionStatus): String = when (p) {
        PrescriptionStatus.PRESCRIBED -> "Prescribed"
        PrescriptionStatus.NOT_PRESCRIBED -> "Not prescribed"
        PrescriptionStatus.UNKNOWN -> "Not recorded"
    }

    fun status(status: SubstanceStatus): String = when (status) {
        SubstanceStatus.CURRENT -> "Current"
        SubstanceStatus.PLANNED -> "Planned"
        SubstanceStatus.CONSIDERING -> "Considering"
        SubstanceStatus.STOPPED -> "Stopped"
        SubstanceStatus.UNKNOWN -> "Not sure"
    }
}
