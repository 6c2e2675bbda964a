/*
 * Holds a serializable nutrition plan of targets, planned meals and supplements, with origin, edit
 * and update flags and two timestamps.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates input that omits any field.
 */
@Serializable
data class NutritionPlan(
    val id: String = "plan",
    val targets: Targets = Targets(),
    val meals: List<PlannedMeal> = emptyList(),
    val supplements: List<PlannedSupplement> = emptyList(),
    val origin: String = "",
    val edited: Boolean = false,
    val updatedAt: Long = 0,
    val srcAt: Long = 0,
    val updateAvailable: Boolean = false,
)
