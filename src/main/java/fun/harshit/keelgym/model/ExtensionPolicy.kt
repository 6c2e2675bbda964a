/*
 * Serializable policy of allowed extension types; by default none are allowed, limited to the last
 * suitable set.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class ExtensionPolicy(
    val allowed: List<ExtensionType> = emptyList(),
    val lastSuitableSetOnly: Boolean = true,
    val note: String = "",
)
