package `fun`.harshit.keelgym.model

/**
 * Stateless set accounting over [Segment] data.
 *
 * One completed working set counts as one physical effort, however its
 * internal segments split the reps.
 *
 * Rep counts carry known and unknown parts separately ([RepCount]) so an
 * unknown count never merges into a rep total.
 */
object Accounting {

    // --- segment tree flattening -------------------------------------------

    fun flatten(segments: List<Segment>): List<PlacedSegment> {
        val out = mutableListOf<PlacedSegment>()
        var counter = 1

        fun walk(segs: List<Segment>, stage: Int, depth: Int, inherited: Load?) {
            for (seg in segs) {
                if (seg is DropStage) {
                    // Each drop gets a fresh stage number in visiting order, so nested drops get
                    // later numbers. For [FullReps, Drop{FullReps, Drop{FullReps}}] the stages are
                    // 0, 1, 1, 2, 2, and top-level segments stay at stage 0.
                    val dropStage = counter++
                    val load = seg.load ?: inherited
                    // The drop's own row records the load it inherited, not its own load. Only its
                    // children see seg.load, falling back to the outer load when the drop has
                    // none.
                    out += PlacedSegment(seg, dropStage, depth + 1, inherited)
                    walk(seg.segments, dropStage, depth + 1, load)
                } else {
                    out += PlacedSegment(seg, stage, depth, inherited)
                }
            }
        }

        walk(segments, 0, 0, null)
        return out
    }

    // --- set totals ---------------------------------------------------------

    fun totals(set: SetRecord): SetTotals = totals(set.segments)

    fun totals(segments: List<Segment>): SetTotals {
        return SetTotals(
            fullRepCount(segments),
            firstStageFullReps(segments),
            partialCount(segments),
            failedAttempts(segments),
            holdSeconds(segments),
            stages(segments),
            // Subsequent work is attributed per exercise; it is never added to any
            // prescribed exercise's totals.
            subsequent(segments),
        )
    }

    fun fullRepCount(segments: List<Segment>): RepCount =
        flatten(segments).filter { it.segment is FullReps }
            .fold(RepCount.ZERO) { acc, placed -> acc + toRepCount((placed.segment as FullReps).reps) }

    /** Full reps at stage 0 only; every drop stage is excluded. */
    fun firstStageFullReps(segments: List<Segment>): RepCount =
        flatten(segments).filter { it.stage == 0 && it.segment is FullReps }
            .fold(RepCount.ZERO) { acc, placed -> acc + toRepCount((placed.segment as FullReps).reps) }

    fun partialCount(segments: List<Segment>): RepCount =
        flatten(segments).filter { it.segment is PartialReps }
            .fold(RepCount.ZERO) { acc, placed -> acc + toRepCount((placed.segment as PartialReps).reps) }

    fun failedAttempts(segments: List<Segment>): Int =
        flatten(segments).sumOf { (it.segment as? FailedAttempt)?.attempts ?: 0 }

    fun holdSeconds(segments: List<Segment>): SecondsTotal =
        flatten(segments).filter { it.segment is IsometricHold }
            .fold(SecondsTotal.ZERO) { acc, placed -> acc + toSecondsTotal((placed.segment as IsometricHold).seconds) }

    private fun toRepCount(reps: Int?): RepCount =
        if (reps == null) RepCount(0, 1) else RepCount(reps, 0)

    private fun toSecondsTotal(seconds: Double?): SecondsTotal =
        if (seconds == null) SecondsTotal(0.0, 1) else SecondsTotal(seconds, 0)

    /** Both-hands total of a per-hand load, only when both hands are confirmed. */
    fun dumbbellTotal(load: Load): Double? =
        if (load.basis == LoadBasis.PER_HAND && load.bothHandsConfirmed == true) load.value?.let { it * 2.0 } else null

    // --- stages -------------------------------------------------------------

    fun stages(segments: List<Segment>): List<StageSummary> {
        val placed = flatten(segments)
        val stageNumbers = placed.map { it.stage }.toSet().sorted()
        return stageNumbers.map { stageNo ->
            val segs = placed.filter { it.stage == stageNo && it.segment !is DropStage && it.segment !is SubsequentExercise }
            // A stage number above 0 belongs to exactly one DropStage, because each drop takes a
            // fresh number.
            val dropSeg = placed.firstOrNull { it.stage == stageNo && it.segment is DropStage }?.segment as? DropStage
            val loads = segs.mapNotNull { it.effectiveLoad }
            // The drop segment's own load is put first because its placed row carries the parent's
            // load. That makes it the primary load of the stage; distinct() keeps first-seen
            // order.
            val effective = listOfNotNull(dropSeg?.load) + loads
            StageSummary(
                stageNo,
                stageNo > 0,
                effective.distinct().firstOrNull(),
                effective.distinct(),
                segs.filter { it.segment is FullReps }
                    .fold(RepCount.ZERO) { acc, s -> acc + toRepCount((s.segment as FullReps).reps) },
                segs.filter { it.segment is PartialReps }
                    .fold(RepCount.ZERO) { acc, s -> acc + toRepCount((s.segment as PartialReps).reps) },
                segs.filter { it.segment is IsometricHold }
                    .fold(SecondsTotal.ZERO) { acc, s -> acc + toSecondsTotal((s.segment as IsometricHold).seconds) },
                segs.sumOf { (it.segment as? FailedAttempt)?.attempts ?: 0 },
            )
        }
    }

    // --- subsequent exercises: attributed separately, never added to prescription

    fun subsequent(segments: List<Segment>): List<SubsequentSummary> {
        val marks = flatten(segments).mapNotNull { it.segment as? SubsequentExercise }
        return marks.groupBy { it.exerciseId }.map { (exerciseId, group) ->
            SubsequentSummary(
                exerciseId,
                group.fold(RepCount.ZERO) { acc, m ->
                    acc + when {
                        // A mark with no reps, partials or hold is one unknown full-rep effort. A
                        // mark with only partials or a hold adds nothing to full reps, known or
                        // unknown.
                        m.reps == null && m.partialReps == null && m.holdSeconds == null -> RepCount(0, 1)
                        m.reps != null -> RepCount(m.reps, 0)
                        else -> RepCount.ZERO
                    }
                },
                group.fold(RepCount.ZERO) { acc, m -> acc + (m.partialReps?.let { RepCount(it, 0) } ?: RepCount.ZERO) },
                group.fold(SecondsTotal.ZERO) { acc, m -> acc + (m.holdSeconds?.let { SecondsTotal(it.toDouble(), 0) } ?: SecondsTotal.ZERO) },
                group.size,
            )
        }
    }

    // --- working vs warm-up, completed vs skipped ---------------------------

    fun workingSets(sets: List<SetRecord>): List<SetRecord> =
        sets.filter { it.status == SetStatus.COMPLETED && it.setType.countsAsWorking }

    fun warmupSets(sets: List<SetRecord>): List<SetRecord> =
        sets.filter { it.status == SetStatus.COMPLETED && !it.setType.countsAsWorking }

    /**
     * A null exerciseId counts working sets of every exercise.
     */
    fun workingSetCount(sets: List<SetRecord>, exerciseId: String? = null): Int =
        workingSets(sets).count { exerciseId == null || it.exerciseId == exerciseId }

    // --- progression eligibility -------------------------------------------

    enum class ProgressionState { ELIGIBLE, NOT_YET, INSUFFICIENT_DATA }

    data class ProgressionCheck(val state: ProgressionState, val missing: List<String>)

    /**
     * Progression needs the working-set count, full reps, reported effort and a
     * target. When any are missing, they are listed and the state is
     * [ProgressionState.INSUFFICIENT_DATA].
     */
    fun progression(p: ExercisePrescription, sets: List<SetRecord>): ProgressionCheck {
        val work = workingSets(sets).filter { it.exerciseId == p.exerciseId }
        val missing = mutableListOf<String>()
        /**
         * Having more working sets than prescribed still passes this check.
         */
        if (work.size < p.physicalEfforts) missing += "completed working sets (${work.size} of ${p.physicalEfforts})"
        // Progression uses full reps at stage 0 only.
        if (work.any { firstStageFullReps(it.segments).unknown > 0 }) missing += "full-rep counts"
        /**
         * Effort counts as reported if either reps-in-reserve or a known ending reason is present.
         */
        if (work.any { it.reportedRir == null && it.endingReason == EndingReason.UNKNOWN }) missing += "reported effort"
        if (missing.isNotEmpty()) return ProgressionCheck(ProgressionState.INSUFFICIENT_DATA, missing)

        /**
         * This is reached only when no set has unknown stage-0 reps, so known is the whole stage-0
         * count. Every set must reach the top of the range, not just one.
         */
        val allReachedTop = work.all { firstStageFullReps(it.segments).known >= p.repsMax }
        return ProgressionCheck(
            if (allReachedTop) ProgressionState.ELIGIBLE else ProgressionState.NOT_YET,
            emptyList(),
        )
    }

    /** Whether a working set's full reps land inside / below / above a target range. */
    enum class RepDeviation { BELOW, WITHIN, ABOVE, UNKNOWN }

    /**
     * Both bounds are inclusive: with min 8 and max 12, both 8 and 12 count as WITHIN.
     */
    fun repDeviation(reps: Int?, min: Int, max: Int): RepDeviation = when {
        reps == null -> RepDeviation.UNKNOWN
        reps < min -> RepDeviation.BELOW
        reps > max -> RepDeviation.ABOVE
        else -> RepDeviation.WITHIN
    }

    // --- volume report ------------------------------------------------------

    /** Running volume total for one bucket of the volume report. */
    class Acc {
        var excluded: Int = 0
        var value: Double = 0.0
        var allConfirmed: Boolean = true
    }

    /**
     * Volume is never a raw cross-label sum: one total per (equipment, load
     * basis, unit, volume kind, hands-mode) bucket, so different load bases
     * never merge, and full-rep volume never merges with drop-stage volume.
     * Rows without a numeric load or a numeric rep count are excluded and
     * counted, not guessed. Subsequent exercises are never folded in.
     */
    fun volume(sets: List<SetRecord>, includeWarmups: Boolean = false): VolumeReport {
        // Warm-ups are added only on request. Skipped sets are always left out.
        val pool = if (includeWarmups) sets.filter { it.status == SetStatus.COMPLETED } else workingSets(sets)
        // Key: equipment id, load basis, load unit, volume kind, both-hands flag.
        val acc = linkedMapOf<List<Any?>, Acc>()
        var seconds = SecondsTotal.ZERO
        for (set in pool) {
            for (placed in flatten(set.segments)) {
                when (val seg = placed.segment) {
                    is SubsequentExercise, is DropStage -> { /* structure only — never folded here */ }
                    is IsometricHold -> seconds += toSecondsTotal(seg.seconds)
                    is FullReps, is PartialReps -> {
                        val reps = when (seg) { is FullReps -> seg.reps; is PartialReps -> seg.reps; else -> null }
                        val kind = when {
                            // Any rep segment inside a drop counts as DROP volume, partial reps
                            // included. FULL and PARTIAL apply only at stage 0.
                            placed.stage != 0 -> VolumeKind.DROP
                            seg is FullReps -> VolumeKind.FULL
                            else -> VolumeKind.PARTIAL
                        }
                        val load = placed.effectiveLoad
                        val bothHands = load?.basis == LoadBasis.PER_HAND && load.bothHandsConfirmed == true
                        // The cast indices in the report mapping below depend on this element
                        // order. A row with no load still opens a bucket under UNKNOWN basis and
                        // unit, so that bucket can show value 0 with a non-zero excluded count.
                        val key = listOf(set.equipmentId, load?.basis ?: LoadBasis.UNKNOWN, load?.unit ?: LoadUnit.UNKNOWN, kind, bothHands)
                        val slot = acc.getOrPut(key) { Acc() }
                        val loadValue = load?.value
                        if (loadValue != null && reps != null) {
                            // Example: a per-hand load of 20 for 10 reps adds 200. The line then
                            // reports a both-hands total of 400 only when both hands are
                            // confirmed.
                            slot.value += loadValue * reps
                        } else {
                            slot.excluded++
                        }
                    }
                    else -> { /* failed attempts carry no volume */ }
                }
            }
        }
        // Keys are read back by position in the order they were built.
        val lines = acc.map { (key, slot) ->
            val basis = key[1] as LoadBasis
            val bothHands = key[4] as Boolean
            VolumeLine(
                key[0] as String?,
                basis,
                key[2] as LoadUnit,
                key[3] as VolumeKind,
                bothHands,
                slot.value,
                if (basis == LoadBasis.PER_HAND && bothHands) slot.value * 2.0 else null,
                slot.excluded,
            )
        }
        // The set count includes sets whose rows were all excluded.
        return VolumeReport(lines, seconds, pool.size)
    }

    // --- uncertainty warnings -----------------------------------------------

    enum class Uncertainty { NO_WELLBEING, NO_RECOVERY_CHECKIN, NO_EFFORT_REPORTED, NO_SETTINGS }

    data class UncertaintyWarning(val code: Uncertainty, val message: String)

    /** Says what data is missing: one warning per kind of gap. */
    fun uncertainty(
        session: SessionRecord?,
        sets: List<SetRecord>,
        wellbeing: List<WellbeingEvent>,
    ): List<UncertaintyWarning> {
        val out = mutableListOf<UncertaintyWarning>()
        val sessionDate = session?.localDate
        /**
         * With no session date, any wellbeing event is enough. An empty wellbeing list always
         * gives the warning.
         */
        val wellbeingToday = wellbeing.any { ev -> sessionDate == null || ev.date == sessionDate }
        if (!wellbeingToday) out += UncertaintyWarning(Uncertainty.NO_WELLBEING, "No sleep, soreness or energy was recorded, so recovery is unknown.")
        if (session?.recoveryCheckin == null) out += UncertaintyWarning(Uncertainty.NO_RECOVERY_CHECKIN, "No recovery check-in for this session.")
        val work = workingSets(sets)
        if (work.any { it.reportedRir == null && it.endingReason == EndingReason.UNKNOWN }) {
            out += UncertaintyWarning(Uncertainty.NO_EFFORT_REPORTED, "Effort (reps left or reason for stopping) is missing on some sets.")
        }
        if (work.any { it.equipmentId == null || it.settingsSnapshot.isEmpty() }) {
            out += UncertaintyWarning(Uncertainty.NO_SETTINGS, "Machine or settings are missing on some sets, so comparisons may not be like for like.")
        }
        return out
    }

    // --- unilateral pairing status ------------------------------------------

    enum class PairState { COMPLETE, MISSING_LEFT, MISSING_RIGHT, MISSING_BOTH }

    data class PairStatus(val key: String, val left: SetRecord?, val right: SetRecord?, val state: PairState)

    data class UnilateralSummary(
        val totalEfforts: Int,
        val exposuresLeft: Int,
        val exposuresRight: Int,
        val pairs: List<PairStatus>,
    ) {
        val incompletePairs: List<PairStatus> get() = pairs.filter { it.state != PairState.COMPLETE }
    }

    /**
     * Unilateral working-type sets (skipped ones excluded), paired by explicit
     * id link when present, otherwise by same exercise, prescription, session
     * and set index.
     */
    fun unilateral(sets: List<SetRecord>, exerciseId: String? = null): UnilateralSummary {
        val uni = sets.filter {
            it.side != Side.BOTH && it.setType.countsAsWorking && it.status != SetStatus.SKIPPED &&
                (exerciseId == null || it.exerciseId == exerciseId)
        }
        val byId = uni.associateBy { it.id }
        val linkedBy = uni.filter { s -> s.pairedSetId?.let { byId[it] } != null }.associateBy { it.pairedSetId }

        // Fallback group key when the linked set is not among the candidates.
        fun key(set: SetRecord): String {
            val pairedSetId = set.pairedSetId
            return if (pairedSetId != null) {
                // Fallback used when the linked partner is not among the candidates. The set then
                // forms its own group under the same sorted id-pair key.
                listOf(set.id, pairedSetId).sorted().joinToString("+")
            } else {
                "${set.exerciseId}/${set.prescriptionId}/${set.sessionId}/${set.setIndex}"
            }
        }

        // A link counts only when the partner survived the filter above. Sorting the two ids gives
        // both sides of a link the same key, whichever side holds the link.
        val groups = uni.groupBy { set ->
            set.pairedSetId?.let { byId[it] }?.let { listOf(set.id, it.id).sorted().joinToString("+") }
                ?: linkedBy[set.id]?.let { listOf(set.id, it.id).sorted().joinToString("+") }
                ?: key(set)
        }
        val pairs = groups.map { (key, group) ->
            val left = group.firstOrNull { it.side == Side.LEFT }
            val right = group.firstOrNull { it.side == Side.RIGHT }
            val leftDone = left?.status == SetStatus.COMPLETED
            val rightDone = right?.status == SetStatus.COMPLETED
            PairStatus(key, left, right, when {
                leftDone && rightDone -> PairState.COMPLETE
                leftDone -> PairState.MISSING_RIGHT
                rightDone -> PairState.MISSING_LEFT
                else -> PairState.MISSING_BOTH
            })
        }
        val completed = uni.filter { it.status == SetStatus.COMPLETED }
        return UnilateralSummary(
            totalEfforts = completed.size,
            exposuresLeft = completed.count { it.side == Side.LEFT },
            exposuresRight = completed.count { it.side == Side.RIGHT },
            pairs = pairs,
        )
    }

    // --- load-basis comparability -------------------------------------------

    /**
     * Nominal handle load for a cable or machine stack, explicitly nominal.
     * Derived only from a verified pulley ratio on the equipment record.
     */
    data class NominalLoad(
        val value: Double,
        val unit: LoadUnit,
        val ratio: Double,
        val nominal: Boolean,
        val note: String,
    )

    fun nominalHandleLoad(load: Load, equipment: Equipment?): NominalLoad? {
        /**
         * Only stack loads are converted; any other basis returns null.
         */
        if (load.basis != LoadBasis.CABLE_STACK && load.basis != LoadBasis.MACHINE_STACK) return null
        val value = load.value ?: return null
        val ratio = equipment?.verifiedPulleyRatio ?: return null
        /**
         * A zero, negative, infinite or NaN ratio would give a meaningless division, so it yields
         * no nominal load. Example: a stack of 60 with ratio 2.0 gives 30.
         */
        if (ratio.isInfinite() || ratio.isNaN() || ratio <= 0) return null
        return NominalLoad(
            value = value / ratio,
            unit = load.unit,
            ratio = ratio,
            nominal = true,
            note = "Nominal: raw stack / verified ratio $ratio, excludes friction and dynamic effects",
        )
    }
}
