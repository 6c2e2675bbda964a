/*
 * Reviews the latest completed training rotations and returns at most one suggested program
 * change, along with notes on what the data could not show. `review` splits the logged data into
 * rotations and keeps the most recent `rotationsRequired` completed ones. It builds a recovery
 * summary per rotation and a per-exercise review from `stat` and `trend`, then hands everything to
 * `suggest`. `suggest` checks in a fixed priority: repeated pain first, then a late-set rep drop,
 * and only then adding a set when nothing blocks extra volume. If none of these applies, it
 * suggests no change and gives the reasons.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.StepKind

object ThreeRotationReview {

    /**
     * Builds one `ExerciseReview` per plan and exercise pair, with one stat per rotation in which
     * that pair appears. Stats are appended in the order of `used`, so the first and last entries
     * are the oldest and newest rotations. An exercise skipped in a rotation simply has fewer
     * stats.
     */
    private fun exerciseReviews(
        used: List<RotationBucket>,
        data: AnalyticsData, t: ReviewTuning,
    ): List<ExerciseReview> {
        // Sessions without a prescription snapshot use an empty plan key, so all unplanned
        // sessions of one exercise share a single key.
        data class Key(val plan: String, val ex: String)

        val by = mutableMapOf<Key, MutableList<RotationExerciseStat>>()
        val prescr = hashMapOf<Key, ExercisePrescription>()
        val pLabel = hashMapOf<Key, String>()
        for (r in used) {
            // Only the latest session of each exercise within a rotation counts
            val latestPerEx = hashMapOf<Key, Pair<SessionRecord, List<SetRecord>>>()
            /**
             * Sorting by start time makes later sessions overwrite earlier ones in `latestPerEx`,
             * which leaves the latest session per key.
             */
            for (s in r.sessions.sortedBy { it.startedAt }) {
                val plan = s.prescriptionSnapshot
                // Only sets that `Accounting.workingSets` keeps are reviewed.
                val working = data.setsOf(s.id).let { Accounting.workingSets(it) }
                for ((ex, sets) in working.groupBy { it.exerciseId }) {
                    val key = Key(plan?.key ?: "", ex)
                    latestPerEx[key] = Pair(s, sets)
                    // The prescription is only written when the snapshot lists this exercise, so
                    // an earlier prescription survives a later session whose plan lacks it.
                    plan?.prescriptions?.firstOrNull { it.exerciseId == ex }?.let { prescr[key] = it }
                    pLabel[key] = plan?.label ?: ""
                }
            }
            for ((key, item) in latestPerEx) {
                val (s, sets) = item
                by.getOrPut(key) { mutableListOf() }.add(stat(r.index, s, sets, data))
            }
        }
        return by.map { (key, stats) ->
            val (dir, note) = trend(stats)
            // `lateDropRotations` and `painRotations` count rotations at or above the tuning
            // thresholds. A null drop-off or pain counts as 0.
            ExerciseReview(
                planKey = key.plan, planLabel = pLabel[key] ?: "", exerciseId = key.ex,
                prescription = prescr[key], stats = stats, firstStageTrend = dir,
                trendNote = note,
                lateDropRotations = stats.count { (it.dropOff ?: 0) >= t.dropOffReps },
                painRotations = stats.count { (it.maxPain ?: 0) >= t.painLevel },
                partialsHidingDrop = hidingDrop(stats),
            )
        }
    }

    /**
     * Detects full reps falling while partial reps rise between the last two rotations at the same
     * first-set load. For example, 20 full and 0 partial reps, then 18 full and 3 partial at 40,
     * gives true. Counts with any unknown reps never qualify.
     */
    private fun hidingDrop(stats: List<RotationExerciseStat>): Boolean {
        if (stats.size < 2) return false
        // `last` is the second-to-last rotation's stat, not the final one.
        val last = stats[stats.lastIndex - 1]
        val now = stats.last()
        if (last.firstSetLoad == null || last.firstSetLoad != now.firstSetLoad) return false
        if (last.fullRepsFirstStage.unknown > 0 || now.fullRepsFirstStage.unknown > 0) return false
        return now.fullRepsFirstStage.known < last.fullRepsFirstStage.known &&
            now.partialReps.known > last.partialReps.known
    }

    /**
     * Appends the plan label in parentheses only when it is not blank.
     */
    private fun name(e: ExerciseReview) =
        ExerciseNames.of(e.exerciseId) + if (e.planLabel.isBlank()) "" else " (${e.planLabel})"

    /**
     * `trainingSteps` defaults to the number of TRAINING steps in the program, or null when there
     * is no program.
     */
    fun review(
        data: AnalyticsData,
        tuning: ReviewTuning = ReviewTuning(),
        trainingSteps: Int? = data.program?.orderedSessions?.count { it.kind == StepKind.TRAINING },
    ): ReviewResult {
        val all = Rotations.split(data, trainingSteps).rotations
        // `complete != false` keeps rotations marked complete and those whose completeness is
        // null.
        val done = all.filter { it.complete != false }
        val used = done.takeLast(tuning.rotationsRequired)
        val uncertainty = listOf(
            "preference (how much you liked each exercise is not recorded yet)",
        )
        // The not-ready result also covers a `rotationsRequired` of 0, where `used` is empty.
        if (used.size < tuning.rotationsRequired || tuning.rotationsRequired < 1) {
            return ReviewResult(false, done.size, tuning.rotationsRequired, emptyList(), emptyList(), null,
                listOf(
                    "Only ${done.size} of ${tuning.rotationsRequired} completed rotations are logged, " +
                        "so there is not enough to review yet.",
                ), uncertainty,
            )
        }

        val recovery = used.map { recovery(it, data) }
        val exercises = exerciseReviews(used, data, tuning)

        val unc = mutableListOf<String>()
        // Fewer than two rotations with recovery data gets the stronger warning, matching the
        // `recKnown >= 2` gate in `suggest`.
        val recKnown = recovery.count { it.known }
        if (recKnown < 2) unc += "Recovery (sleep, soreness, pain, energy) was recorded for only " +
            "$recKnown of ${used.size} rotations. Missing recovery data is uncertainty, not good recovery."
        else if (recKnown < used.size) unc += "Recovery was recorded for $recKnown of ${used.size} rotations."
        // Durations are pooled across rotations, so the note compares known durations against all
        // sessions.
        val durKnown = recovery.sumOf { it.durationsKnown }
        val durTotal = recovery.sumOf { it.sessions }
        if (durKnown == 0) unc += "Session length is unknown (no workout end times), so time limits cannot be checked."
        else if (durKnown < durTotal) unc += "Session length is known for $durKnown of $durTotal workouts."
        val allSets = used.flatMap { r -> r.sessions.flatMap { data.setsOf(it.id) } }
        // A working set counts as missing effort only when it has neither a reported RIR nor a
        // known ending reason.
        val missing = Accounting.workingSets(allSets).count { it.reportedRir == null && it.endingReason == EndingReason.UNKNOWN }
        if (missing > 0) unc += "$missing working sets have no reported effort."

        // `unc` becomes the evidence of a no-change suggestion. The fixed `uncertainty` list is
        // returned separately.
        val s = suggest(exercises, recovery, recKnown, unc, tuning)
        return ReviewResult(true, done.size, tuning.rotationsRequired, recovery, exercises, s, unc, uncertainty)
    }

    /**
     * Summarises one exercise's working sets from one session. Drop-off and first or last values
     * come from a single side, while totals, set count and pain cover every side.
     */
    private fun stat(index: Int, s: SessionRecord, sets: List<SetRecord>, data: AnalyticsData): RotationExerciseStat {
        // Use the side with the most sets, ties broken by side order
        val backOff = sets.groupBy { it.side }.entries.sortedWith(
            compareByDescending<Map.Entry<Side, List<SetRecord>>> { it.value.size }
                .thenBy { it.key.ordinal }
        ).first().value.sortedBy { it.setIndex }
        val facts = backOff.map { Facts.of(it, data) }
        val first = facts.first()
        val last = facts.last()
        val dropOff: Int?
        val dropNote: String?
        when {
            // Drop-off needs two or more sets, known first-stage reps on both ends and the same
            // non-null load. For example, 12 reps then 9 reps at 40 gives 3.
            facts.size < 2 -> { dropOff = null; dropNote = "Only one set" }
            first.firstStageReps == null || last.firstStageReps == null ->
                { dropOff = null; dropNote = "Reps unknown on the first or last set" }
            first.loadValue == null || last.loadValue == null || first.loadValue != last.loadValue ->
                { dropOff = null; dropNote = "The load changed between sets, so the fall-off is not comparable" }
            else -> { dropOff = first.firstStageReps!! - last.firstStageReps!!; dropNote = null }
        }
        // Totals fold over every set, including the sides not chosen above.
        val totals = sets.map { Accounting.totals(it) }
        return RotationExerciseStat(
            rotation = index,
            sessionId = s.id,
            setsDone = sets.size,
            firstSetReps = first.firstStageReps,
            lastSetReps = last.firstStageReps,
            firstSetLoad = first.loadValue,
            lastSetLoad = last.loadValue,
            dropOff = dropOff,
            dropOffNote = dropNote,
            fullRepsFirstStage = totals.fold(RepCount.ZERO) { acc, t -> acc + t.firstStageFullReps },
            partialReps = totals.fold(RepCount.ZERO) { acc, t -> acc + t.partialReps },
            maxPain = sets.mapNotNull { it.pain }.maxOrNull(),
            setup = first.key,
        )
    }

    /**
     * Returns the first suggestion that applies, in the order pain, late drop, add a set, and
     * otherwise no change.
     */
    private fun suggest(
        ex: List<ExerciseReview>, rec: List<RotationRecovery>, recKnown: Int,
        unc: List<String>, t: ReviewTuning,
    ): ReviewSuggestion {
        // Each key has at most one stat per rotation, so `directional` holds exercises logged in
        // every reviewed rotation.
        val directional = ex.filter { it.stats.size >= t.rotationsRequired }
        // Session length comes from the latest rotation whose median is known.
        val sessionMinutes = rec.lastOrNull { it.medianMinutes != null }?.medianMinutes
        // Recovery counts as fine only with at least two recorded rotations and every maximum
        // below its threshold. A missing maximum counts as 0.
        val recoveryFine = recKnown >= 2 &&
            (rec.mapNotNull { it.maxPain }.maxOrNull() ?: 0) < t.painLevel &&
            (rec.mapNotNull { it.maxFatigue }.maxOrNull() ?: 0) < t.fatigueHigh &&
            (rec.mapNotNull { it.maxSoreness }.maxOrNull() ?: 0) < t.sorenessHigh

        // Pain is checked across all exercises, not only directional ones. The candidate is the
        // one with the most pain rotations, then the highest pain level.
        val painCandidate = ex.filter { it.painRotations >= 2 }
            .maxWithOrNull(
                compareBy<ExerciseReview>(
                    { it.painRotations },
                    { r -> r.stats.mapNotNull { it.maxPain }.maxOrNull() ?: 0 },
                )
            )
        if (painCandidate != null) {
            // With an unknown set count or one set, the kind is REVIEW_SETUP and the target equals
            // the current count. Otherwise the suggestion is one set fewer.
            val sets = painCandidate.prescription?.workingSets
            val pain = painCandidate.stats.mapNotNull { it.maxPain }.maxOrNull()
            return ReviewSuggestion(
                if (sets == null || sets <= 1) ReviewKind.REVIEW_SETUP else ReviewKind.REDUCE_SETS,
                painCandidate.exerciseId, painCandidate.planLabel,
                sets, if (sets == null || sets <= 1) sets else sets - 1,
                if (sets == null || sets <= 1) "${name(painCandidate)}: review the setup"
                else "${name(painCandidate)}: $sets to ${sets - 1} sets",
                (if (sets == null || sets <= 1)
                    "Pain of ${pain}/10 was reported on this exercise in ${painCandidate.painRotations} of " +
                        "${painCandidate.stats.size} rotations" +
                        (if (sets == null) " and its set count is unknown. " else " and it is already a single set. ") +
                        "Check the machine settings or the exercise itself."
                else
                    "Pain of ${pain}/10 was reported on this exercise in ${painCandidate.painRotations} of " +
                        "${painCandidate.stats.size} rotations. One fewer set is a small step; " +
                        "check the machine setup too."),
                listOf("Pain of $pain out of 10 reported on this exercise in " +
                        "${painCandidate.painRotations} of ${painCandidate.stats.size} rotations"),
            )
        }

        // A drop candidate needs a late drop in at least two rotations and at least 3 sets in
        // every rotation. It is ranked by drop rotations, then by total drop-off.
        val dropCandidate = directional.filter { r ->
            r.lateDropRotations >= 2 &&
                r.stats.none { it.setsDone < 3 }
        }.maxWithOrNull(
            compareBy<ExerciseReview>(
                { it.lateDropRotations },
                { r -> r.stats.mapNotNull { it.dropOff }.sum() },
            )
        )
        if (dropCandidate != null) {
            // Without a prescription, the last rotation's set count is used. That count is at
            // least 3 here, so the target is at least 2.
            val sets = dropCandidate.prescription?.workingSets ?: dropCandidate.stats.last().setsDone
            val drops = dropCandidate.stats.mapNotNull { r ->
                r.dropOff?.let { "rotation ${r.rotation}: $it fewer" }
            }
            return ReviewSuggestion(
                ReviewKind.REDUCE_SETS, dropCandidate.exerciseId, dropCandidate.planLabel,
                sets, sets - 1, "${name(dropCandidate)}: $sets to ${sets - 1} sets",
                "The last set lost ${t.dropOffReps} or more reps compared with the first set, at the same load, " +
                    "in ${dropCandidate.lateDropRotations} of ${dropCandidate.stats.size} rotations. " +
                    "Later sets are adding fatigue more than reps.",
                listOf("Reps lost from first to last set - " + drops.joinToString("; ")),
            )
        }

        // `blocks` collects reasons that prevent adding volume. Any entry leads to a no-change
        // result.
        val blocks = mutableListOf<String>()
        if (!recoveryFine) {
            blocks += if (recKnown < 2) "recovery data is missing, so adding volume would be a guess"
            else "soreness, pain or fatigue was high in at least one rotation"
        }
        if (sessionMinutes == null) blocks += "session length is unknown"
        else if (sessionMinutes + t.extraSetMinutes > t.sessionMinutesLimit)
            blocks += "workouts already take about ${Math.round(sessionMinutes)} minutes"

        // Reaching here means `sessionMinutes` was non-null, which is why the later `!!` calls
        // hold.
        if (blocks.isEmpty()) {
            // Ab crunch is handled on its own, only when prescribed at exactly one set, pain-free
            // and not trending down.
            val abs = directional.firstOrNull { r ->
                r.exerciseId == "ab-crunch" && r.prescription?.workingSets == 1 &&
                    r.painRotations == 0 && r.stats.none { it.setsDone < 1 } &&
                    r.firstStageTrend != Direction.DOWN
            }
            if (abs != null) return ReviewSuggestion(
                ReviewKind.ADD_SET, abs.exerciseId, null, 1, 2,
                "Ab crunch: 1 to 2 sets per workout",
                "Abs were done every rotation with no pain, recovery was recorded and stayed low-risk, " +
                    "and workouts take about ${Math.round(sessionMinutes!!)} minutes. This is a review, not automatic.",
                listOf("Recovery recorded in $recKnown of ${rec.size} rotations",
                    "Median session ${Math.round(sessionMinutes)} min"),
            )

            // A null drop-off counts as `Int.MAX_VALUE`, so every rotation needs a measured
            // drop-off of at most 1. The last set must also reach `repsMin`. Ties go to an UP
            // trend first, then fewer sets, then plan order.
            val addable = directional.filter { r ->
                val plan = r.prescription
                val last = r.stats.last()
                plan != null && r.exerciseId != "ab-crunch" &&
                    plan.workingSets < t.maxSetsPerExercise &&
                    r.painRotations == 0 && r.firstStageTrend != Direction.DOWN &&
                    !r.partialsHidingDrop &&
                    (last.dropOff ?: Int.MAX_VALUE) <= 1 &&
                    (last.lastSetReps ?: 0) >= plan.repsMin &&
                    r.stats.all { (it.dropOff ?: Int.MAX_VALUE) <= 1 }
            }.sortedWith(
                compareBy<ExerciseReview>(
                    { r -> if (r.firstStageTrend == Direction.UP) 0 else 1 },
                    { r -> r.prescription!!.workingSets },
                    { r -> r.prescription!!.order },
                )
            ).firstOrNull()
            if (addable != null) {
                // The filter required a non-null prescription, so `!!` holds.
                val plan = addable.prescription!!
                val last = addable.stats.last()
                return ReviewSuggestion(
                    ReviewKind.ADD_SET, addable.exerciseId, addable.planLabel,
                    plan.workingSets, plan.workingSets + 1,
                    "${name(addable)}: ${plan.workingSets} to ${plan.workingSets + 1} sets",
                    "Reps held up from the first to the last set (at most 1 rep lost in every rotation), " +
                        "the last set still reached ${last.lastSetReps} full reps, there was no pain, " +
                        "and workouts take about ${Math.round(sessionMinutes!!)} minutes.",
                    listOf(
                        addable.trendNote,
                        "Recovery recorded in $recKnown of ${rec.size} rotations",
                    ),
                )
            }
            // This is only reached when neither the ab crunch case nor any other exercise
            // qualified.
            blocks += "no exercise held its reps steadily from the first to the last set in every rotation"
        }
        val reason = blocks.joinToString("; ")
        // A no-change result carries the data uncertainty notes as its evidence.
        return ReviewSuggestion(
            ReviewKind.NO_CHANGE, null, null, null, null, "No change suggested",
            "Keep the program as it is: $reason.", unc,
        )
    }

    /**
     * Uses every session in the rotation. Recovery signals come from three places: pain from set
     * records, daily wellbeing entries and check-ins. Fatigue comes only from check-ins, and
     * soreness only from daily wellbeing areas.
     */
    fun recovery(r: RotationBucket, data: AnalyticsData): RotationRecovery {
        val sessions = r.allSessions
        val durations = sessions.mapNotNull { data.durationMinutes(it) }.sorted()
        // This is the median duration. For example, [40, 50, 70] gives 50, and [40, 50, 60, 70]
        // gives 55.0.
        val minutes = durations
            .let { if (it.isEmpty()) null else if (it.size % 2 == 1) it[it.size / 2] else (it[it.size / 2] + it[it.size / 2 - 1]) / 2.0 }
        val checkIns = sessions.mapNotNull { it.recoveryCheckin }
        // Only check-ins with pain, fatigue or sleep count toward `checkins` and the pain and
        // fatigue maxima.
        val checkDetail = checkIns.filter { it.pain != null || it.fatigue != null || it.sleepHours != null }
        val fromDate = data.dateOf(r.fromMs).toString()
        val toDate = data.dateOf(r.toMs).toString()
        // Wellbeing days are matched by comparing their date against the rotation's date range as
        // strings, inclusive at both ends. A day counts only if it records something.
        val daily = data.wellbeing.filter { it.date >= fromDate && it.date <= toDate &&
            (it.sleepHours != null || it.energy != null || it.sorenessByArea.isNotEmpty() || it.pain.isNotEmpty()) }
        val pains = sessions.flatMap { data.setsOf(it.id) }.mapNotNull { it.pain } +
            (daily.flatMap { it.pain.mapNotNull { p -> p.level } } + checkDetail.mapNotNull { it.pain })
        return RotationRecovery(
            rotation = r.index,
            sessions = sessions.size,
            medianMinutes = minutes,
            durationsKnown = durations.size,
            checkins = checkDetail.size,
            wellbeingDays = daily.size,
            maxPain = pains.maxOrNull(),
            maxFatigue = checkDetail.mapNotNull { it.fatigue }.maxOrNull(),
            maxSoreness = daily.flatMap { it.sorenessByArea.values }.maxOrNull(),
        )
    }

    /**
     * Compares the first set of the oldest and newest rotations. A higher load is UP if reps fell
     * by at most 1 and FLAT otherwise, and a lower load is DOWN. At the same load, the rep change
     * decides. For example, 40x10 then 45x9 is UP, while 45x8 is FLAT.
     */
    fun trend(stats: List<RotationExerciseStat>): Pair<Direction, String> {
        if (stats.size < 2) return Pair(Direction.UNKNOWN, "Not logged in every rotation")
        val first = stats.first()
        val last = stats.last()
        // A changed setup makes loads and reps incomparable, so no direction is given.
        if (first.setup != last.setup)
            return Pair(Direction.UNKNOWN,
                "The setup changed, so the first and last rotation are not comparable")
        val l1 = first.firstSetLoad; val l2 = last.firstSetLoad
        val r1 = first.firstSetReps; val r2 = last.firstSetReps
        if (l1 == null || l2 == null || r1 == null || r2 == null)
            return Pair(Direction.UNKNOWN, "Load or reps missing on the first set")
        val note = "First set: ${Labels.num(l1)} x $r1 in rotation ${first.rotation}, " +
            "${Labels.num(l2)} x $r2 in rotation ${last.rotation}"
        return when {
            l2 > l1 -> Pair(if (r2 >= r1 - 1) Direction.UP else Direction.FLAT, note)
            l2 < l1 -> Pair(Direction.DOWN, note)
            r2 - r1 >= 1 -> Pair(Direction.UP, note)
            r2 - r1 <= -1 -> Pair(Direction.DOWN, note)
            else -> Pair(Direction.FLAT, note)
        }
    }
}
