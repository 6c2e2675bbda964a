package `fun`.harshit.keelgym.model

/**
 * Pure rotation math. Given the steps of a ProgramVersion (non-training steps
 * skipped during the walk) and the user's sessions (rotationPosition lives on the
 * record), the next training day is the first training step after the last
 * completed rotation position, wrapping mod n and starting at index 0 when
 * nothing has been completed yet.
 */
object Rotation {

    data class Next(
        val position: Int,
        val plan: SessionPlan,
        /** Number of non-training steps passed before reaching this training day. */
        val restStepsBefore: Int,
    )

    fun next(version: ProgramVersion, sessions: List<SessionRecord>): Next? {
        val plans = version.orderedSessions
        if (plans.none { it.kind == StepKind.TRAINING }) return null
        val last = sessions
            .filter {
                it.status == SessionStatus.COMPLETED &&
                    it.advancesRotation &&
                    it.rotationPosition != null &&
                    it.programVersionId != null
            }
            .maxByOrNull { it.endedAt ?: it.startedAt }
        /**
         * -1 makes the first step land on index 0; a stored position beyond the step list is
         * clamped to the last index.
         */
        var idx = if (last == null) -1 else last.rotationPosition!!.coerceIn(0, plans.lastIndex)
        var passedRest = 0
        /**
         * One lap at most. Steps [TRAINING, REST, TRAINING] with last position 0 skip index 1 and
         * return Next(2, plan, 1).
         */
        repeat(plans.size) {
            idx = (idx + 1) % plans.size
            if (plans[idx].kind == StepKind.TRAINING) {
                return Next(idx, plans[idx], passedRest)
            }
            passedRest++
        }
        return null  // unreachable: a training step exists
    }
}
