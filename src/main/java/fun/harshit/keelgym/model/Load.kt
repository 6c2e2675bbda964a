/*
 * Serializable weight for a set; the value may be null, the unit defaults to kilograms and the
 * basis to unknown.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class Load(
    val value: Double?,
    val unit: LoadUnit = LoadUnit.KG,
    val basis: LoadBasis = LoadBasis.UNKNOWN,
    val bothHandsConfirmed: Boolean? = null,
    val inferred: Boolean = false,
)
