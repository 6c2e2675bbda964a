/*
 * One serializable daily check-in, where every score and sleep hours default to zero and notes to
 * empty.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

/**
 * Defaulted properties are optional when decoding, so input needs only id and day.
 */
@Serializable
data class CheckIn(
    val id: String,
    val day: Long,
    val mood: Int = 0,
    val sleepQ: Int = 0,
    val sleepH: Double = 0.0, // hours
    val libido: Int = 0,
    val energy: Int = 0,
    val appetite: Int = 0,
    val motivation: Int = 0,
    val joints: Int = 0,
    val notes: String = "",
)
