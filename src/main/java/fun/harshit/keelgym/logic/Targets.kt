package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/** Daily nutrition targets; 0 means no target. Every field has a default, so partial input decodes. */
@Serializable
data class Targets(
    val calories: Double = 0.0,
    val proteinG: Double = 0.0,
    val carbsG: Double = 0.0,
    val fatG: Double = 0.0,
    val fiberG: Double = 0.0,
    val waterMl: Double = 0.0,
)
