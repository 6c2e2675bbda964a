/*
 * Maps exercise ids to the muscles they train, split into direct and indirect lists. Lookups for
 * an id with no entry yield empty lists, and isMapped separates "unknown id" from "mapped". The
 * companion holds the muscle name strings, a display order covering all fourteen of them, and a
 * default map whose entries use only those constants.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

/** Map of exercise id → muscles. */
class MuscleMap(val entries: Map<String, MuscleEntry>) {

    /**
     * Missing ids give an empty list rather than null; for example "leg-press" gives Chest-free
     * [Quads, Glutes] and an unmapped id gives [].
     */
    fun directOf(exerciseId: String): List<String> = entries[exerciseId]?.direct ?: emptyList()
    /**
     * Same fallback as directOf, so an unknown id and an entry without indirect muscles both come
     * back empty here.
     */
    fun indirectOf(exerciseId: String): List<String> = entries[exerciseId]?.indirect ?: emptyList()
    /**
     * Checks key presence only, which is the one way to tell an unmapped exercise from a mapped
     * one whose lists are empty.
     */
    fun isMapped(exerciseId: String): Boolean = exerciseId in entries

    /**
     * Shared constants, display order and the built-in default map.
     */
    companion object {
        // Canonical muscle names.
        const val CHEST = "Chest"
        /**
         * The default map and order both refer to these constants, so changing a value here
         * changes both together.
         */
        const val FRONT_DELTS = "Front delts"
        const val SIDE_DELTS = "Side delts"
        const val REAR_DELTS = "Rear delts"
        const val TRICEPS = "Triceps"
        const val BICEPS = "Biceps"
        const val LATS = "Lats"
        const val UPPER_BACK = "Upper back"
        /**
         * In the default map this appears only as an indirect muscle of "stiff-legged-deadlift".
         */
        const val LOWER_BACK = "Lower back"
        /**
         * Declared among upper-body names but listed near the end of order, just before Lower
         * back.
         */
        const val ABS = "Abs"
        const val QUADS = "Quads"
        const val HAMSTRINGS = "Hamstrings"
        const val GLUTES = "Glutes"
        const val CALVES = "Calves"

        /** Display order of the muscle groups. */
        val order = listOf(
            CHEST, FRONT_DELTS, SIDE_DELTS, REAR_DELTS, TRICEPS, BICEPS,
            LATS, UPPER_BACK, QUADS, HAMSTRINGS, GLUTES, CALVES, ABS, LOWER_BACK,
        )

        /** The default map of built-in exercises to muscles. */
        val default: MuscleMap = MuscleMap(
            mapOf(
                "cult-incline-chest-press" to MuscleEntry(
                    direct = listOf(CHEST),
                    indirect = listOf(FRONT_DELTS, TRICEPS),
                ),
                "cult-pec-deck" to MuscleEntry(
                    direct = listOf(CHEST),
                    indirect = listOf(FRONT_DELTS),
                ),
                "db-lateral-raise" to MuscleEntry(direct = listOf(SIDE_DELTS)),
                "cable-triceps-extension" to MuscleEntry(direct = listOf(TRICEPS)),
                "ab-crunch" to MuscleEntry(direct = listOf(ABS)),
                "neutral-lat-pulldown" to MuscleEntry(
                    direct = listOf(LATS),
                    indirect = listOf(BICEPS, UPPER_BACK),
                ),
                "wide-chest-supported-row" to MuscleEntry(
                    direct = listOf(UPPER_BACK),
                    indirect = listOf(REAR_DELTS, BICEPS, LATS),
                ),
                "single-arm-neutral-row" to MuscleEntry(
                    direct = listOf(LATS),
                    indirect = listOf(BICEPS, UPPER_BACK, REAR_DELTS),
                ),
                "preacher-curl" to MuscleEntry(direct = listOf(BICEPS)),
                "leg-press" to MuscleEntry(direct = listOf(QUADS, GLUTES)),
                "stiff-legged-deadlift" to MuscleEntry(
                    direct = listOf(HAMSTRINGS, GLUTES),
                    indirect = listOf(LOWER_BACK),
                ),
                "cult-leg-extension" to MuscleEntry(direct = listOf(QUADS)),
                "cult-lying-leg-curl" to MuscleEntry(direct = listOf(HAMSTRINGS)),
                "calf-raise" to MuscleEntry(direct = listOf(CALVES)),
                "db-shoulder-press" to MuscleEntry(
                    direct = listOf(FRONT_DELTS, SIDE_DELTS),
                    indirect = listOf(TRICEPS),
                ),
                "reverse-pec-deck" to MuscleEntry(
                    direct = listOf(REAR_DELTS),
                    indirect = listOf(UPPER_BACK),
                ),
            ),
        )
    }
}
