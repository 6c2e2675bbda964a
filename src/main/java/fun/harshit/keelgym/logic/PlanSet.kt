/*
 * Serializable planned set, defaulting to an 8-rep working set; weight, pct, rpe and restSec stay
 * null unless given.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class PlanSet(
    val type: String = "working",
    val repMin: Int = 8,
    val repMax: Int = 8,
    val weight: Double? = null,
    val pct: Double? = null,
    val rpe: Double? = null,
    val restSec: Int? = null
)
