package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side

/**
 * One slot of a block: a single set, or a pair of per-side sets. Skips are derived from stored
 * status.
 */
data class SetSlot(val ordinal: Int, val setIndex: Int, val sets: List<SetRecord>) {
    /**
     * A lone set logged for one side still counts as a pair.
     */
    val isPair: Boolean get() = sets.size > 1 || sets.any { it.side != Side.BOTH }
    /**
     * An empty slot, or one with mixed statuses, is neither complete nor skipped.
     */
    val isComplete: Boolean get() = sets.isNotEmpty() && sets.all { it.status == SetStatus.COMPLETED }
    val isSkipped: Boolean get() = sets.isNotEmpty() && sets.all { it.status == SetStatus.SKIPPED }

    fun side(side: Side): SetRecord? = sets.firstOrNull { it.side == side }
}
