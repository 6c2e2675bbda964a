package `fun`.harshit.keelgym.health.spec

/**
 * Fixed unit choices.
 *
 * A small, fixed list keeps mg, mcg and μg from drifting into several
 * spellings of the same unit. These are unit words only, never doses.
 */
object SpecUnits {

    /**
     * This is the micro sign U+00B5; normalize also maps the Greek mu U+03BC to it.
     */
    const val MICROGRAM = "\u00B5g"

    val choices: List<String> =
        listOf("mg", MICROGRAM, "IU", "g", "mL", "tablet", "capsule", "drop")

    /** Coerce a raw unit string to the fixed set, or null for blank. Unknown units pass through unchanged. */
    fun normalize(raw: String?): String? {
        // Whitespace-only input counts as blank.
        val t = raw?.trim().orEmpty()
        if (t.isEmpty()) return null
        // Matching ignores case, so "MG" gives "mg"; units outside these branches, such as
        // "tablet", keep their original case.
        return when (t.lowercase()) {
            "mg", "milligram", "milligrams" -> "mg"
            "mcg", "microgram", "micrograms", "ug", "\u00B5g", "\u03BCg" -> MICROGRAM
            "iu", "i.u.", "ui" -> "IU"
            "g", "gram", "grams" -> "g"
            "ml", "milliliter", "millilitre" -> "mL"
            else -> t // an unknown unit passes through unchanged
        }
    }
}
