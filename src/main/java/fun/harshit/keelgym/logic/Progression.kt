/*
 * Holds one progression's settings as a serializable value; any field absent when decoding takes
 * its default.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so Progression() alone gives kind "none".
 */
@Serializable
data class Progression(
    val kind: String = "none",
    val inc: Double = 2.5,
    val failLimit: Int = 2,
    val deloadPct: Double = 10.0,
    val tm: Double = 0.0,
    val pct: Double = 75.0,
    val targetRpe: Double = 8.0,
    val script: String = ""
)
