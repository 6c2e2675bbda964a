/*
 * Holds one serializable numeric value of a given type, tagged with an id and an at timestamp.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class Vital(
    val id: String,
    val type: String,
    val value: Double,
    val at: Long,
)
