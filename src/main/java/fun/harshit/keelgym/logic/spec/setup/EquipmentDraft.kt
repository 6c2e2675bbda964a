/*
 * Holds the editable text and flags for one equipment record, with nullable fields held as plain
 * strings; from fills a draft from a stored Equipment.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.LoadBasis

/**
 * Repeatable-equipment UI draft (method, ratio + whether verified, per-machine settings, unknowns,
 * notes).
 */
data class EquipmentDraft(
    val name: String = "",
    val gym: String = "",
    val manufacturer: String = "",
    val model: String = "",
    val basis: LoadBasis = LoadBasis.UNKNOWN,
    val ratioVerified: Boolean = false,
    val ratioText: String = "",
    val settings: List<Pair<String, String>> = emptyList(),
    val unknownsText: String = "",
    val notes: String = "",
) {
    companion object {
        /**
         * Null gym, manufacturer and model become empty strings. ratioVerified is true exactly
         * when verifiedPulleyRatio is present, and then ratioText is SetupText.num of it followed
         * by ":1"; otherwise it is empty. Settings become key-value pairs in map iteration order,
         * and unknowns are joined with ", ".
         */
        fun from(e: Equipment) = EquipmentDraft(
            name = e.name, gym = e.gym ?: "", manufacturer = e.manufacturer ?: "", model = e.model ?: "",
            basis = e.loadBasis,
            ratioVerified = e.verifiedPulleyRatio != null,
            ratioText = e.verifiedPulleyRatio?.let { "${SetupText.num(it)}:1" } ?: "",
            settings = e.settings.entries.map { it.key to it.value },
            unknownsText = e.unknowns.joinToString(", "),
            notes = e.notes,
        )
    }
}
