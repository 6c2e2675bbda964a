/*
 * Looks up full muscle names from short three-letter codes, and also offers the names alone as a
 * list.
 */
package `fun`.harshit.keelgym.logic

public object Muscles {
    public val codes: Map<String, String> = mapOf(
        "abs" to "abdominals", "abd" to "abductors", "add" to "adductors",
        "bic" to "biceps", "cal" to "calves", "che" to "chest", "for" to "forearms",
        "glu" to "glutes", "ham" to "hamstrings", "lat" to "lats", "low" to "lower back",
        "mid" to "middle back", "nec" to "neck", "qua" to "quadriceps", "sho" to "shoulders",
        "tra" to "traps", "tri" to "triceps",
    )
    /**
     * Names keep the map's insertion order because mapOf preserves it, giving all 17 names.
     */
    public val all: List<String> = codes.values.toList()
}
