/*
 * Serializable record for one kind of set, where volume and pr default to true and builtIn to
 * false.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetType(
    val key: String,
    val name: String,
    @SerialName("short") val short: String,
    val volume: Boolean = true,
    val pr: Boolean = true,
    val builtIn: Boolean = false,
)
