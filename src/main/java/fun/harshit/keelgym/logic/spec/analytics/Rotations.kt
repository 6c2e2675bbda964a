/*
 * Groups completed sessions, in start order, into rotation runs. Advancing sessions form runs that
 * break whenever the position does not rise; every other session joins the latest run begun at or
 * before it, or stays loose. Each run becomes a bucket numbered from 1 with its span, distinct
 * positions done and a completeness flag.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.StepKind

/**
 * Attribution only — derived from date + rotationPosition.
 */
object Rotations {
    fun split(
        data: AnalyticsData,
        trainingSteps: Int? = data.program?.orderedSessions?.count { it.kind == StepKind.TRAINING },
    ): RotationSplit {
        val sessions = data.sessions
            .filter { it.status == SessionStatus.COMPLETED }
            .sortedBy { it.startedAt }
        val rotationAdvancing = sessions
            .filter { it.advancesRotation && it.rotationPosition != null }

        // A new run starts whenever the rotation position does not move forward.
        val splitRuns = mutableListOf<MutableList<SessionRecord>>()
        // The first session always opens a run.
        var last = Int.MAX_VALUE
        for (session in rotationAdvancing) {
            val position = session.rotationPosition!!
            // Positions 1,2,3,1,2 give runs [1,2,3] and [1,2]; a repeat such as 2,2 also starts a
            // run.
            if (splitRuns.isEmpty() || position <= last) splitRuns.add(mutableListOf())
            splitRuns.last().add(session)
            last = position
        }

        // Other sessions go to the latest run that started at or before them.
        val run = splitRuns.mapTo(mutableListOf<MutableList<SessionRecord>>()) { mutableListOf() }
        val loose = mutableListOf<SessionRecord>()
        for (session in sessions) {
            if (session in rotationAdvancing) continue
            val startedAt = session.startedAt
            // Runs are in start order, so the last run whose first session began at or before this
            // one wins; earlier sessions stay loose.
            val index = splitRuns
                .mapIndexed { candidateIndex, sessions -> candidateIndex to sessions.first().startedAt }
                .lastOrNull { (_, firstStarted) -> firstStarted <= startedAt }
                ?.first
            if (index == null) loose.add(session) else run[index].add(session)
        }

        val buckets = splitRuns.mapIndexed { index, trainingRuns ->
            val attendance = run[index] + trainingRuns
            val from = attendance.minOf { it.startedAt }
            // A missing end falls back to the start time.
            val to = attendance.maxOf { it.endedAt ?: it.startedAt }
            // Null when the step count is unknown; with 3 steps, positions 1,2,3 in the run make
            // it complete.
            val mostlyCompleted = trainingSteps
                ?.let { steps ->
                    steps > 0 &&
                        trainingRuns
                            .mapNotNullTo(mutableSetOf()) { it.rotationPosition }
                            .size >= steps
                }
            RotationBucket(
                index = index + 1,
                sessions = trainingRuns,
                extras = run[index],
                fromMs = from,
                toMs = to,
                complete = mostlyCompleted,
                stepsDone = trainingRuns
                    .mapNotNullTo(mutableSetOf()) { it.rotationPosition }
                    .size,
            )
        }
        return RotationSplit(buckets, loose)
    }
}
