package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.logic.NutritionMath
import kotlinx.serialization.Serializable

/**
 * Normalized, user-facing product shape. Macros are stored per 100 g where present.
 */
@Serializable
data class Product(
    val code: String,
    val name: String,
    val brand: String = "",
    val quantity: String = "",
    val serving: String = "",
    val ingredients: String = "",
    val facts: List<String> = emptyList(), // nutrition lines such as "Energy 250"
    val source: String = "",
    // Optional structured macros per 100g
    val kcal100: Double? = null,
    val protein100: Double? = null,
    val carbs100: Double? = null,
    val fat100: Double? = null,
    val fiber100: Double? = null,
) {
    fun per100(): NutritionMath.Per100? {
        // Energy is the one required value: the structured field wins, then the first matching
        // fact line, e.g. "Energy 250" gives 250; with neither, the product has no per-100 view.
        val kcal = kcal100 ?: per100FromFacts("Energy") ?: return null
        // Missing protein, carbs or fat count as 0.0; fiber has no fact-line fallback.
        return NutritionMath.Per100(
            kcal,
            protein100 ?: per100FromFacts("Protein") ?: 0.0,
            carbs100 ?: per100FromFacts("Carbs") ?: 0.0,
            fat100 ?: per100FromFacts("Fat") ?: 0.0,
            fiber100 ?: 0.0,
        )
    }

    // First fact line starting with the key (case-insensitive) followed by a number
    private fun per100FromFacts(key: String): Double? = facts.firstNotNullOfOrNull { f ->
        Regex("^$key\\s+([0-9.]+)", RegexOption.IGNORE_CASE).find(f)?.groupValues?.get(1)?.toDoubleOrNull()
    }
}
