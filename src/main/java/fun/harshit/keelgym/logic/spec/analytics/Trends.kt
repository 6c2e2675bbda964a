package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.SessionStatus

/**
 * Derived trend metrics from recorded set facts.
 *
 * Series are grouped by exercise + SetupKey and are never averaged across different setups.
 */
object Trends {

    /**
     * Exercises come out newest first.
     */
    fun exercises(data: AnalyticsData): List<ExerciseSummary> =
        Facts.working(data).groupBy { it.set.exerciseId }.map { (id, fs) ->
            ExerciseSummary(
                exerciseId = id,
                sets = fs.size,
                sessions = fs.map { it.set.sessionId }.toSet().size,
                lastAt = fs.maxOf { it.at },
            )
        }.sortedByDescending { it.lastAt }

    fun baselinesFor(data: AnalyticsData, exerciseId: String): List<BaselineObservation> =
        data.baselines.filter { it.exerciseId == exerciseId }

    fun setups(data: AnalyticsData, exerciseId: String): List<SetupGroup> =
        Facts.working(data, exerciseId).groupBy { it.key }.map { (key, fs) ->
            // A single fact with an inferred basis marks the whole group as suspect.
            val basisSuspect = fs.any { it.basisInferred }
            // The session count uses distinct ids, because a session usually holds several sets.
            SetupGroup(key, fs, Comparability.groupMatch(key, basisSuspect), fs.maxOf { it.at }, fs.map { it.set.sessionId }.toSet().size)
        }.sortedByDescending { it.lastAt }

    fun series(g: SetupGroup, data: AnalyticsData): List<TrendPoint> =
        g.facts.groupBy { it.set.sessionId }.map { (sessionId, fs) ->
            // Top proven set steers the headline (most reps at the heaviest load).
            val top = fs.filter { it.loadValue != null && it.firstStageReps != null }
                .maxWithOrNull(compareBy({ it.loadValue }, { it.firstStageReps }))
            // Full reps beyond the first-stage share are counted as drop-stage work.
            var full = RepCount.ZERO
            fs.forEach { full += it.totals.fullReps }
            var firstFull = RepCount.ZERO
            fs.forEach { firstFull += it.totals.firstStageFullReps }
            // Known and unknown parts are floored separately: 18 known full against 15 known
            // first-stage gives 3 drop-stage, and 12 against 15 gives 0.
            TrendPoint(
                sessionId = sessionId,
                at = fs.minOf { it.at },
                topLoad = top?.loadValue,
                topReps = top?.firstStageReps,
                topPosition = top?.position,
                workingSets = fs.size,
                firstStageFull = firstFull,
                dropStageFull = RepCount(
                    (full.known - firstFull.known).coerceAtLeast(0),
                    (full.unknown - firstFull.unknown).coerceAtLeast(0),
                ),
                // Partial reps are kept apart from the full totals.
                partial = fs.fold(RepCount.ZERO) { acc, f -> acc + f.totals.partialReps },
                failedAttempts = fs.sumOf { it.totals.failedAttempts },
                durationMin = data.sessionById[sessionId]?.let { data.durationMinutes(it) },
            )
        }.sortedBy { it.at }

    fun records(g: SetupGroup): List<PrEvent> =
        Records.groups(g.facts)
            .flatMap { Records.prs(it) }
            .sortedBy { it.fact.at }

    /**
     * True when the last two points share the same top load, both have fully known first-stage
     * counts, and first-stage full reps fell while partial reps rose.
     */
    fun partialsHidingDrop(points: List<TrendPoint>): Boolean {
        // Fewer than two points gives false.
        if (points.size < 2) return false
        val previous = points[points.lastIndex - 1]
        val last = points.last()
        // Two points that both lack a proven top set have null loads, which compare equal here.
        if (last.topLoad != previous.topLoad) return false
        // Unknown counts must be zero on both sides, because only the known parts are compared
        // below.
        val fullKnown = last.firstStageFull.unknown <= 0 && previous.firstStageFull.unknown <= 0
        return fullKnown &&
            last.firstStageFull.known < previous.firstStageFull.known && // first-stage full fell …
            last.partial.known > previous.partial.known                  // … while partials rose
    }

    /**
     * Durations of completed sessions in start order, with their median and fastest time.
     * Completed sessions without a known duration are counted as excluded.
     */
    fun sessionTimes(data: AnalyticsData): SessionTimeSummary {
        val completed = data.sessions
            .filter { it.status == SessionStatus.COMPLETED }
            .sortedBy { it.startedAt }
        // Completed sessions without a duration are dropped here and counted as excluded in the
        // summary.
        val points = completed.mapNotNull { session ->
            val minutes = data.durationMinutes(session) ?: return@mapNotNull null
            // A blank title falls back to the prescription label, then to "Workout".
            SessionTimePoint(
                sessionId = session.id,
                at = session.startedAt,
                title = session.title.ifBlank { session.prescriptionSnapshot?.label ?: "Workout" },
                minutes = minutes,
            )
        }
        // Sorted ascending, so the last element is the longest time, or null when no session has
        // a duration.
        val sorted = points.map { it.minutes }.sorted()
        val median = if (sorted.isEmpty()) null else {
            val mid = sorted.size / 2
            // With an even count the two middle values are averaged: 30, 40, 50, 60 minutes gives
            // (40 + 50) / 2 = 45.
            if (sorted.size % 2 == 1) sorted[mid] else (sorted[mid] + sorted[mid - 1]) / 2.0
        }
        return SessionTimeSummary(
            points = points,
            medianMinutes = median,
            longestMinutes = sorted.lastOrNull(),
            missingEnd = completed.size - points.size,
        )
    }
}
