/*
 * Lists what a load's number measures, such as per hand, total barbell or machine stack.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LoadBasis {
    /**
     * Each constant reads and writes its snake_case SerialName, so renaming a constant leaves the
     * JSON unchanged.
     */
    @SerialName("machine_stack") MACHINE_STACK,
    @SerialName("per_hand") PER_HAND,
    @SerialName("total_barbell") TOTAL_BARBELL,
    @SerialName("plate_loaded_total") PLATE_LOADED_TOTAL,
    @SerialName("bodyweight") BODYWEIGHT,
    @SerialName("assisted") ASSISTED,
    @SerialName("cable_stack") CABLE_STACK,
    @SerialName("nominal_handle") NOMINAL_HANDLE,
    @SerialName("other") OTHER,
    @SerialName("unknown") UNKNOWN,
}
