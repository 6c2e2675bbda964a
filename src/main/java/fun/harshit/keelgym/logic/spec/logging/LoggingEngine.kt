package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.FinishResult
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.ModelError
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.RecoveryCheckin
import `fun`.harshit.keelgym.model.Rotation
import `fun`.harshit.keelgym.model.SessionFactory
import `fun`.harshit.keelgym.model.SessionPlan
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.StepKind
import `fun`.harshit.keelgym.model.StoreError
import `fun`.harshit.keelgym.model.modelJson

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

import java.util.UUID

/**
 * The live-logging engine: records what the user enters in the current session.
 *
 * A thin stateful seam over the pure policies (SetEdit, Accounting, Rotation) and the store. Set updates go
 * through the store with an explicit expected revision.
 */
class LoggingEngine(
    val store: GymModelStore,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val newId: () -> String = { UUID.randomUUID().toString() },
) {
    /** The single active session, if any. */
    fun activeSession(): SessionRecord? =
        store.sessions().firstOrNull { it.status == SessionStatus.ACTIVE }

    fun current(setId: String): SetRecord? = store.set(setId)

    fun abandon(sessionId: String): Outcome<Doc> =
        store.abandonSession(sessionId, now(), Opts("abandon:$sessionId", null, true))

    // Null when there is no active program version or the rotation yields no next step.
    fun nextWorkout(): NextWorkout? {
        val version = store.activeProgramVersion() ?: return null
        val next = Rotation.next(version, store.sessions()) ?: return null
        return NextWorkout(version, next)
    }

    /** The training days of [version], paired with their position in the rotation. */
    fun trainingDays(version: ProgramVersion): List<Pair<Int, SessionPlan>> =
        version.orderedSessions.withIndex()
            .filter { it.value.kind == StepKind.TRAINING }
            .map { it.index to it.value }

    /**
     * Start (or resume) the session at [position]. Resuming an existing session returns the persisted row as is;
     * a new session is snapshotted from [version], and every planned set is pre-created idempotently.
     */
    fun start(sessionId: String, version: ProgramVersion, position: Int): Outcome<SessionRecord> {
        val existing = store.session(sessionId)
        if (existing != null) {
            // A resumed session also gets its planned sets if none exist yet.
            ensurePlanned(existing)
            return Outcome.Ok(existing, true)
        }
        // Rest steps are rejected as well as out-of-range positions.
        if (position < 0 || position >= version.orderedSessions.size ||
            version.orderedSessions[position].kind != StepKind.TRAINING
        ) {
            return Outcome.Fail(
                StoreError.Validation(
                    listOf(ModelError.OutOfRange("position", 0.0, version.orderedSessions.lastIndex.toDouble())),
                ),
            )
        }
        val session = version.orderedSessions[position]
        // Position of the rotation's next workout, computed before this session is stored.
        val next = Rotation.next(version, store.sessions())?.position
        val record = SessionFactory.start(
            id = sessionId,
            version = version,
            position = position,
            now = now(),
            sessionKey = "${version.id}/${session.key}/$sessionId",
        ).copy(
            rotationIntent = when {
                // A start at the rotation's next position is "scheduled". Any other position is
                // out of order only when the rotation offers a next workout; without one the start
                // still counts as scheduled.
                position == next -> "scheduled"
                next != null -> "manual_out_of_order"
                else -> "scheduled"
            },
        )
        return when (val out = store.startSession(record, Opts("start:$sessionId", null, true))) {
            is Outcome.Ok -> {
                // This also runs when the start was a replay, so a session stored without its sets
                // is planned here.
                ensurePlanned(record)
                Outcome.Ok(record, out.replayed)
            }
            is Outcome.Fail -> out
        }
    }

    /** Writes [set] against [baseRevision]; without a known revision the set is reported as not found. */
    fun save(set: SetRecord, action: String, baseRevision: Int? = revisionOf(set.id)): Outcome<SetRecord> {
        if (baseRevision == null) return Outcome.Fail(StoreError.NotFound("set", set.id))
        // The request key is built from the action, set id, base revision and set. Re-sending the
        // same edit at the same revision therefore maps to the same key, while a different action
        // gives a different one.
        return when (val out = store.updateSet(set, Opts(SetEdit.requestId(action, set.id, baseRevision, set), baseRevision))) {
            is Outcome.Ok -> Outcome.Ok(set, out.replayed)
            is Outcome.Fail -> out
        }
    }

    /**
     * Save where a conflict overwrites deliberately: uses a distinct request key ("-keep" suffix) and the
     * re-read current revision.
     */
    fun saveOverwrite(set: SetRecord, action: String): Outcome<SetRecord> {
        // The changed action name gives the overwrite its own request key, distinct from the plain
        // save of the same set and revision.
        val fresh = action + "-keep"
        return save(set, fresh, revisionOf(set.id))
    }

    /** The stored revision of a set, or null when it does not exist. */
    fun revisionOf(setId: String): Int? = store.core.get("set", setId)?.revision

    /** Saves [set] and maps the outcome to a [LogResult]. */
    fun commit(set: SetRecord, action: String, baseRevision: Int?): LogResult = save(set, action, baseRevision).toResult()

    /** Applies one entry to [set]; the rest before it is measured from the latest earlier completion, if any. */
    fun logEntry(
        view: SessionView,
        set: SetRecord,
        entry: EntryInput,
        baseRevision: Int?,
        at: Long = now(),
    ): LogResult {
        // Null when the entry names equipment the view does not know.
        val equipment = view.equipment.firstOrNull { it.id == entry.equipmentId }
        // When no earlier completion qualifies, the rest already stored on the set is kept.
        val rest = restBefore(view.sets, set, set.startedAt) ?: set.restSeconds
        return when (val edit = SetEdit.applyEntry(set, entry, equipment, at, rest)) {
            is Edit.Err -> LogResult.Invalid(edit.message)
            is Edit.Ok -> save(edit.value, "log", baseRevision).toResult()
        }
    }

    /**
     * Seconds between the latest completion of another set (at or before [startedAt]) and [startedAt];
     * null when there is none or the gap falls outside [0, 86400].
     */
    fun restBefore(all: List<SetRecord>, set: SetRecord, startedAt: Long?): Int? {
        if (startedAt == null) return null
        val last = all.filter { it.id != set.id }
            .mapNotNull { it.completedAt }
            .filter { it <= startedAt }
            .maxOrNull() ?: return null
        // Integer division truncates to whole seconds, so a 90 500 ms gap gives 90. The result
        // cannot be negative because only completions at or before startedAt are kept, so the
        // range check only cuts gaps longer than a day.
        val seconds = (startedAt - last) / 1000L
        return if (seconds in 0L..86400L) seconds.toInt() else null
    }

    /** Stamps startedAt on a set's first start only; completed sets are left as they are. */
    fun startTimer(set: SetRecord): Outcome<SetRecord> =
        if (set.startedAt != null || set.status == SetStatus.COMPLETED) {
            // Reported as a replay because nothing is written.
            Outcome.Ok(set, true)
        } else {
            save(set.copy(startedAt = now()), "timer")
        }

    /** Build the per-exercise entry flow for the session. */
    fun view(sessionId: String, libraryName: (String) -> String? = { null }): SessionView? {
        val session = store.session(sessionId) ?: return null
        ensurePlanned(session)
        val sets = setsOf(sessionId)
        val equipmentById = store.equipment()
        // set rows per prior session, fetched once and reused for every exercise
        val historyCache = HashMap<String, List<SetRecord>>()
        // earlier completed sessions that may supply the previous sets of an exercise
        val past = store.sessions()
            .filter { it.id != sessionId && it.status == SessionStatus.COMPLETED && it.startedAt < session.startedAt }

        /**
         * Completed working sets of one exercise from the first earlier session that has any, scanning at most
         * 60 sessions.
         */
        fun prevSetsFor(exerciseId: String): Pair<SessionRecord, List<SetRecord>>? {
            // Sessions are scanned in the order the store lists them, and each one's sets are read
            // at most once.
            for (prior in past.take(60)) {
                val priorSets = historyCache.getOrPut(prior.id) { setsOf(prior.id) }
                    .filter {
                        it.exerciseId == exerciseId &&
                            it.status == SetStatus.COMPLETED &&
                            it.setType.countsAsWorking
                    }
                if (priorSets.isNotEmpty()) return prior to priorSets
            }
            return null
        }

        // Blocks are ordered by the smallest orderIndex among each exercise's rows.
        val blocks = sets.groupBy { it.exerciseId }.map { (exerciseId, group) ->
            val prescription = prescriptionFor(session, group.first())
            // without a prescribed name, use the library's name, else a readable form of the id
            val name = prescription?.name?.ifBlank { null }
                ?: libraryName(exerciseId)
                ?: LogText.prettyId(exerciseId)
            // Warm-ups are ordered by completion, else start time, with untouched ones last; ties
            // are broken by setIndex.
            val warmups = group.filter { it.setType == SetKind.WARMUP }.sortedWith(
                compareBy({ it.completedAt ?: it.startedAt ?: Long.MAX_VALUE }, { it.setIndex }),
            )
            // Working rows are grouped by setIndex, so a left/right pair shares one slot. Ordinals
            // are 1-based and gap-free: setIndex 1, 2, 4 become slots 1, 2, 3.
            val slots = group.filter { it.setType != SetKind.WARMUP }
                .groupBy { it.setIndex }
                .entries.sortedBy { it.key }
                .mapIndexed { ordinal, (setIndex, rows) ->
                    SetSlot(
                        ordinal = ordinal + 1,
                        setIndex = setIndex,
                        sets = rows.sortedBy { if (it.side == Side.LEFT) 0 else if (it.side == Side.RIGHT) 1 else 2 },
                    )
                }
            val previousBySetId = HashMap<String, Previous>()
            prevSetsFor(exerciseId)?.let { (priorSession, priorSets) ->
                val priorSlots = priorSets.groupBy { it.setIndex }.entries.sortedBy { it.key }.map { it.value }
                // the prior slot at the same ordinal (clamped to the last one): a side-matched row, else a
                // two-sided row, else the slot's first row
                for (slot in slots) {
                    for (row in slot.sets) {
                        // The clamp reuses the prior session's last slot when this session has
                        // more slots. For example, ordinal 5 against 3 prior slots reads prior
                        // slot 3. The prior set list is never empty here, so lastIndex is at least
                        // 0.
                        val priorSlot = priorSlots[(slot.ordinal - 1).coerceAtMost(priorSlots.lastIndex)]
                        // Prior rows are matched by side first, then a two-sided row, then
                        // whatever the slot holds first.
                        val priorRow = priorSlot.firstOrNull { it.side == row.side }
                            ?: priorSlot.firstOrNull { it.side == Side.BOTH }
                            ?: priorSlot.firstOrNull()
                        if (priorRow != null) {
                            // A change is reported only when both rows name equipment and they
                            // differ.
                            val equipmentChanged = row.equipmentId != null && priorRow.equipmentId != null &&
                                row.equipmentId != priorRow.equipmentId
                            previousBySetId[row.id] = Previous(
                                priorRow,
                                priorSession.startedAt,
                                priorSession.title.ifBlank { "Last session" },
                                equipmentChanged,
                                (slot.ordinal - 1) > priorSlots.lastIndex,
                            )
                        }
                    }
                }
            }
            ExerciseBlock(
                exerciseId = exerciseId,
                order = group.minOf { it.orderIndex },
                prescription = prescription,
                name = LogText.shortName(name),
                detail = prescription?.movementEmphasis ?: "",
                warmups = warmups,
                slots = slots,
                previous = previousBySetId,
            )
        }.sortedBy { it.order }

        // Latest completion of any set in the session, or null when nothing is completed.
        val lastTouchedAt = sets.mapNotNull { it.completedAt }.maxOrNull()
        return SessionView(session, blocks, sets, equipmentById, lastTouchedAt)
    }

    /** The end-of-session summary: per-exercise lines, counts, unpaired sides and the next workout. */
    fun review(sessionId: String, libraryName: (String) -> String? = { null }): FinishReview? {
        val sessionView = view(sessionId, libraryName) ?: return null
        // While the session is still running, the summary measures up to the current time.
        val endedAt = sessionView.session.endedAt ?: now()
        var notLoggedTotal = 0
        var skippedTotal = 0
        var warmupsDone = 0
        var aboveRange = 0
        var belowRange = 0
        val exercises = sessionView.blocks.map { block ->
            val lines = ArrayList<String>()
            for (warmupSet in block.warmups.filter { it.status == SetStatus.COMPLETED }) {
                lines.add("Warm-up: " + LogText.summary(warmupSet))
            }
            var notLogged = 0
            var skipped = 0
            for (slot in block.slots) {
                for (record in slot.sets) {
                    // This produces labels like "Set 2 left". Any side other than BOTH or LEFT is
                    // labelled "right".
                    val label = "Set " + slot.ordinal +
                        if (record.side != Side.BOTH) " " + (if (record.side == Side.LEFT) "left" else "right") else ""
                    when (record.status) {
                        SetStatus.COMPLETED -> {
                            lines.add(label + ": " + LogText.summary(record))
                            val prescription = block.prescription
                            if (prescription != null) {
                                // Rep deviation is counted only for completed sets of exercises
                                // that have a prescription.
                                when (
                                    Accounting.repDeviation(
                                        SetEdit.mainReps(record),
                                        prescription.repsMin,
                                        prescription.repsMax,
                                    )
                                ) {
                                    Accounting.RepDeviation.ABOVE -> aboveRange++
                                    Accounting.RepDeviation.BELOW -> belowRange++
                                    else -> Unit
                                }
                            }
                        }
                        SetStatus.SKIPPED -> {
                            skipped++
                            lines.add("$label: skipped")
                        }
                        SetStatus.INCOMPLETE -> {
                            notLogged++
                            lines.add("$label: not logged")
                        }
                    }
                }
            }
            notLoggedTotal += notLogged
            skippedTotal += skipped
            warmupsDone += block.warmups.count { it.status == SetStatus.COMPLETED }
            ExerciseReview(
                block.name,
                lines,
                block.totalWorking + skipped,
                block.loggedWorking,
                notLogged,
                skipped,
                block.warmups.count { it.status == SetStatus.COMPLETED },
            )
        }

        val pairWarnings = ArrayList<String>()
        for (block in sessionView.blocks.filter { it.perSide }) {
            for (pair in Accounting.unilateral(sessionView.sets, block.exerciseId).incompletePairs) {
                val what = when (pair.state) {
                    Accounting.PairState.MISSING_LEFT -> "left side not logged"
                    Accounting.PairState.MISSING_RIGHT -> "right side not logged"
                    else -> "both sides not logged"
                }
                // The slot is found through either row of the pair; "?" is shown when neither row
                // is in a slot.
                val ordinal = block.slots.firstOrNull { slot ->
                    slot.sets.any { it.id == pair.left?.id || it.id == pair.right?.id }
                }?.ordinal
                // Only one-sided gaps produce a warning. A pair missing both sides already shows
                // as "not logged" in the exercise lines.
                if (pair.state != Accounting.PairState.MISSING_BOTH) {
                    pairWarnings.add(block.name + ", set " + (ordinal ?: "?") + ": " + what)
                }
            }
        }

        // the next workout as if this session were already completed
        val version = store.activeProgramVersion()
        val nextWorkout = if (version != null) {
            val sessions = store.sessions().map {
                // The session is marked completed only in this in-memory copy, nothing is stored,
                // so the rotation looks one step ahead.
                if (it.id == sessionId) it.copy(endedAt = endedAt, status = SessionStatus.COMPLETED) else it
            }
            Rotation.next(version, sessions)?.let { NextWorkout(version, it) }
        } else {
            null
        }

        val warnings = Accounting.uncertainty(sessionView.session, sessionView.sets, store.wellbeing())
            .map { it.message }
        return FinishReview(
            (endedAt - sessionView.session.startedAt).coerceAtLeast(0L),
            exercises,
            sessionView.workingDone,
            sessionView.workingTotal,
            notLoggedTotal,
            skippedTotal,
            warmupsDone,
            aboveRange,
            belowRange,
            pairWarnings,
            warnings,
            nextWorkout,
        )
    }

    /**
     * Add one set to an exercise: a single row, or for a per-side working set a left/right pair whose rows point
     * at each other. The new row copies prescription, order and equipment from the exercise's first existing row.
     */
    fun addSet(view: SessionView, exerciseId: String, warmup: Boolean): Outcome<List<SetRecord>> {
        val block = view.blocks.firstOrNull { it.exerciseId == exerciseId }
            ?: return Outcome.Fail(StoreError.NotFound("exercise", exerciseId))
        val existing = block.slots.flatMap { it.sets } + block.warmups
        // Warm-ups and working sets share one index sequence, so the new set follows the highest
        // of either. With no sets the first index is 1.
        val nextIndex = (existing.maxOfOrNull { it.setIndex } ?: 0) + 1
        // Without an existing row, order falls back to the block's order, and the prescription and
        // equipment stay null.
        val mirror = existing.firstOrNull()
        val draft = SetRecord(
            id = "",
            sessionId = view.session.id,
            exerciseId = exerciseId,
            prescriptionId = mirror?.prescriptionId,
            setIndex = nextIndex,
            orderIndex = mirror?.orderIndex ?: block.order,
            setType = if (warmup) SetKind.WARMUP else SetKind.WORKING,
            equipmentId = mirror?.equipmentId,
        )
        // Warm-ups are always a single row, even on a per-side exercise.
        val rows = if (warmup || !block.perSide) {
            listOf(draft.copy(id = newId()))
        } else {
            val leftId = newId()
            val rightId = newId()
            listOf(
                draft.copy(id = leftId, side = Side.LEFT, pairedSetId = rightId),
                draft.copy(id = rightId, side = Side.RIGHT, pairedSetId = leftId),
            )
        }
        return when (
            val out = store.logSets(
                view.session.id,
                rows,
                Opts("add:${rows.first().id}", null, true),
            )
        ) {
            is Outcome.Ok -> Outcome.Ok(rows)
            is Outcome.Fail -> out
        }
    }

    // startedAt and rest are cleared as well, so the next start stamps a fresh timer.
    fun clear(set: SetRecord): Outcome<SetRecord> =
        save(
            set.copy(
                segments = emptyList(), endingReason = EndingReason.UNKNOWN, reportedRir = null,
                status = SetStatus.INCOMPLETE, completedAt = null, startedAt = null, restSeconds = null,
            ),
            "clear",
        )

    // Only the status changes; any logged entries stay on the set.
    fun skip(set: SetRecord): Outcome<SetRecord> =
        save(set.copy(status = SetStatus.SKIPPED), "skip")

    /**
     * Plan-on-read: creates the session's planned sets once, in chunks of 50 under stable request keys. Write
     * results are ignored; while no set exists the next read tries again.
     */
    fun ensurePlanned(session: SessionRecord) {
        // Any stored row at all counts as planned, so planning runs only while the session has no
        // sets.
        if (setsOf(session.id).isNotEmpty()) return
        // planned set ids are '<sessionId>:p<n>'
        var counter = 0
        // Ids are numbered p0, p1, … in plan order, so a retried plan produces the same ids and
        // the same per-chunk request keys. For example, 120 planned sets go out as chunks of 50,
        // 50 and 20 under plan:<id>:0, :1 and :2.
        SessionFactory.plannedSets(session) { "${session.id}:p${counter++}" }.chunked(50).forEachIndexed { index, chunk ->
            store.logSets(session.id, chunk, Opts("plan:${session.id}:$index", null, true))
        }
    }

    fun finish(sessionId: String, checkin: RecoveryCheckin?): Outcome<FinishResult> =
        store.finishSession(sessionId, now(), checkin, Opts("finish:$sessionId", null, true))

    /** All stored sets of a session; rows that fail to decode are skipped. */
    fun setsOf(sessionId: String): List<SetRecord> =
        store.core.list("set")
            .filter { (it.data as? JsonObject)?.get("sessionId")?.jsonPrimitive?.contentOrNull == sessionId }
            .mapNotNull { doc ->
                runCatching { modelJson.decodeFromJsonElement(SetRecord.serializer(), doc.data) }.getOrNull()
            }

    /** The snapshotted prescription of a set: by prescription id, else by exercise. */
    private fun prescriptionFor(session: SessionRecord, set: SetRecord): ExercisePrescription? {
        val prescriptions = session.prescriptionSnapshot?.prescriptions ?: emptyList()
        // When the prescription id does not match, or is null, the first prescription for the same
        // exercise is used.
        return prescriptions.firstOrNull { it.id == set.prescriptionId }
            ?: prescriptions.firstOrNull { it.exerciseId == set.exerciseId }
    }
}

/**
 * For validation failures, the first error's message is shown, falling back to the error's own
 * message when the list is empty. A conflict hands back the current record.
 */
fun Outcome<SetRecord>.toResult(): LogResult = when (this) {
    is Outcome.Ok -> LogResult.Saved(value, replayed)
    is Outcome.Fail -> when (val e = error) {
        is StoreError.Validation -> LogResult.Invalid(e.errors.firstOrNull()?.message ?: e.message)
        is StoreError.RevisionConflict -> LogResult.Conflict(e.current,
            "This set was changed somewhere else while you were editing it.")
        is StoreError.IdempotencyConflict -> LogResult.Failed(
            "That save was already used with different content. Please save again.")
        else -> LogResult.Failed(e.message)
    }
}
