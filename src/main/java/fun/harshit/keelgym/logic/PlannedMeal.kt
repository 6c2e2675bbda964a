/*
 * Serializable planned meal with a name, a time string and a MealItem list, each with a default so
 * missing fields still decode.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class PlannedMeal(
    val name: String = "Meal",
    val time: String = "",
    val items: List<MealItem> = emptyList()
)
