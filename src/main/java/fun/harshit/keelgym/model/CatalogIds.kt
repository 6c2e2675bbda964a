/*
 * Maps arbitrary exercise ids and names onto a fixed set of catalog ids. forExercise tries four
 * things in turn, and the first hit wins: the id as given, the id with "s_" and "imp_" removed,
 * the slugged stripped id looked up in bySlug, and finally the slugged name looked up in bySlug.
 * Ids that resolve to nothing come back untouched.
 */
package `fun`.harshit.keelgym.model

/**
 * Known catalog exercise ids.
 */
object CatalogIds {
    val catalog: Set<String> = setOf(
        "cult-incline-chest-press",
        "cult-pec-deck",
        "db-lateral-raise",
        "cable-triceps-extension",
        "ab-crunch",
        "neutral-lat-pulldown",
        "wide-chest-supported-row",
        "single-arm-neutral-row",
        "preacher-curl",
        "leg-press",
        "stiff-legged-deadlift",
        "cult-leg-extension",
        "cult-lying-leg-curl",
        "calf-raise",
        "db-shoulder-press",
        "reverse-pec-deck",
        "kelso-shrug",
    )

    // Slugged aliases mapped to their catalog id.
    val bySlug: Map<String, String> = mapOf(
        "incline_machine_press" to "cult-incline-chest-press",
        "cult_incline_chest_press" to "cult-incline-chest-press",
        "cult_incline_machine_press" to "cult-incline-chest-press",
        "pec_deck_fly" to "cult-pec-deck",
        "pec_deck" to "cult-pec-deck",
        "cult_pec_deck" to "cult-pec-deck",
        "cult_pec_deck_fly" to "cult-pec-deck",
        "dumbbell_lateral_raise" to "db-lateral-raise",
        "lateral_raise" to "db-lateral-raise",
        "db_lateral_raise" to "db-lateral-raise",
        "triceps_pushdown" to "cable-triceps-extension",
        "cable_triceps_extension" to "cable-triceps-extension",
        "ab_crunch_machine" to "ab-crunch",
        "cable_crunch" to "ab-crunch",
        "kneeling_cable_crunch" to "ab-crunch",
        "ab_crunch" to "ab-crunch",
        "neutral_grip_pulldown" to "neutral-lat-pulldown",
        "neutral_grip_lat_pulldown" to "neutral-lat-pulldown",
        "neutral_lat_pulldown" to "neutral-lat-pulldown",
        "wide_chest_supported_row" to "wide-chest-supported-row",
        "wide_grip_chest_supported_row" to "wide-chest-supported-row",
        "single_arm_neutral_row" to "single-arm-neutral-row",
        "preacher_curl" to "preacher-curl",
        "machine_preacher_curl" to "preacher-curl",
        "leg_press" to "leg-press",
        "stiff_leg_deadlift" to "stiff-legged-deadlift",
        "stiff_legged_deadlift" to "stiff-legged-deadlift",
        "leg_extension" to "cult-leg-extension",
        "cult_leg_extension" to "cult-leg-extension",
        "lying_leg_curl" to "cult-lying-leg-curl",
        "cult_lying_leg_curl" to "cult-lying-leg-curl",
        "standing_calf_raise_machine" to "calf-raise",
        "seated_calf_raise" to "calf-raise",
        "calf_raise" to "calf-raise",
        "seated_dumbbell_shoulder_press" to "db-shoulder-press",
        "standing_dumbbell_shoulder_press" to "db-shoulder-press",
        "dumbbell_shoulder_press" to "db-shoulder-press",
        "reverse_pec_deck" to "reverse-pec-deck",
        "kelso_shrug" to "kelso-shrug",
        "kelso_shrugs" to "kelso-shrug",
    )

    /**
     * Lowercases the input, turns each run of characters other than a-z and 0-9 into a single
     * underscore, and trims underscores at the ends, so "Kelso Shrugs!" becomes "kelso_shrugs".
     */
    private fun slug(s: String): String =
        s.lowercase()
            .replace(Regex("[^a-z0-9]+"), "_")
            .trim('_')

    /**
     * Resolve a catalog exercise id from an arbitrary exercise id and/or capture-style name.
     * Ids that cannot be resolved are returned unchanged.
     */
    fun forExercise(id: String, name: String?): String {
        // An id that is already in the catalog returns as is, before any prefix stripping.
        if (id in catalog) return id
        // Strips "s_" first and then "imp_", so "s_imp_leg-press" becomes "leg-press", while
        // "imp_s_x" keeps its "s_" and becomes "s_x".
        val stripped = id.removePrefix("s_").removePrefix("imp_")
        if (stripped in catalog) return stripped
        // Hyphens slug to underscores, so "imp_Leg Press" strips to "Leg Press", slugs to
        // "leg_press" and resolves to "leg-press".
        bySlug[slug(stripped)]?.let { return it }
        // The name is consulted only when every id-based lookup fails, and a null name skips this
        // step.
        if (name != null) {
            bySlug[slug(name)]?.let { return it }
        }
        // Returns the original id with its prefixes still attached, not the stripped form.
        return id
    }
}
