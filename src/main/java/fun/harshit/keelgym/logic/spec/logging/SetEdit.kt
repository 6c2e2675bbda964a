package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.DropStage
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.FailedAttempt
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.IsometricHold
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.PartialRange
import `fun`.harshit.keelgym.model.PartialReps
import `fun`.harshit.keelgym.model.Segment
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.SubsequentExercise
import `fun`.harshit.keelgym.model.Validate
import `fun`.harshit.keelgym.model.modelJson

/**
 * The pure transforms behind set entry and editing. Every result passes the shared domain
 * validator before it is returned; this object holds no Android state.
 */
object SetEdit {

    /** Settings-snapshot key holding the free-text settings note. */
    const val SETTINGS_KEY = "settings"

    /** Where a suggested load basis came from. */
    enum class BasisSource { SAVED, PREVIOUS, EQUIPMENT, GUESS }
    /**
     * bothHands is true only when it comes from a previous load whose bothHandsConfirmed is true;
     * equipment and guessed suggestions never set it.
     */
    data class Suggestion(val basis: LoadBasis, val source: BasisSource, val bothHands: Boolean)

    /** Seed values for the first confident entry. Nothing here is written until they are saved. */
    fun defaultsFor(
        set: SetRecord,
        sameSession: SetRecord?,
        lastTime: SetRecord?,
        equipment: List<Equipment>,
    ): EntryInput {
        // A completed set, or one that already has segments, opens exactly what it saved.
        if (set.status == SetStatus.COMPLETED || set.segments.isNotEmpty()) return entryOf(set)
        /**
         * The same-session set wins over last time's, so both the basis preset and the settings
         * text come from the nearer set.
         */
        val prior = sameSession ?: lastTime
        /**
         * Precedence is the set's own equipment, then the same-session set's, then last time's; an
         * id matching no listed equipment leaves gear null.
         */
        val equipmentId = set.equipmentId ?: sameSession?.equipmentId ?: lastTime?.equipmentId
        val gear = equipment.firstOrNull { it.id == equipmentId }
        /**
         * The basis may come from another session even though the weight never does.
         */
        val basisPreset = prior?.let { mainLoadOf(it) }
        val suggested = suggestBasis(set.exerciseId, basisPreset, gear)
        val load = LoadInput(
            // Weight is carried from the same session only — never across sessions.
            weightText = sameSession?.let { mainLoadOf(it)?.value }?.let { LogText.num(it) }.orEmpty(),
            basis = suggested.basis,
            bothHands = suggested.bothHands,
            inferred = suggested.source == BasisSource.GUESS,
        )
        return EntryInput(
            load = load,
            equipmentId = equipmentId,
            // Settings carry over from the prior set, whichever session it came from.
            settingsText = prior?.let(::settingsText).orEmpty(),
            warmup = set.setType == SetKind.WARMUP,
        )
    }

    /** Confident-entry seed from a saved set for re-opening in Edit; display/seed only. */
    fun entryOf(set: SetRecord): EntryInput {
        val i = mainIndex(set.segments)
        // The cast holds because mainIndex only ever returns the index of a FullReps.
        val full = i?.let { set.segments[it] as FullReps }
        // Without a main FullReps, such as a set that opens with a drop stage, the first effective
        // load in the flattened segments seeds the form.
        val load = full?.load ?: Accounting.flatten(set.segments).firstNotNullOfOrNull { it.effectiveLoad }
        return EntryInput(
            load = LoadInput.from(load),
            repsText = full?.reps?.toString().orEmpty(),
            repsNotRecalled = full != null && full.reps == null,
            ending = set.endingReason,
            rir = set.reportedRir,
            pain = set.pain,
            equipmentId = set.equipmentId,
            settingsText = settingsText(set),
            warmup = set.setType == SetKind.WARMUP,
            note = set.note,
        )
    }

    /**
     * Map confident entry onto a set: edit the plain main FullReps or append one, preserve structural
     * segments, and complete the set exactly once. Warmup is never guessed, and a
     * "not recalled" reps count is recorded without numeric precision.
     */
    fun applyEntry(
        set: SetRecord,
        e: EntryInput,
        equipment: Equipment?,
        now: Long,
        restSeconds: Int? = set.restSeconds, // the rest that ended this set
    ): Edit<SetRecord> {
        val load = when (val parsed = e.load.toLoad()) { is Edit.Err -> return parsed; is Edit.Ok -> parsed.value }
        // A ticked "not recalled" box wins over any typed reps, which are then ignored.
        val repsVal = if (e.repsNotRecalled) {
            null
        } else when (val n = LogParse.count(e.repsText, "Reps")) {
            is LogParse.Num.Bad -> return Edit.Err(n.message)
            is LogParse.Num.Empty -> return Edit.Err("Enter the reps, or tick \"Can't recall the reps\".")
            is LogParse.Num.Value -> n.v.toInt()
        }
        // A null RIR or pain skips its range check; only a given value must fall in range.
        e.rir?.let { if (it !in 0..20) return Edit.Err("Reps left must be between 0 and 20.") }
        e.pain?.let { if (it !in 0..10) return Edit.Err("Pain must be between 0 and 10.") }

        val oldMain = mainIndex(set.segments)
        val oldFull = oldMain?.let { set.segments[it] as FullReps }
        val oldLoad = oldFull?.load

        // The corrected load binds the set: retarget every other segment that repeated the old
        // main load, except drop stages and subsequent exercises.
        val segments = set.segments.mapIndexed { idx, seg ->
            if (idx == oldMain || oldLoad == null) {
                // The old main is replaced below. With no old main load, nothing can have repeated
                // it, so no segment is retargeted.
                seg
            } else when (seg) {
                is DropStage -> seg
                // A subsequent exercise is another movement, so its load stays its own —
                // retargeting it to the main work's load would invent a number the user never
                // confirmed.
                is SubsequentExercise -> seg
                else -> if (seg.load == oldLoad) seg.withLoad(load) else seg
            }
        }.toMutableList()
        // Segments carry a side only for a one-sided set; a two-sided set leaves it null.
        val segSide = set.side.takeIf { it != Side.BOTH }
        // Reusing the old main's segId keeps the edited segment's identity across edits.
        val newMain = FullReps(reps = repsVal, load = load, side = segSide, segId = oldFull?.segId)
        // The main is replaced in place. Otherwise it is appended at the end, which puts it after
        // any leading drop stage.
        val newSegments = if (oldMain != null) segments.apply { set(oldMain, newMain) } else segments + newMain

        // Equipment defaults, then the set's earlier snapshot, then the typed settings text.
        val settings = LinkedHashMap<String, String>().apply {
            // Later puts override earlier ones: equipment defaults, then the snapshot, then the
            // typed note.
            equipment?.settings?.let { putAll(it) }
            // The snapshot's own note is never copied, so clearing the text removes it. Only an
            // equipment default under the same key can then remain.
            set.settingsSnapshot.forEach { (key, value) -> if (key != "settings") put(key, value) }
            e.settingsText.trim().takeIf { it.isNotEmpty() }?.let { put("settings", it) }
        }

        // completedAt keeps its first value, so re-applying an entry to a completed set never
        // moves its completion time.
        val candidate = set.copy(
            setType = when {
                e.warmup -> SetKind.WARMUP
                // Unticking warmup turns a warmup into a working set. Other set kinds are left as
                // they were.
                set.setType == SetKind.WARMUP -> SetKind.WORKING
                else -> set.setType
            },
            equipmentId = e.equipmentId,
            settingsSnapshot = settings,
            segments = newSegments,
            endingReason = e.ending,
            reportedRir = e.rir,
            pain = e.pain,
            status = SetStatus.COMPLETED,
            restSeconds = restSeconds,
            completedAt = set.completedAt ?: now,
            note = e.note.trim(),
        )
        // Only a candidate that passes Validate.set is returned; otherwise the first issue becomes
        // the error.
        return checked(candidate)
    }

    /**
     * Append one segment; when the set ends in a drop stage, the segment goes inside that
     * trailing stage instead of after it.
     */
    private fun place(set: SetRecord, seg: Segment): SetRecord {
        val last = set.segments.lastOrNull()
        return if (last is DropStage) {
            // Stages are not nested here: a segment goes into the trailing stage's own list, and
            // that stage stays last.
            set.copy(segments = set.segments.dropLast(1) + last.copy(segments = last.segments + seg))
        } else {
            set.copy(segments = set.segments + seg)
        }
    }

    fun addDropStage(
        set: SetRecord,
        load: LoadInput,
        repsText: String,
        notRecalled: Boolean,
    ): Edit<SetRecord> {
        val dropLoad = when (val p = load.toLoad()) { is Edit.Err -> return p; is Edit.Ok -> p.value }
        val dropReps = when (val p = count(repsText, notRecalled, "reps")) {
            is Edit.Err -> return p
            is Edit.Ok -> p.value
        }
        val segSide = set.side.takeIf { it != Side.BOTH }
        // The stage and its single FullReps share one load and side.
        val stage = DropStage(
            load = dropLoad,
            side = segSide,
            segments = listOf(FullReps(reps = dropReps, load = dropLoad, side = segSide)),
        )
        // A new drop stage is always appended at the top level, never placed inside an earlier
        // trailing stage.
        return checked(set.copy(segments = set.segments + stage))
    }

    fun addFailedAttempt(set: SetRecord, attempts: Int, holdText: String): Edit<SetRecord> {
        // Zero attempts are rejected, as are counts above 20.
        if (attempts !in 1..20) return Edit.Err("Attempts must be between 1 and 20.")
        val hold = when (val p = seconds(holdText, "Hold")) { is Edit.Err -> return p; is Edit.Ok -> p.value }
        // No load is entered; the attempt takes the last load used in the set.
        val seg = FailedAttempt(attempts, hold, lastLoad(set.segments), set.side.takeIf { it != Side.BOTH })
        return checked(place(set, seg))
    }

    fun addPartials(
        set: SetRecord,
        repsText: String,
        notRecalled: Boolean,
        range: PartialRange,
        load: LoadInput?,
    ): Edit<SetRecord> {
        val reps = when (val p = count(repsText, notRecalled, "partial reps")) {
            is Edit.Err -> return p
            is Edit.Ok -> p.value
        }
        // Same as the last load by default.
        val segLoad = if (load != null) {
            when (val p = load.toLoad()) { is Edit.Err -> return p; is Edit.Ok -> p.value }
        } else {
            // May be null when no earlier segment has an effective load. Subsequent-exercise loads
            // are never used.
            lastLoad(set.segments)
        }
        val seg = PartialReps(reps = reps, range = range, load = segLoad, side = set.side.takeIf { it != Side.BOTH })
        return checked(place(set, seg))
    }

    fun addSubsequent(
        set: SetRecord,
        exerciseId: String,
        label: String?,
        repsText: String,
        partialText: String,
        holdText: String,
        notRecalled: Boolean,
        load: LoadInput?,
    ): Edit<SetRecord> {
        val reps = when (val p = LogParse.count(repsText, "Reps")) {
            is LogParse.Num.Bad -> return Edit.Err(p.message)
            is LogParse.Num.Empty -> null
            is LogParse.Num.Value -> p.v.toInt()
        }
        val partials = when (val p = LogParse.count(partialText, "Partial reps")) {
            is LogParse.Num.Bad -> return Edit.Err(p.message)
            is LogParse.Num.Empty -> null
            is LogParse.Num.Value -> p.v.toInt()
        }
        val hold = when (val p = seconds(holdText, "Hold")) { is Edit.Err -> return p; is Edit.Ok -> p.value }
        // Ticking "Can't recall" allows a segment with reps, partials and hold all null.
        if (reps == null && partials == null && hold == null && !notRecalled) {
            return Edit.Err("Enter the reps, or tick \"Can't recall\".")
        }
        // A weight is optional.
        val segLoad = if (load != null && (load.weightText.isNotBlank() || load.basis != LoadBasis.UNKNOWN)) {
            // A blank weight with an UNKNOWN basis means no load, rather than a parse error.
            when (val p = load.toLoad()) { is Edit.Err -> return p; is Edit.Ok -> p.value }
        } else {
            null
        }
        val id = exerciseId.trim()
        if (id.isEmpty()) return Edit.Err("Choose the movement.")
        // The comparison uses the trimmed id, so surrounding spaces cannot make the same exercise
        // look different.
        if (id == set.exerciseId) return Edit.Err("A subsequent movement must be a different exercise from the set it follows.")
        val seg = SubsequentExercise(
            exerciseId = id,
            reps = reps,
            partialReps = partials,
            // Only declared time is recorded; an unknown duration carries no measurement.
            holdSeconds = hold,
            label = label?.trim()?.takeIf { it.isNotEmpty() },
            load = segLoad,
            side = set.side.takeIf { it != Side.BOTH },
        )
        // Appended directly rather than through place, so it never lands inside a trailing drop
        // stage.
        return checked(set.copy(segments = set.segments + seg))
    }

    /** Remove the segment at [index], if it still exists. */
    fun removeSegment(set: SetRecord, index: Int): Edit<SetRecord> {
        // The index is top-level. Removing a drop stage removes everything inside it.
        if (index !in set.segments.indices) return Edit.Err("That part of the set no longer exists.")
        return checked(set.copy(segments = set.segments.filterIndexed { i, _ -> i != index }))
    }

    /**
     * Deterministic request id: the same action, set, base revision and content always give the
     * same id, so a retry sends the same id.
     */
    fun requestId(action: String, setId: String, baseRevision: Int, content: SetRecord): String {
        // The id depends on the serialized content, so any change to the record gives a new id.
        // Only the first 16 characters of the digest are kept, for example
        // "log:<action>:<setId>:r3:<16 chars>".
        val digest = Canon.hash(modelJson.encodeToString(SetRecord.serializer(), content))
        return "log:$action:$setId:r$baseRevision:${digest.take(16)}"
    }

    /** Parse a segment count, mapping an empty non-recalled field to an error the form shows. */
    private fun count(text: String, notRecalled: Boolean, what: String): Edit<Int?> {
        // With "not recalled" ticked, the text is never parsed, even if it is malformed.
        if (notRecalled) return Edit.Ok(null)
        return when (val p = LogParse.count(text, what)) {
            is LogParse.Num.Bad -> Edit.Err(p.message)
            is LogParse.Num.Empty -> Edit.Err("Enter the $what, or tick \"Can't recall\".")
            is LogParse.Num.Value -> Edit.Ok(p.v.toInt())
        }
    }

    /** " at <load>", or nothing when the load has no weight. */
    private fun loadSuffix(l: Load?): String = if (l?.value == null) "" else " at ${LogText.loadShort(l)}"

    /** Optional duration; blank means absent, malformed input is rejected. */
    private fun seconds(text: String, what: String): Edit<Double?> = when (val p = LogParse.decimal(text, what)) {
        is LogParse.Num.Bad -> Edit.Err(p.message)
        is LogParse.Num.Empty -> Edit.Ok(null)
        is LogParse.Num.Value -> Edit.Ok(p.v)
    }

    /** The main segment's load, else the first effective load in the set. */
    fun mainLoadOf(set: SetRecord): Load? =
        mainIndex(set.segments)?.let { set.segments[it].load } ?: Accounting.flatten(set.segments).firstNotNullOfOrNull { it.effectiveLoad }

    /**
     * The scan runs over the flattened list, so a load inside a trailing drop stage counts as the
     * last load.
     */
    fun lastLoad(segments: List<Segment>): Load? =
        Accounting.flatten(segments).lastOrNull { it.segment !is SubsequentExercise && it.effectiveLoad != null }?.effectiveLoad

    /**
     * This is the same key as SETTINGS_KEY. A missing note reads as an empty string.
     */
    fun settingsText(set: SetRecord): String = set.settingsSnapshot["settings"] ?: ""

    /**
     * Only the first issue reaches the form; any others are dropped.
     */
    private fun checked(candidate: SetRecord): Edit<SetRecord> =
        Validate.set(candidate).let { issues ->
            if (issues.isEmpty()) Edit.Ok(candidate)
            else Edit.Err(issues.first().message)
        }

    /** A short human-readable label for each segment, in order. */
    fun pieceLabels(segments: List<Segment>): List<String> =
        segments.map { seg ->
            when (seg) {
                is FullReps -> "${seg.reps?.let { "$it full" } ?: "Full reps not recalled"}${loadSuffix(seg.load)}"
                is PartialReps ->
                    // The range is omitted when it is unknown.
                    "${seg.reps?.let { "$it partial" } ?: "Partial reps not recalled"}${
                        if (seg.range == PartialRange.UNKNOWN) "" else " (${LogText.rangeName(seg.range).lowercase()})"
                    }${loadSuffix(seg.load)}"
                is IsometricHold -> "${seg.seconds?.let { "${LogText.num(it)} s hold" } ?: "Hold (time not recorded)"}${loadSuffix(seg.load)}"
                is FailedAttempt -> buildString {
                    append(if (seg.attempts == 1) "Failed attempt" else "${seg.attempts} failed attempts")
                    seg.holdSeconds?.let { append(", held ${LogText.num(it)} s") }
                    append(loadSuffix(seg.load))
                }
                is DropStage -> "Drop to ${LogText.loadShort(seg.load)}: ${LogText.summary(seg.segments).substringAfter(": ").ifBlank { "nothing logged" }}"
                is SubsequentExercise -> buildString {
                    append(LogText.subsequentName(seg))
                    seg.reps?.let { append(", $it reps") }
                }
            }
        }

    /** The index of the main work, or null when no full reps come before a drop stage. */
    fun mainIndex(segments: List<Segment>): Int? {
        // The scan stops at the first drop stage. Other segments before the first FullReps are
        // skipped. For example, [PartialReps, FullReps, DropStage] gives 1, while [DropStage,
        // FullReps] gives null.
        for (i in segments.indices) {
            when (segments[i]) {
                is DropStage -> return null
                is FullReps -> return i
                else -> Unit
            }
        }
        return null
    }

    /** Exact first-stage full reps, or null when they are not exact or the set is empty. */
    fun mainReps(set: SetRecord): Int? {
        val firstMain = Accounting.firstStageFullReps(set.segments)
        // An empty set gives null whatever firstStageFullReps reports.
        return firstMain.exactOrNull()?.takeIf { set.segments.isNotEmpty() }
    }

    /**
     * Suggest a load basis: the previous load's basis first, then the equipment's, else a guess
     * from the exercise id.
     */
    fun suggestBasis(exerciseId: String, previous: Load?, equipment: Equipment?): Suggestion = when {
        // A known previous basis beats the equipment's. A null bothHandsConfirmed counts as not
        // confirmed.
        previous != null && previous.basis != LoadBasis.UNKNOWN ->
            Suggestion(previous.basis, BasisSource.PREVIOUS, previous.bothHandsConfirmed == true)
        equipment != null && equipment.loadBasis != LoadBasis.UNKNOWN ->
            Suggestion(equipment.loadBasis, BasisSource.EQUIPMENT, false)
        else -> Suggestion(
            when {
                // The checks run in order, so a "db-" prefix wins over "cable" appearing later in
                // the id. Anything unmatched falls to MACHINE_STACK.
                exerciseId.startsWith("db-") -> LoadBasis.PER_HAND
                exerciseId == "stiff-legged-deadlift" -> LoadBasis.TOTAL_BARBELL
                exerciseId == "leg-press" -> LoadBasis.PLATE_LOADED_TOTAL
                "cable" in exerciseId -> LoadBasis.CABLE_STACK
                else -> LoadBasis.MACHINE_STACK
            },
            BasisSource.GUESS,
            false,
        )
    }
}

/** Returns a copy of this segment carrying the load [l]. */
fun Segment.withLoad(l: Load?): Segment = when (this) {
    is FullReps -> copy(load = l)
    is PartialReps -> copy(load = l)
    is IsometricHold -> copy(load = l)
    is FailedAttempt -> copy(load = l)
    is DropStage -> copy(load = l)
    is SubsequentExercise -> copy(load = l)
}
