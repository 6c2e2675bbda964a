/*
 * Serializable note for a body area; level and note may be absent.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class PainNote(
    val area: String,
    val level: Int? = null,
    val note: String? = null,
)
