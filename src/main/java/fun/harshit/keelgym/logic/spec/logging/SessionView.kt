package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus

/**
 * Shared read model for one logging session. Every accessor is a pure derivation — nothing is
 * stored that could drift from the sets.
 */
data class SessionView(
    val session: SessionRecord,
    /** Exercise blocks in order. */
    val blocks: List<ExerciseBlock>,
    /** Every set of the session. */
    val sets: List<SetRecord>,
    val equipment: List<Equipment>,
    val lastCompletedAt: Long?,
) {
    /** The block holding [setId], searching warmups and slots alike. */
    fun blockOf(setId: String): ExerciseBlock? = blocks.firstOrNull { block ->
        block.warmups.any { it.id == setId } || block.slots.any { s -> s.sets.any { it.id == setId } }
    }

    /** Number of completed working sets. */
    val workingDone: Int get() = sets.count { it.setType.countsAsWorking && it.status == SetStatus.COMPLETED }

    /**
     * Pending and completed working sets both count; only skipped ones drop out. Example: 4
     * working sets, 1 skipped, 2 completed gives 2 of 3.
     */
    val workingTotal: Int get() = sets.count { it.setType.countsAsWorking && it.status != SetStatus.SKIPPED }

    /** Block with the most recently logged set. */
    fun lastLoggedBlock(): ExerciseBlock? =
        sets.filter { it.completedAt != null }.maxByOrNull { it.completedAt ?: 0L }?.let { blockOf(it.id) }

    /**
     * Returns null when no set has this id.
     */
    fun set(id: String): SetRecord? = sets.firstOrNull { it.id == id }
}
