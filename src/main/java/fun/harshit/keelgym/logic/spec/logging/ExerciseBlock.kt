package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus

/**
 * One exercise's slice of the session: its (optional) prescription, its warmups, its sets as slots,
 * and the previous values shown for reference.
 */
data class ExerciseBlock(
    val exerciseId: String,
    val order: Int,
    val prescription: ExercisePrescription?,
    val name: String,
    val detail: String,
    val warmups: List<SetRecord>,
    val slots: List<SetSlot>,
    /** Previous values, keyed by string id. */
    val previous: Map<String, Previous>,
) {
    /**
     * Skipped sets are dropped here, so every count below ignores them.
     */
    val workingSets: List<SetRecord> get() = slots.flatMap { it.sets }.filter { it.status != SetStatus.SKIPPED }
    val totalWorking: Int get() = workingSets.size
    val loggedWorking: Int get() = workingSets.count { it.status == SetStatus.COMPLETED }
    /**
     * A block needs at least one working set to be done, so one with no sets or only skipped ones
     * never is.
     */
    val isDone: Boolean get() = totalWorking > 0 && loggedWorking >= totalWorking
    /** True if the prescription is per side or any slot is a pair. */
    val perSide: Boolean get() = prescription?.perSide == true || slots.any { it.isPair }
}
