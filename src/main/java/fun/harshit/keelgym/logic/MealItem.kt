/*
 * Serializable meal entry with a food's grams, calories and macros, all defaulting to zero or
 * empty.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
public data class MealItem(
    val food: String = "", val grams: Double = 0.0,
    val kcal: Double = 0.0, val proteinG: Double = 0.0,
    val carbsG: Double = 0.0, val fatG: Double = 0.0,
)
