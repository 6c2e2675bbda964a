/*
 * Maps exercise ids to display names, using a fixed table first and otherwise deriving a readable
 * name from the id itself.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

/**
 * Resolves exercise ids into display names. When no curated name exists, the `s_` and
 * `imp_` prefixes are stripped and separators humanized.
 */
object ExerciseNames {

    /**
     * Keys must match ids exactly, since any miss falls through to the derived name.
     */
    private val names = mapOf(
        "cult-incline-chest-press" to "Incline machine press",
        "cult-pec-deck" to "Pec deck fly",
        "db-lateral-raise" to "Dumbbell lateral raise",
        "cable-triceps-extension" to "Cable triceps extension",
        "ab-crunch" to "Ab crunch",
        "neutral-lat-pulldown" to "Neutral-grip pulldown",
        "wide-chest-supported-row" to "Wide chest-supported row",
        "single-arm-neutral-row" to "Single-arm neutral row",
        "preacher-curl" to "Preacher curl",
        "leg-press" to "Leg press",
        "stiff-legged-deadlift" to "Stiff-legged deadlift",
        "cult-leg-extension" to "Leg extension",
        "cult-lying-leg-curl" to "Lying leg curl",
        "calf-raise" to "Calf raise",
        "db-shoulder-press" to "Dumbbell shoulder press",
        "reverse-pec-deck" to "Reverse pec deck",
        "kelso-shrug" to "Kelso shrug"
    )

    /**
     * For example, "s_leg-curl" misses the table, loses "s_", becomes "leg curl" and then "Leg
     * curl"; an id made only of separators, such as "--", trims to blank and yields "Exercise".
     */
    fun of(id: String): String =
        names[id]
            ?: id.removePrefix("s_").removePrefix("imp_").replace('-', ' ').replace('_', ' ')
                .trim()
                .replaceFirstChar { it.uppercase() }
                .ifBlank { "Exercise" }
}
