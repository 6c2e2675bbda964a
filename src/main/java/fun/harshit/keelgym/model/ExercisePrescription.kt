/*
 * Holds one serializable exercise prescription within a plan, with a computed count of physical
 * efforts.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class ExercisePrescription(
    val id: String,
    val exerciseId: String,
    val order: Int,
    val workingSets: Int,
    val repsMin: Int = 6,
    val repsMax: Int = 8,
    val rirTargetMin: Int? = null,
    val rirTargetMax: Int? = null,
    val restSecondsMin: Int? = null,
    val restSecondsMax: Int? = null,
    val equipmentId: String? = null,
    val perSide: Boolean = false,
    val extensionPolicy: ExtensionPolicy = ExtensionPolicy(),
    val name: String = "",
    val movementEmphasis: String = "",
    val notes: String = "",
) {
    /**
     * Counts each side as its own effort when perSide is true, so 3 working sets give 6. Otherwise
     * it equals workingSets.
     */
    val physicalEfforts: Int get() = if (perSide) workingSets * 2 else workingSets
}
