package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of a regimen entry; serialized in lower case. */
@Serializable
enum class RegimenKind {
    /**
     * Serialized values come from these strings, not from the constant names.
     */
    @SerialName("reported") REPORTED,
    @SerialName("proposed") PROPOSED
}
