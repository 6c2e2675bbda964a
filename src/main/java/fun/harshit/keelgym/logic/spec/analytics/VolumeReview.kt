/*
 * Builds volume reports from logged sets: exerciseWindow condenses one exercise's sets into
 * exposure, effort, rep and unilateral figures, and report runs it per exercise and folds the
 * results into per-muscle rows through a MuscleMap. perRotation and rolling only choose each
 * window's sets and session count before calling report. Working, warmup, pairing and per-set
 * totals all come from Accounting.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.SecondsTotal
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.SubsequentSummary

object VolumeReview {

    /**
     * An effort is a two-sided working set or a complete unilateral pair. Reps past the first
     * stage are fullReps minus firstStage, clamped at zero per known and unknown part: 30 known
     * full reps with 24 in the first stage gives 6.
     */
    fun exerciseWindow(exerciseId: String, sets: List<SetRecord>): ExerciseWindow {
        val working = Accounting.workingSets(sets)
        val exposuresLeft = working.count { !Facts.hasExtension(it.segments) && it.setType !in Facts.TECHNIQUE_KINDS }
        // Pairing runs only when some working set is one-sided, and it is given all sets;
        // otherwise uni is null and the unilateral terms below become 0.
        val uni = if (working.any { it.side != Side.BOTH }) Accounting.unilateral(sets, exerciseId) else null
        val eDoubles = working.count { it.side == Side.BOTH }
        val pairsComplete = uni?.pairs?.count { it.state == Accounting.PairState.COMPLETE } ?: 0
        val efforts = eDoubles + pairsComplete
        val totals = working.map { Accounting.totals(it) }
        val fullReps = totals.fold(RepCount.ZERO) { a, t -> a + t.fullReps }
        val firstStage = totals.fold(RepCount.ZERO) { a, t -> a + t.firstStageFullReps }
        val subseqAll = working.flatMap { Accounting.subsequent(it.segments) }
        // Subsequent segments are summed per exerciseId they name.
        val subseqByEx = subseqAll.groupBy { it.exerciseId }.map { (ex, l) ->
            SubsequentSummary(ex,
                l.fold(RepCount.ZERO) { a, s -> a + s.reps },
                l.fold(RepCount.ZERO) { a, s -> a + s.partialReps },
                l.fold(SecondsTotal.ZERO) { a, s -> a + s.holdSeconds },
                l.sumOf { it.bouts })
        }
        // working sets that carry an extension or a technique kind
        val techniqueSets = working.size - exposuresLeft
        return ExerciseWindow(
            exerciseId,
            exposuresLeft,
            techniqueSets,
            Accounting.warmupSets(sets).size,
            efforts,
            eDoubles + (uni?.totalEfforts ?: 0),
            totals.fold(RepCount.ZERO) { a, t -> a + t.partialReps },
            totals.sumOf { t -> t.stages.count { it.isDrop } },
            RepCount(
                maxOf(0, fullReps.known - firstStage.known),
                maxOf(0, fullReps.unknown - firstStage.unknown)),
            totals.sumOf { it.failedAttempts },
            subseqByEx,
            uni,
            firstStage,
            Accounting.volume(sets))
    }

    /**
     * Per training-rotation report.
     */
    fun perRotation(
        analytics: AnalyticsData,
        muscleMap: MuscleMap = MuscleMap.default,
        trainingSteps: Int? = null
    ): List<WindowReport> =
        (if (trainingSteps != null) Rotations.split(analytics, trainingSteps)
         else Rotations.split(analytics)).rotations.map { rot ->
            val ids = rot.allSessions.map { it.id }.toHashSet()
            // Sets match a rotation by session id, but sessionCount counts every session in the
            // rotation, including ones without counted sets.
            val sets = analytics.countedSets.filter { it.sessionId in ids }
            report("Rotation ${rot.index}", rot.fromMs, rot.toMs, sets,
                sessionCount = rot.allSessions.size, muscleMap = muscleMap)
        }.toList()

    /** Buckets are half-open [from, to); the newest bucket is
     *  right-inclusive at [nowMs]. */
    fun rolling(
        analytics: AnalyticsData,
        nowMs: Long,
        days: Int = 7,
        windows: Int = 4,
        muscleMap: MuscleMap = MuscleMap.default
    ): List<WindowReport> {
        val day = 86_400_000L
        // With 7 days and 4 windows, the span is 604_800_000 ms and the reports cover the last 28
        // days, newest first.
        val span = (if (days < 1) 1 else days) * day
        return (0 until windows.coerceIn(1, 52)).map { i ->
            val to = nowMs - i * span
            val from = to - span
            val sets = analytics.countedSets.filter { s ->
                val t = analytics.timeOf(s)
                // Older windows stop one millisecond before to, so a set exactly on a shared
                // boundary lands only in the newer window.
                t in from..(to - if (i == 0) 0 else 1)
            }
            val label = if (i == 0) "Last $days days"
                        else "$days days ending ${Labels.dateRange(to, to, analytics.zone)}"
            report(label, from, to, sets,
                sessionCount = sets.map { it.sessionId }.toSet().size,
                muscleMap = muscleMap)
        }
    }

    fun report(label: String, fromMs: Long, toMs: Long, sets: List<SetRecord>,
               sessionCount: Int, muscleMap: MuscleMap = MuscleMap.default): WindowReport {
        val byEx = sets.groupBy { it.exerciseId }
        // Exercises with neither working efforts nor warmups are dropped, and sorting by id also
        // fixes the order in which muscle rows are created.
        val exercises = byEx.map { (ex, list) -> exerciseWindow(ex, list) }
            .filter { it.workingEfforts > 0 || it.warmupSets > 0 }
            .sortedBy { it.exerciseId }

        // muscle -> [directSets, unilateralEfforts, exposuresLeft, exposuresRight, incompletePairs, indirect, direct]
        val agg = LinkedHashMap<String, IntArray>()
        fun row(m: String) = agg.getOrPut(m) { IntArray(7) }
        for (ew in exercises) {
            val list = byEx[ew.exerciseId] ?: continue
            val uni = ew.unilateral
            // These repeat exerciseWindow's counts, so a muscle's direct effort total matches the
            // exercise's efforts.
            val eDoublesAll = Accounting.workingSets(list).count { it.side == Side.BOTH }
            val pairsAll = uni?.pairs?.count { it.state == Accounting.PairState.COMPLETE } ?: 0
            for (m in muscleMap.directOf(ew.exerciseId)) {
                val r = row(m)
                r[0] += eDoublesAll
                r[1] += uni?.totalEfforts ?: 0
                r[2] += uni?.exposuresLeft ?: 0
                r[3] += uni?.exposuresRight ?: 0
                r[4] += uni?.incompletePairs?.size ?: 0
                r[6] += eDoublesAll + pairsAll
            }
            // Indirect muscles get only the combined effort count in slot 5.
            for (m in muscleMap.indirectOf(ew.exerciseId)) {
                val r = row(m); r[5] += eDoublesAll + pairsAll
            }
        }
        val known = MuscleMap.order.filter { agg.containsKey(it) }
        val extras = agg.keys.filter { it !in MuscleMap.order }
        // Unlisted muscles come first in first-hit order, then listed ones in MuscleMap.order.
        val muscles = (extras + known).map { m ->
            val r = agg.getValue(m)
            MuscleLine(m, r[6], r[0] + r[1], r[0], r[1], r[2], r[3], r[4], r[5])
        }.filter { it.directSets > 0 || it.directEfforts > 0 || it.indirectSets > 0 || it.incompletePairs > 0 }

        // Unmapped exercises still count toward these totals.
        return WindowReport(
            label = label, fromMs = fromMs, toMs = toMs,
            sessionCount = sessionCount,
            exercises = exercises,
            muscles = muscles,
            workingExposures = exercises.sumOf { it.workingExposures },
            workingEfforts = exercises.sumOf { it.workingEfforts },
            warmupSets = exercises.sumOf { it.warmupSets },
            unmappedExercises = exercises.map { it.exerciseId }.filter { !muscleMap.isMapped(it) })
    }
}
