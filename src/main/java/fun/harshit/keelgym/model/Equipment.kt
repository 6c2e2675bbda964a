/*
 * Holds one piece of equipment's identity, origin and load details as a serializable record.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Every field except id and name has a default, so input that omits those fields still decodes.
 */
@Serializable
data class Equipment(
    val id: String,
    val name: String,
    val gym: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val loadBasis: LoadBasis = LoadBasis.UNKNOWN,
    val verifiedPulleyRatio: Double? = null,
    val settings: Map<String, String> = emptyMap(),
    val calibrationVersion: String? = null,
    val unknowns: List<String> = emptyList(),
    val notes: String = "",
)
