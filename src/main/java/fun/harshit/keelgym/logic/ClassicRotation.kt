package `fun`.harshit.keelgym.logic

/**
 * Classic (cursor) rotation of a [Program]: pure logic that decides how the program's pointer is
 * rolled back when a workout is deleted or a trashed workout is restored.
 *
 * Only workouts that belong to the program (`programId == program.id`) can move its cursor.
 */
object ClassicRotation {
    /**
     * The pointer that undoes the rotation caused by [deleted], or `null` to leave the cursor
     * untouched. The rewind to the workout's own day index happens only when the pointer still sits
     * on the day right after it and no later completed workout of the same program exists in
     * [remaining], the workouts left after the delete.
     */
    fun pointerAfterDelete(program: Program?, deleted: Workout, remaining: List<Workout>): Int? {
        if (program == null || deleted.programId != program.id) return null
        // Guards the modulo below: a program with no days would divide by zero.
        if (program.days.isEmpty()) return null
        val i = deleted.dayIndex
        if (i !in program.days.indices) return null
        // The pointer wraps: with 3 days, deleting a day-2 workout rewinds only if the pointer is
        // 0.
        if (program.pointer != (i + 1) % program.days.size) return null
        // A later completed workout has advanced the cursor itself, so rewinding would undo its
        // step.
        val later = remaining.any {
            it.status == "done" && it.programId == program.id && it.startedAt > deleted.startedAt
        }
        if (later) return null
        return i
    }

    /**
     * The pointer to restore from a trash row's [TrashEntry.rotFrom], or `null` when the rotation
     * must not be reverted: the program is gone, the entry carries no rotation, the pointer has moved
     * off [TrashEntry.rotTo], or [TrashEntry.rotFrom] is no longer a valid day index.
     */
    fun pointerAfterRestore(program: Program?, entry: TrashEntry): Int? {
        if (program == null || entry.rotProgramId != program.id) return null
        // Negative values mean the trash row recorded no rotation.
        if (entry.rotFrom < 0 || entry.rotTo < 0) return null
        if (program.pointer != entry.rotTo) return null
        return if (entry.rotFrom in program.days.indices) entry.rotFrom else null
    }
}
