/*
 * Turns logged sets into progression advice for each prescribed exercise of a program.
 * adviseProgram walks a program version's training sessions and calls advise once per
 * prescription. advise picks the sets that belong to that prescription, finds their most recent
 * session at or before a cutoff, and hands that session's sets to evaluate. evaluate keeps one
 * completed working set per position and lists every missing fact as a reason; any reason yields
 * insufficient data, and otherwise it picks a scheme and judges each position. Every result is
 * built by adviseNone or evaluateFinish, and the object keeps no mutable state.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionPlan
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.StepKind

object ProgressionAdvisor {

    /**
     * Result when no usable session exists: state INSUFFICIENT_DATA, no scheme, positions or
     * session reference, and s1 as the only reason, worded as the thing still needed.
     */
    private fun adviseNone(p: ExercisePrescription, s1: String): ProgressionAdvice = ProgressionAdvice(
        exerciseId = p.exerciseId,
        prescriptionId = p.id,
        state = Accounting.ProgressionState.INSUFFICIENT_DATA,
        scheme = null,
        reasons = listOf(s1),
        positions = emptyList(),
        missing = emptyList(), caveats = emptyList(),
        basedOnSessionId = null, basedOnAt = null,
        headline = "Not enough data yet",
    )

    /**
     * Only TRAINING steps are advised, and prescriptions are sorted by order within each plan, so
     * results follow session order and then exercise order. Passing the plan key lets sets without
     * a prescription id still match.
     */
    fun adviseProgram(
        v: ProgramVersion, data: AnalyticsData,
        increments: Map<String, Double> = emptyMap(),
    ): List<Pair<SessionPlan, ProgressionAdvice>> = v.orderedSessions
        .filter { it.kind == StepKind.TRAINING }
        .flatMap { plan ->
            plan.prescriptions.sortedBy { it.order }.map { p ->
                plan to advise(p, data, planKey = plan.key, increments = increments)
            }
        }

    /**
     * Advice for one prescribed exercise, read from its most recent logged session.
     *
     * [planKey]: sets logged without a prescription id still count toward the slot whose
     * session snapshot carries this key.
     * [upToMs]: only sessions started at or before this instant are considered.
     * [increments]: equipment id -> load step; ready positions carry the current load plus
     * that step.
     */
    fun advise(
        p: ExercisePrescription, data: AnalyticsData, planKey: String? = null,
        increments: Map<String, Double> = emptyMap(),
        upToMs: Long = Long.MAX_VALUE,
    ): ProgressionAdvice {
        // A set matches on exercise id plus one of: the exact prescription id; no prescription id
        // and a session snapshot key equal to planKey; or, when planKey is null, any set without a
        // prescription id. If the session is absent from sessionById, the snapshot test fails.
        val mine = data.countedSets.filter {
            it.exerciseId == p.exerciseId && (
                it.prescriptionId == p.id ||
                (it.prescriptionId == null && planKey != null &&
                    data.sessionById[it.sessionId]?.prescriptionSnapshot?.key == planKey) ||
                (planKey == null && it.prescriptionId == null))
        }
        // This check runs before the time cutoff. The fallback below covers the case where every
        // matching session started after upToMs.
        if (mine.isEmpty()) return adviseNone(p, "a logged session for this exercise")
        // Groups by session, drops sessions that are not found or that started after upToMs, and
        // keeps the latest by startedAt. With sessions at 100 and 200 and upToMs 150, the session
        // at 100 is chosen.
        val latest = mine.groupBy { it.sessionId }.mapNotNull { (id, sets) ->
            data.sessionById[id]?.takeIf { s -> s.startedAt <= upToMs }?.let { it to sets }
        }.maxByOrNull { it.first.startedAt }
            ?: return adviseNone(p, "a logged session for this exercise")
        // Only that single session is judged; earlier sessions have no effect on the advice.
        return evaluate(p, latest.first, latest.second, data, increments)
    }

    /** Evaluates one session's sets against the prescription. */
    fun evaluate(
        p: ExercisePrescription, session: SessionRecord, sessionSets: List<SetRecord>,
        data: AnalyticsData, increments: Map<String, Double> = emptyMap(),
    ): ProgressionAdvice {
        // reasons block advice; progressLater holds explanatory lines that end up in the advice's
        // missing field; caveats are qualifiers that do not block.
        val reasons = ArrayList<String>()
        val progressLater = ArrayList<String>()
        val caveats = ArrayList<String>()
        // Only working set kinds with status COMPLETED remain.
        val sets = sessionSets
            .filter { it.setType.countsAsWorking && it.status != SetStatus.SKIPPED }
            .filter { it.status == SetStatus.COMPLETED }

        // Take one set per (set index, side) position: the latest one by time.
        val byPosition = sets.groupBy { it.setIndex to it.side }
            .mapValues { (_, list) -> list.maxByOrNull(data::timeOf)!! }

        // "Every prescribed set logged and completed" needs the plan size as context.
        if (byPosition.size < p.physicalEfforts) {
            // For example, two distinct positions logged against three prescribed efforts adds the
            // reason ending "(2 of 3)".
            reasons += "all prescribed sets logged and completed (${byPosition.size} of ${p.physicalEfforts})"
        }
        // Notice a missing side.
        if (p.perSide) {
            // Names every absent side of every set number from 1 to workingSets. With two working
            // sets and only set 1's left side logged, this gives three entries.
            val missing = (1..p.workingSets).flatMap { n ->
                listOf(Side.LEFT, Side.RIGHT)
                    .filter { (n to it) !in byPosition }
                    .map { s -> "${Labels.side(s).lowercase()} side of set $n" }
            }
            if (missing.isNotEmpty()) {
                reasons += "missing: ${missing.joinToString(", ")}"
            }
        }

        // Each fact missing on a counted set is a reason.
        val facts = byPosition.values
            .sortedWith(compareBy<SetRecord>({ it.setIndex }, { it.side.ordinal }))
            .map { Facts.of(it, data) }
        // facts are sorted by set index and then side, so the reasons read in set order.
        facts.forEach { f ->
            val set = "set ${f.position}${f.side.let { s -> Labels.side(s).let { l -> if (l.isEmpty()) "" else " ($l)" } }}"
            if (f.firstStageReps == null) reasons += "full-rep count on $set"
            if (f.loadValue == null) reasons += "load on $set"
            if (f.key.basis == LoadBasis.UNKNOWN) reasons += "load type (stack, per hand, total) on $set"
            // Effort counts as reported if either a RIR value or a known ending reason is present.
            if (f.set.reportedRir == null && f.set.endingReason == EndingReason.UNKNOWN) reasons += "reported effort on $set"
        }

        // Differing setups between sets block advice; a single setup may still carry caveats.
        val keys = facts.map { it.key }.distinct()

        // Mismatches of each later key against the first are merged and deduplicated; if
        // Comparability reports none, the generic "setup differed" is used.
        if (keys.size > 1) {
            val firstKey = keys.first()
            val mismatches = keys.drop(1)
                .flatMap { Comparability.match(firstKey, it).mismatches }
                .distinct()
                .joinToString(", ")
            reasons += "the same setup on every set (${mismatches.ifBlank { "setup differed" }})"
        } else if (keys.size == 1) {
            val caveatKey = keys.first()
            // The single key is compared with itself, so only caveats can result. The
            // inferred-basis flag is true when any fact's basis was inferred.
            for (caveat in Comparability.match(caveatKey, caveatKey, facts.any { it.basisInferred }, facts.any { it.basisInferred }).caveats) {
                if (caveat !in caveats) caveats += "$caveat, so the result assumes the same setup as before"
            }
        }
        // Drop duplicate reasons.
        val dedup = reasons.distinct()
        // The list is refilled in place because that same list object is passed to evaluateFinish.
        reasons.clear(); reasons.addAll(dedup)
        // Any reason ends evaluation with no scheme and no positions, but the session is still
        // recorded.
        if (reasons.isNotEmpty()) return Accounting.ProgressionState.INSUFFICIENT_DATA.let {
            evaluateFinish(p, reasons, progressLater, caveats, session, it, null, emptyList(), "Not enough data to suggest a change")
        }
        // No load is null here, because a missing load would have added a reason and returned
        // above.
        val keeps = facts.map { it.loadValue }

        // Any TOP or BACKOFF set chooses TOP_BACKOFF whatever the loads. Otherwise equal loads
        // give UNIFORM; loads of 50, 50 and 55 give PER_POSITION.
        val scheme = when {
            sets.any { it.setType == SetKind.TOP || it.setType == SetKind.BACKOFF } ->
                ProgressionScheme.TOP_BACKOFF
            keeps.distinct().size <= 1 ->
                ProgressionScheme.UNIFORM
            else -> ProgressionScheme.PER_POSITION
        }

        // Per-position readiness: top of the rep range without a concerning stop.
        // Effort harder than the RIR target only changes the note.
        val positions = facts.map { f ->
            val reps = f.firstStageReps!!
            val concern = f.set.endingReason in CONCERN
            // The non-null rep count is guaranteed by the reason check above. With repsMax 10, a
            // set of 10 or 12 reps is ready unless it stopped for a concern reason.
            val ready = reps >= p.repsMax && !concern
            val rir = f.set.reportedRir
            // Only applies to ready sets whose reported RIR is below the minimum target; it
            // changes the note but not readiness.
            val low = ready && rir != null && p.rirTargetMin != null && rir < p.rirTargetMin
            val note = when {
                // Note priority runs concern, then harder effort, then a shortfall; a ready set at
                // planned effort gets no note.
                concern -> "Stopped for ${endingText(f.set.endingReason)}: technique and comfort come first, so this set does not count."
                low -> "Reached ${p.repsMax} at harder effort than planned."
                reps < p.repsMax -> "${p.repsMax - reps} short of ${p.repsMax}."
                else -> null
            }
            // nextLoadValue is set only for a ready position that has a positive step for its own
            // equipment and a known load; for example, 40 + 2.5 gives 42.5.
            val increment = increments[f.set.equipmentId]
            PositionAdvice(
                position = f.position, side = f.side, load = f.load,
                reps = f.firstStageReps, ready = ready, note = note,
                nextLoadValue = if (ready && increment != null && increment > 0 && f.loadValue != null)
                    f.loadValue!! + increment else null,
            )
        }

        val offplan = facts.count { (it.firstStageReps ?: 0) > p.repsMax }
        if (offplan > 0) {
            progressLater += "$offplan set${if (offplan != 1) "s" else ""} went above ${p.repsMax} reps; that is saved as it happened."
        }
        // Counts partial reps plus full reps beyond the first stage. Two partials and 12 full
        // reps, 10 of them in the first stage, give 4.
        val ignored = facts.sumOf { f ->
            val s = Accounting.partialCount(f.set.segments).known
            val full = Accounting.totals(f.set).fullReps.known
            s + (full - (f.firstStageReps ?: 0))
        }
        if (ignored > 0) {
            progressLater += "Partials and drop-stage reps ($ignored) are not counted; only full reps of the main stage are."
        }

        // A uniform scheme needs every position ready; other schemes need at least one.
        val uniformReady = (scheme == ProgressionScheme.UNIFORM) && positions.all { it.ready }
        // anyReady is false for UNIFORM, so a uniform session with even one unready position falls
        // through to NOT_YET.
        val anyReady = (scheme != ProgressionScheme.UNIFORM) && positions.any { it.ready }
        // The step size and unit in the headline come from the first fact's equipment only, even
        // when positions differ.
        val increment = increments[facts.first().set.equipmentId]
        val incrementLabel = if (increment != null && increment > 0)
            "by ${Labels.num(increment)} ${Labels.unit(facts.first().key.unit)}".trim() else "by the smallest practical step"
        return when {
            uniformReady -> {
                val reached = positions.size
                progressLater.add(0, "Every one of the $reached sets reached ${p.repsMax} full reps at ${Labels.load(facts.first().load)}.")
                evaluateFinish(p, reasons, progressLater, caveats, session, Accounting.ProgressionState.ELIGIBLE,
                    scheme, positions, "Ready to go up $incrementLabel")
            }
            anyReady -> {
                val ready = positions.count { it.ready }
                val total = positions.size
                progressLater.add(0, "Loads differ between sets, so each set position is judged on its own load. $ready of $total reached ${p.repsMax} full reps.")
                evaluateFinish(p, reasons, progressLater, caveats, session, Accounting.ProgressionState.ELIGIBLE,
                    scheme, positions, "Raise only the sets that reached ${p.repsMax}, $incrementLabel")
            }
            else -> {
                val count = positions.count { !it.ready }
                val total = positions.size
                // Rep counts are all non-null at this point, so the zero fallback is never used
                // for best or lowest.
                val best = positions.maxOf { it.reps ?: 0 }
                val worst = positions.minOf { it.reps ?: 0 }
                progressLater.add(0, "$count of $total sets are still below ${p.repsMax} full reps (best: $best, lowest: $worst).")
                evaluateFinish(p, reasons, progressLater, caveats, session, Accounting.ProgressionState.NOT_YET,
                    scheme, positions, "Keep the load and aim for ${p.repsMax} on every set")
            }
        }
    }

    /**
     * Gives the wording for the three concern reasons; any other reason gets the generic text.
     */
    private fun endingText(r: EndingReason): String = when (r) {
        EndingReason.PAIN -> "pain"
        EndingReason.TECHNIQUE_LIMIT -> "technique"
        EndingReason.CONTROL_CONCERN -> "a control concern"
        else -> "another reason"
    }

    /**
     * toList copies each list, so later changes to the working lists do not alter the returned
     * advice.
     */
    private fun evaluateFinish(
        p: ExercisePrescription, reasons: ArrayList<String>, progressLater: ArrayList<String>,
        caveats: ArrayList<String>,
        session: SessionRecord?, state: Accounting.ProgressionState, scheme: ProgressionScheme?,
        positions: List<PositionAdvice>, nextStep: String,
    ) = ProgressionAdvice(
        exerciseId = p.exerciseId, prescriptionId = p.id, state = state, scheme = scheme,
        positions = positions, reasons = reasons.toList(),
        missing = progressLater.toList(), caveats = caveats.toList(),
        basedOnSessionId = session?.id, basedOnAt = session?.startedAt,
        headline = nextStep,
    )

    /**
     * A set that stops for one of these reasons is never ready, whatever its rep count.
     */
    private val CONCERN = setOf(EndingReason.PAIN, EndingReason.TECHNIQUE_LIMIT, EndingReason.CONTROL_CONCERN)
}
