/*
 * Validates the log model by collecting findings into a list instead of stopping at the first one.
 * Most public checks build and return their own list, and composite records fold in narrower
 * checks: programVersion runs prescription on each entry, and set runs segments. The private
 * helpers count and num append straight into the caller's list. segments drives a recursive walk
 * that shares one problem list and one set of seen segment ids across the whole tree. Finding
 * paths combine property names with indices, such as
 * "orderedSessions[0].prescriptions[2].repsMin".
 */
package `fun`.harshit.keelgym.model

import java.time.LocalDate

/**
 * Checks on the log model. Each check returns its findings as a list of [ModelError] instead of
 * throwing.
 */
object Validate {

    fun substance(substance: Substance): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (substance.id.isBlank()) problems += ModelError.Missing("id")
        if (substance.name.isBlank()) problems += ModelError.Missing("name")
        substance.reportedRegimen?.let { r ->
            num(problems, "reportedRegimen.amount", r.amount, nonNegative = false)
            r.intervalDays?.let {
                // Finiteness is tested first because positive infinity would pass the <= 0 test.
                // NaN and infinities are reported as NotFinite, and finite values of zero or below
                // as NotPositive.
                if (!it.isFinite()) problems += ModelError.NotFinite("reportedRegimen.intervalDays")
                else if (it <= 0) problems += ModelError.NotPositive("reportedRegimen.intervalDays", it)
            }
        }
        substance.confirmedSchedule?.let {
            // Here both cases go into one NotPositive finding, which carries the raw value even
            // when it is NaN or infinite.
            if (!it.intervalDays.isFinite() || it.intervalDays <= 0)
                problems += ModelError.NotPositive("confirmedSchedule.intervalDays", it.intervalDays)
        }
        return problems
    }

    fun intake(e: IntakeEvent): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (e.substanceId.isBlank()) problems += ModelError.Missing("substanceId")
        num(problems, "actualAmount", e.actualAmount, nonNegative = false)
        // A taken record must say when it was administered. Other statuses may leave it null.
        if (e.status == IntakeStatus.TAKEN && e.administeredAt == null) {
            problems += ModelError.Missing("administeredAt")
        }
        // Only a taken record may carry an actual amount.
        if (e.status != IntakeStatus.TAKEN && e.actualAmount != null) {
            // The status name is lowercased into the message text.
            problems += ModelError.NotAllowedHere(
                "actualAmount", "An amount on a ${e.status.name.lowercase()} record",
            )
        }
        return problems
    }

    fun wellbeing(w: WellbeingEvent): List<ModelError> {
        val problems = ArrayList<ModelError>()
        // The date must have the four-two-two digit shape and also parse as a real calendar date.
        if (!isDate(w.date)) problems += ModelError.BadDate("date")
        w.bodyWeightKg?.let {
            if (!it.isFinite()) problems += ModelError.NotFinite("bodyWeightKg")
            else if (it <= 0) problems += ModelError.NotPositive("bodyWeightKg", it)
        }
        // The range is closed, so 0.0 and 24.0 pass. NaN fails every comparison, so it lands
        // outside the range and is reported as OutOfRange.
        w.sleepHours?.let { if (it !in 0.0..24.0) problems += ModelError.OutOfRange("sleepHours", 0.0, 24.0) }
        // Energy is an integer from 0 to 10 inclusive. The bounds are passed to OutOfRange as
        // doubles.
        w.energy?.let { if (it !in 0..10) problems += ModelError.OutOfRange("energy", 0.0, 10.0) }
        w.bloodPressure?.let {
            // Each pressure value is checked separately. No order between systolic and diastolic
            // is enforced.
            if (it.systolic <= 0) problems += ModelError.NotPositive("bloodPressure.systolic", it.systolic)
            if (it.diastolic <= 0) problems += ModelError.NotPositive("bloodPressure.diastolic", it.diastolic)
        }
        return problems
    }

    fun session(record: SessionRecord): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (record.id.isBlank()) problems += ModelError.Missing("id")
        // A null end means an open session and is skipped. An end equal to the start passes,
        // because only a strictly earlier end is flagged.
        if (record.endedAt != null && record.endedAt < record.startedAt) problems += ModelError.BadRange("endedAt")
        return problems
    }

    fun baseline(b: BaselineObservation): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (b.exerciseId.isBlank()) problems += ModelError.Missing("exerciseId")
        // Each load gets an indexed path such as "loads[1].value". Passing problems as errs makes
        // load append to this list, so its return value can be ignored.
        b.loads.forEachIndexed { i, load -> load(load, "loads[$i]", problems) }
        count(problems, "repsMin", b.repsMin)
        count(problems, "repsMax", b.repsMax)
        // The reps range is checked only when both ends are present. Equal ends are allowed.
        if (b.repsMin != null && b.repsMax != null && b.repsMin > b.repsMax) {
            problems += ModelError.BadRange("reps")
        }
        return problems
    }

    fun equipment(e: Equipment): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (e.id.isBlank()) problems += ModelError.Missing("id")
        if (e.name.isBlank()) problems += ModelError.Missing("name")
        e.verifiedPulleyRatio?.let {
            if (!it.isFinite()) problems += ModelError.NotFinite("verifiedPulleyRatio")
            else if (it <= 0) problems += ModelError.NotPositive("verifiedPulleyRatio", it)
        }
        return problems
    }

    fun programVersion(v: ProgramVersion): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (v.id.isBlank()) problems += ModelError.Missing("id")
        // The id format is checked only when the version is at least 1. For programId "p" and
        // version 3 the id must be exactly "p@v3", and a blank id then yields both Missing and
        // BadId.
        if (v.version < 1) problems += ModelError.NotPositive("version", v.version)
        else if (v.id != "${v.programId}@v${v.version}") {
            problems += ModelError.BadId("id", "${v.programId}@v${v.version}")
        }
        for ((s, session) in v.orderedSessions.withIndex()) {
            for ((p, prescription) in session.prescriptions.withIndex()) {
                // Each prescription's findings carry its session and prescription indices in their
                // paths.
                problems += prescription(prescription, "orderedSessions[$s].prescriptions[$p]")
            }
        }
        return problems
    }

    fun prescription(p: ExercisePrescription, base: String = "prescription"): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (p.exerciseId.isBlank()) problems += ModelError.Missing("$base.exerciseId")
        // Zero working sets pass; only a negative count is flagged.
        if (p.workingSets < 0) problems += ModelError.Negative("$base.workingSets", p.workingSets)
        // repsMax has no check of its own, but the range check below forces it to be at least
        // repsMin, and so positive too.
        if (p.repsMin <= 0) problems += ModelError.NotPositive("$base.repsMin", p.repsMin)
        if (p.repsMin > p.repsMax) problems += ModelError.BadRange("$base.reps")
        if (p.rirTargetMin != null && p.rirTargetMax != null && p.rirTargetMin > p.rirTargetMax) {
            problems += ModelError.BadRange("$base.rirTarget")
        }
        if (p.restSecondsMin != null && p.restSecondsMax != null && p.restSecondsMin > p.restSecondsMax) {
            problems += ModelError.BadRange("$base.restSeconds")
        }
        return problems
    }

    /** Checks a load's value, appending any findings to [errs]. */
    fun load(l: Load?, path: String, errs: MutableList<ModelError> = mutableListOf()): List<ModelError> {
        // A null load yields no findings. The returned list is errs itself, so callers that pass
        // their own list see the findings added in place.
        if (l != null) num(errs, "$path.value", l.value, nonNegative = false)
        return errs
    }

    /** Total segments, including the ones inside drop stages. */
    fun countAll(segments: List<Segment>): Int =
        segments.sumOf { 1 + if (it is DropStage) countAll(it.segments) else 0 }

    /**
     * Checks a set's segment tree: at most 50 segments in total, drop stages nested at most two
     * deep, segment ids unique within the set and never naming an enclosing stage, and segment
     * sides consistent with [setSide].
     */
    fun segments(
        segments: List<Segment>,
        parentExerciseId: String? = null,
        setSide: Side? = null,
    ): List<ModelError> {
        val problems = ArrayList<ModelError>()
        val total = countAll(segments)
        // The total counts segments at every depth, including those inside stages nested too
        // deeply for walk to enter.
        if (total > 50) problems += ModelError.TooManySegments(total, 50)
        // The walk starts at depth 0 with no enclosing stages and a fresh id set that the whole
        // tree then shares.
        walk(segments, "segments", 0, emptyList(), HashSet(), parentExerciseId, setSide, problems)
        return problems
    }

    fun set(record: SetRecord): List<ModelError> {
        val problems = ArrayList<ModelError>()
        if (record.id.isBlank()) problems += ModelError.Missing("id")
        if (record.sessionId.isBlank()) problems += ModelError.Missing("sessionId")
        if (record.exerciseId.isBlank()) problems += ModelError.Missing("exerciseId")
        // Set indices start at 1.
        if (record.setIndex < 1) problems += ModelError.NotPositive("setIndex", record.setIndex)
        count(problems, "reportedRir", record.reportedRir)
        count(problems, "restSeconds", record.restSeconds)
        if (record.pain != null && record.pain !in 0..10) problems += ModelError.OutOfRange("pain", 0.0, 10.0)

        record.pairedSetId?.let {
            // Only a set paired with itself is flagged here. Longer pairing loops would need the
            // other records.
            if (it == record.id) problems += ModelError.Cycle("pairedSetId", record.id)
        }

        // The set's exercise id is passed down so that a subsequent exercise cannot repeat it, and
        // the set's side constrains each segment's side.
        problems += segments(record.segments, record.exerciseId, record.side)
        return problems
    }

    private fun walk(
        segments: List<Segment>,
        path: String,
        // Drop-stage nesting depth; 0 at the top level.
        depth: Int,
        ancestors: List<String?>,
        seenInSet: MutableSet<String>,
        parentExerciseId: String?,
        setSide: Side?,
        problems: MutableList<ModelError>,
    ) {
        segments.forEachIndexed { i, segment ->
            val here = "$path[$i]"
            // Segments without an id skip both id checks. The ancestor test must come first,
            // because an enclosing stage's id is already in seenInSet and would otherwise be
            // reported as a duplicate.
            segment.segId?.let {
                // Naming an enclosing stage is a cycle; any other repeat within the set is a duplicate.
                if (it in ancestors) problems += ModelError.Cycle(here, it)
                else if (!seenInSet.add(it)) problems += ModelError.DuplicateSegmentId(here, it)
            }
            segment.load?.let { load(it, "$here.load", problems) }

            // A one-sided set only takes segments on its own side or on both sides.
            if (setSide != null && setSide != Side.BOTH && segment.side != null &&
                segment.side != setSide && segment.side != Side.BOTH
            ) {
                // For example, a LEFT set holding a RIGHT segment is flagged. A null or BOTH side
                // on either the set or the segment passes.
                problems += ModelError.SideMismatch("$here.side")
            }

            when (segment) {
                is FullReps -> count(problems, "$here.reps", segment.reps)
                is PartialReps -> {
                    count(problems, "$here.reps", segment.reps)
                    num(problems, "$here.rangeLowerPct", segment.rangeLowerPct, nonNegative = false)
                    num(problems, "$here.rangeUpperPct", segment.rangeUpperPct, nonNegative = false)
                    // Non-finite percentages are skipped here because num has already reported
                    // them, so NaN gives one finding, not two. A finite 150.0 gives OutOfRange.
                    listOf("rangeLowerPct" to segment.rangeLowerPct, "rangeUpperPct" to segment.rangeUpperPct).forEach { (name, pct) ->
                        if (pct != null && pct.isFinite() && (pct < 0 || pct > 100)) {
                            problems += ModelError.OutOfRange("$here.$name", 0.0, 100.0)
                        }
                    }
                    // Equal lower and upper bounds form a valid single-point range.
                    if (segment.rangeLowerPct != null && segment.rangeUpperPct != null &&
                        segment.rangeLowerPct > segment.rangeUpperPct
                    ) problems += ModelError.BadRange("$here.range")
                }
                is IsometricHold -> num(problems, "$here.seconds", segment.seconds, nonNegative = false)
                is FailedAttempt -> num(problems, "$here.holdSeconds", segment.holdSeconds, nonNegative = false)
                is DropStage -> {
                    val nextDepth = depth + 1
                    // A top-level stage is at depth 1 and a stage inside it at depth 2. A third
                    // level of nesting is reported as TooDeep, and its children are not walked, so
                    // their ids, loads and reps go unchecked.
                    if (nextDepth > 2) {
                        problems += ModelError.TooDeep(here, nextDepth, 2)
                    } else {
                        // The stage's id is added to the ancestors for its children, even when
                        // that id is null. The seen-id set is shared, so ids must be unique across
                        // every level of the set.
                        walk(
                            segment.segments, "$here.segments", nextDepth,
                            ancestors + segment.segId, seenInSet, parentExerciseId,
                            setSide, problems,
                        )
                    }
                }
                is SubsequentExercise -> {
                    count(problems, "$here.reps", segment.reps)
                    count(problems, "$here.partialReps", segment.partialReps)
                    num(problems, "$here.holdSeconds", segment.holdSeconds, nonNegative = false)
                    if (segment.exerciseId.isBlank()) problems += ModelError.Missing("$here.exerciseId")
                    else if (parentExerciseId != null && segment.exerciseId == parentExerciseId) {
                        problems += ModelError.SameExercise("$here.exerciseId")
                    }
                    // A subsequent exercise nested in a drop stage is still fully validated above,
                    // and then also flagged as misplaced.
                    if (depth > 0) {
                        problems += ModelError.NotAllowedHere(here, "A subsequent exercise inside a drop stage")
                    }
                }
            }
        }
    }

    private fun count(problems: MutableList<ModelError>, path: String, value: Int?) {
        // Null and zero both pass; only negative counts are reported.
        if (value != null && value < 0) problems += ModelError.Negative(path, value)
    }

    /**
     * Null is fine; Infinity and NaN are not. Negative values are flagged only when [nonNegative]
     * is set.
     */
    private fun num(problems: MutableList<ModelError>, path: String, value: Double?, nonNegative: Boolean = true) {
        if (value == null) return
        // The early return means a non-finite value is never also tested for sign. With
        // nonNegative = false, -1.0 yields nothing, and Infinity yields only NotFinite.
        if (!value.isFinite()) { problems += ModelError.NotFinite(path); return }
        if (nonNegative && value < 0) problems += ModelError.Negative(path, value)
    }

    /**
     * matches requires the whole string to fit, so extra text before or after the date fails.
     */
    private val dateRx = Regex("""\d{4}-\d{2}-\d{2}""")

    /** Shape and then calendar validity: "2024-13-01" matches the shape and is not a date. */
    private fun isDate(s: String): Boolean =
        dateRx.matches(s) && runCatching { LocalDate.parse(s) }.isSuccess
}
