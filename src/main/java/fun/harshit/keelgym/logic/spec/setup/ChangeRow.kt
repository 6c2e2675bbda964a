/*
 * Describes one prescription's set-count change within a session; delta and text come from oldSets
 * and newSets, so 3 and 5 give delta 2 and "3 → 5 sets".
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class ChangeRow(
    val sessionKey: String,
    val sessionLabel: String,
    val prescriptionId: String,
    val exerciseId: String,
    val name: String,
    val oldSets: Int,
    val newSets: Int,
    val perSide: Boolean,
) {
    val delta: Int get() = newSets - oldSets
    val changed: Boolean get() = delta != 0
    val text: String
        get() {
            val side = if (perSide) " per side" else ""
            return if (changed) "$oldSets → $newSets sets$side"
            else "$oldSets sets$side, unchanged"
        }
}
