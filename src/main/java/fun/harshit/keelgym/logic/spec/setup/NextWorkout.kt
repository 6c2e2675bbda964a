/*
 * Builds a display summary of the next rotation step for an active program version, or returns
 * null when there is no version, it is not ACTIVE, or Rotation.next finds no step. It reads the
 * sessions twice: first to find the latest completed session that advances the rotation, then to
 * count the abandoned sessions since then.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.Rotation
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus

object NextWorkout {
    fun compute(version: ProgramVersion?, sessions: List<SessionRecord>): NextWorkoutView? {
        if (version == null) return null
        if (version.status != ProgramStatus.ACTIVE) return null
        val next = Rotation.next(version, sessions) ?: return null
        // Last completed: fold keeping the running max, like maxByOrNull, without
        // materialising a second list.
        var last: SessionRecord? = null
        // The running max starts at -1, so the first match always wins. Because the comparison is
        // strict, a later session with an equal time does not replace an earlier one.
        var prefer = -1L
        for (s in sessions) if (s.status == SessionStatus.COMPLETED && s.advancesRotation && s.rotationPosition != null) {
            val key = s.endedAt ?: s.startedAt
            if (last == null || key > prefer) { prefer = key; last = s }
        }
        val lastAt: Long? = last?.let { it.endedAt ?: it.startedAt }
        // Abandoned sessions started since the last completed one.
        var abandoned = 0
        // With no completed session, every abandoned session counts. The >= also counts one that
        // started at exactly the last completed time.
        for (s in sessions) if (s.status == SessionStatus.ABANDONED && (lastAt == null || s.startedAt >= lastAt)) abandoned++
        val sets = next.plan.workingSetTotal
        // For example, 12 sets and 14 efforts give "12 working sets, 14 physical efforts"; equal
        // totals drop the second part.
        val efforts = next.plan.physicalEffortTotal
        // Exercise names follow prescription order, and a blank name falls back to the exerciseId.
        // restNote is null for zero rest steps and is singular only for exactly one. activeSession
        // is the first ACTIVE session in list order.
        return NextWorkoutView(
            position = next.position,
            label = next.plan.label,
            setsText = "$sets working sets" + (if (efforts != sets) ", $efforts physical efforts" else ""),
            exerciseNames = next.plan.prescriptions.sortedBy { it.order }.map { it.name.ifBlank { it.exerciseId } },
            restStepsBefore = next.restStepsBefore,
            restNote = if (next.restStepsBefore > 0) "${next.restStepsBefore} rest step${if (next.restStepsBefore == 1) "" else "s"} suggested first. Rest days can move; the order does not." else null,
            lastDoneText = last?.let {
                "${it.title.ifBlank { it.prescriptionSnapshot?.label ?: "Workout" }}" +
                    (it.localDate?.let { d -> " on $d" } ?: "")
            },
            activeSession = sessions.firstOrNull { it.status == SessionStatus.ACTIVE },
            abandonedSinceLast = abandoned,
            versionId = version.id
        )
    }
}
