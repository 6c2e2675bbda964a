/*
 * Status of a single set, serialized under the lowercase name given by each SerialName.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SetStatus {
    @SerialName("incomplete") INCOMPLETE,
    @SerialName("completed") COMPLETED,
    @SerialName("skipped") SKIPPED,
}
