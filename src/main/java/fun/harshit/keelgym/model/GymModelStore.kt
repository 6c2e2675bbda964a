/*
 * Wraps a ModelCore document store with typed reads and checked writes for sessions, sets,
 * intakes, substances, wellbeing, baselines, equipment, captures, analyses and program versions.
 * Reads fetch every doc of an entity, decode it with modelJson, drop any doc that fails to decode,
 * then filter and sort. Writes run the matching Validate check first, fail with a Validation error
 * before touching the core if it reports anything, and otherwise send one or more Writes through
 * core.apply with the request id, actor and reason from Opts. Finishing or abandoning a session
 * and activating a program version first read the stored doc, then pass its revision as the
 * expected revision unless the caller supplied one.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Each instance builds its own ModelCore unless one is passed in, so two stores share data only if
 * they are given the same core.
 */
class GymModelStore(
    val core: ModelCore = ModelCore(),
) {
    // ---- lookups ----
    private fun <T> all(entity: String, ser: KSerializer<T>): List<T> =
        core.list(entity).mapNotNull { dec(ser, it) }

    /**
     * Any decode exception becomes null, so a malformed doc is indistinguishable from a missing
     * one in every lookup below.
     */
    private fun <T> dec(ser: KSerializer<T>, d: Doc): T? =
        runCatching { modelJson.decodeFromJsonElement(ser, d.data) }.getOrNull()

    private fun <T> enc(ser: KSerializer<T>, v: T): JsonElement =
        modelJson.encodeToJsonElement(ser, v)

    /**
     * Returns null both when no doc exists and when the stored doc fails to decode.
     */
    fun session(id: String): SessionRecord? = core.get("session", id)?.let { dec(SessionRecord.serializer(), it) }

    /**
     * Returns the raw doc, which carries the revision that the decoded record lacks.
     */
    fun sessionDoc(id: String): Doc? = core.get("session", id)

    /**
     * Sorted newest first by start time.
     */
    fun sessions(): List<SessionRecord> = all("session", SessionRecord.serializer()).sortedByDescending { it.startedAt }

    fun substances(): List<Substance> = all("substance", Substance.serializer())

    /**
     * A null substanceId returns all intakes. Each event sorts by administeredAt, falling back to
     * enteredAt, so an event entered at 100 with no administered time sorts before one
     * administered at 200.
     */
    fun intakes(substanceId: String? = null): List<IntakeEvent> = all("intake", IntakeEvent.serializer())
        .filter { substanceId == null || it.substanceId == substanceId }
        .sortedBy { it.administeredAt ?: it.enteredAt }

    fun wellbeing(): List<WellbeingEvent> = all("wellbeing", WellbeingEvent.serializer()).sortedBy { it.date }

    fun baselines(): List<BaselineObservation> = all("baseline", BaselineObservation.serializer())

    fun equipment(): List<Equipment> = all("equipment", Equipment.serializer())

    fun equipment(id: String): Equipment? = core.get("equipment", id)?.let { dec(Equipment.serializer(), it) }

    /**
     * Ordered by programId, then version, so all versions of one program are adjacent.
     */
    fun programVersions(): List<ProgramVersion> = all("programversion", ProgramVersion.serializer())
        .sortedWith(compareBy({ it.programId }, { it.version }))

    fun programVersion(id: String): ProgramVersion? = core.get("programversion", id)?.let { dec(ProgramVersion.serializer(), it) }

    /**
     * The maximum is taken across every program, so if program A has v3 active and program B has
     * v5 active, B's v5 is returned.
     */
    fun activeProgramVersion(): ProgramVersion? =
        programVersions().filter { it.status == ProgramStatus.ACTIVE }.maxByOrNull { it.version }

    fun capture(id: String): MovementCapture? = core.get("capture", id)?.let { dec(MovementCapture.serializer(), it) }

    /**
     * Scans every analysis and keeps those for this capture, oldest first.
     */
    fun analyses(captureId: String): List<MovementAnalysis> =
        all("analysis", MovementAnalysis.serializer())
            .filter { it.captureId == captureId }
            .sortedBy { it.createdAt }

    /**
     * Ordered by newRevision, so the history reads in the order the revisions were made.
     */
    fun changes(entityId: String): List<ChangeEvent> =
        all("change_event", ChangeEvent.serializer())
            .filter { it.entityId == entityId }
            .sortedBy { it.newRevision }

    // ---- invariant-checked writes ----
    private fun <T> save(
        entity: String, ser: KSerializer<T>, id: String, v: T, errs: List<ModelError>, o: Opts,
        origin: String = "app",
    ): Outcome<Doc> {
        // Validation errors stop the write before core.apply is called.
        if (errs.isNotEmpty()) return Outcome.Fail(StoreError.Validation(errs))
        // Exactly one Write is sent, so single() expects exactly one doc back. The replayed flag
        // from the core is passed through unchanged.
        return when (
            val r = core.apply(
                o.requestId,
                listOf(
                    Write(
                        entity = entity, id = id, data = enc(ser, v),
                        expectedRevision = o.expectedRevision, anyRevision = o.anyRevision, origin = origin,
                    )
                ),
                o.actor, o.reason,
            )
        ) {
            is Outcome.Ok -> Outcome.Ok(r.value.single(), r.replayed)
            is Outcome.Fail -> r
        }
    }

    /** Open a session. */
    fun startSession(
        record: SessionRecord, o: Opts = Opts(), origin: String = "app",
    ): Outcome<Doc> = save("session", SessionRecord.serializer(), record.id, record, Validate.session(record), o, origin)

    /** Finish a session as completed; an already completed session is reported as replayed. */
    fun finishSession(
        sessionId: String, endedAt: Long, checkin: RecoveryCheckin?, o: Opts = Opts(anyRevision = true),
    ): Outcome<FinishResult> {
        // A missing doc and an undecodable doc both report NotFound.
        val doc = core.get("session", sessionId) ?: return Outcome.Fail(StoreError.NotFound("session", sessionId))
        val cur = dec(SessionRecord.serializer(), doc) ?: return Outcome.Fail(StoreError.NotFound("session", sessionId))
        val sets = setsFor(sessionId)
        // An already completed session is not rewritten. The counts come from the sets currently
        // stored, and replayed is set to true.
        if (cur.status == SessionStatus.COMPLETED) return Outcome.Ok(FinishResult(cur, sets.count { it.status == SetStatus.COMPLETED }, sets.count { it.status == SetStatus.INCOMPLETE }, sets.count { it.status == SetStatus.SKIPPED }), replayed = true)
        // endedAt is clamped so it is never before startedAt. For example, startedAt 100 and
        // endedAt 90 gives 100. A null checkin keeps the existing one.
        val done = cur.copy(
            endedAt = maxOf(endedAt, cur.startedAt),
            status = SessionStatus.COMPLETED,
            recoveryCheckin = checkin ?: cur.recoveryCheckin,
        )
        // The expected revision defaults to the revision of the doc read above. The set counts
        // come from sets read before this write.
        return save(
            "session", SessionRecord.serializer(), cur.id, done, Validate.session(done),
            o.copy(expectedRevision = o.expectedRevision ?: doc.revision),
        ).let { r ->
            when (r) {
                is Outcome.Ok -> Outcome.Ok(
                    FinishResult(
                        done,
                        sets.count { it.status == SetStatus.COMPLETED },
                        sets.count { it.status == SetStatus.INCOMPLETE },
                        sets.count { it.status == SetStatus.SKIPPED },
                    ),
                    r.replayed,
                )
                is Outcome.Fail -> r
            }
        }
    }

    /**
     * Performs no completed-status check or Validate call. endedAt is clamped to startedAt the
     * same way as in finishSession.
     */
    fun abandonSession(sessionId: String, endedAt: Long, o: Opts = Opts(anyRevision = true)): Outcome<Doc> {
        val doc = core.get("session", sessionId) ?: return Outcome.Fail(StoreError.NotFound("session", sessionId))
        val cur = dec(SessionRecord.serializer(), doc) ?: return Outcome.Fail(StoreError.NotFound("session", sessionId))
        val done = cur.copy(endedAt = maxOf(endedAt, cur.startedAt), status = SessionStatus.ABANDONED)
        return save(
            "session", SessionRecord.serializer(), cur.id, done, emptyList(),
            o.copy(expectedRevision = o.expectedRevision ?: doc.revision),
        )
    }

    /**
     * Opts has no default here, so the caller must choose revision behaviour explicitly.
     */
    fun updateSet(record: SetRecord, o: Opts): Outcome<Doc> =
        save("set", SetRecord.serializer(), record.id, record, Validate.set(record), o)

    /** Batch set logging; all sets are written in a single apply. */
    fun logSets(
        sessionId: String, sets: List<SetRecord>, o: Opts = Opts(),
        /** Per-set expected revision. */
        expectedRevisions: Map<String, Int?> = emptyMap(),
        origin: String = "app",
    ): Outcome<List<Doc>> {
        // At most 50 sets per call. For example, 51 sets fail with TooLarge(50) before any lookup.
        if (sets.size > 50) return Outcome.Fail(StoreError.TooLarge(50))
        // Only checks that a session doc exists; it is not decoded.
        if (core.get("session", sessionId) == null) return Outcome.Fail(StoreError.NotFound("session", sessionId))
        // Errors for all sets are collected before failing, each prefixed with its index, such as
        // sets[2].
        val errs = buildList {
            sets.forEachIndexed { i, s ->
                if (s.sessionId != sessionId) add(ModelError.NotAllowedHere("sets[$i].sessionId", "A different session id"))
                Validate.set(s).forEach { add(ModelError.Nested("sets[$i].${it.path}", it)) }
            }
        }
        if (errs.isNotEmpty()) return Outcome.Fail(StoreError.Validation(errs))
        // Every set goes in one apply call. Each Write takes its expected revision from the map by
        // set id, or null if the id is absent, and o.expectedRevision is not used.
        return core.apply(
            o.requestId,
            sets.map {
                Write(
                    "set", it.id, enc(SetRecord.serializer(), it),
                    expectedRevisions[it.id], o.anyRevision, origin = origin,
                )
            },
            o.actor, o.reason,
        )
    }

    /**
     * Validated by Validate.intake before saving.
     */
    fun logIntake(e: IntakeEvent, o: Opts = Opts()): Outcome<Doc> =
        save("intake", IntakeEvent.serializer(), e.id, e, Validate.intake(e), o)

    fun saveWellbeing(w: WellbeingEvent, o: Opts = Opts()): Outcome<Doc> =
        save("wellbeing", WellbeingEvent.serializer(), w.id, w, Validate.wellbeing(w), o)

    /**
     * origin is forwarded so writes can be tagged with a source other than app.
     */
    fun saveSubstance(substance: Substance, o: Opts = Opts(), origin: String = "app"): Outcome<Doc> =
        save("substance", Substance.serializer(), substance.id, substance, Validate.substance(substance), o, origin)

    /**
     * Errors from every baseline are gathered with a baselines[i] prefix, and any error rejects
     * the whole batch.
     */
    fun saveBaselines(list: List<BaselineObservation>, o: Opts = Opts(), origin: String = "app"): Outcome<List<Doc>> {
        val errs = buildList {
            list.forEachIndexed { i, b -> Validate.baseline(b).forEach { add(ModelError.Nested("baselines[$i].${it.path}", it)) } }
        }
        if (errs.isNotEmpty()) return Outcome.Fail(StoreError.Validation(errs))
        return core.apply(
            o.requestId, list.map {
                // Every baseline write has anyRevision set and shares the single
                // o.expectedRevision. An empty list still calls apply, with no writes.
                Write("baseline", it.id, enc(BaselineObservation.serializer(), it), o.expectedRevision, anyRevision = true, origin = origin)
            }, o.actor, o.reason
        )
    }

    /**
     * Captures skip validation and are saved as given.
     */
    fun saveCapture(c: MovementCapture, o: Opts = Opts()): Outcome<Doc> =
        save("capture", MovementCapture.serializer(), c.id, c, emptyList(), o)

    /**
     * Analyses are write-once. Re-saving identical content, compared by canonical hash, is
     * allowed; any difference fails with Immutable.
     */
    fun saveAnalysis(a: MovementAnalysis, o: Opts = Opts()): Outcome<Doc> {
        val existing = core.get("analysis", a.id)
        if (existing != null && Canon.hashOf(existing.data) != Canon.hashOf(enc(MovementAnalysis.serializer(), a))) {
            return Outcome.Fail(StoreError.Immutable("analysis", a.id))
        }
        // anyRevision is forced so that an identical re-save is not blocked by a revision check.
        return save("analysis", MovementAnalysis.serializer(), a.id, a, emptyList(), o.copy(anyRevision = true))
    }

    fun saveEquipment(e: Equipment, o: Opts = Opts()): Outcome<Doc> =
        save("equipment", Equipment.serializer(), e.id, e, Validate.equipment(e), o)

    fun saveProgramVersion(v: ProgramVersion, o: Opts = Opts(), origin: String = "app"): Outcome<Doc> {
        val errs = Validate.programVersion(v)
        if (errs.isNotEmpty()) return Outcome.Fail(StoreError.Validation(errs))
        // An undecodable stored version is treated as absent, so the immutability check below is
        // skipped for it.
        val existing = core.get("programversion", v.id)?.let { dec(ProgramVersion.serializer(), it) }
        // Once a version is no longer DRAFT, only status and effectiveFrom may change. Copying
        // those two fields from v into existing and comparing the result with v detects any other
        // edit.
        if (existing != null && existing.status != ProgramStatus.DRAFT &&
            existing.copy(status = v.status, effectiveFrom = v.effectiveFrom) != v
        ) return Outcome.Fail(StoreError.Immutable("programversion", v.id))
        // Validation already ran above, so an empty error list is passed.
        return save("programversion", ProgramVersion.serializer(), v.id, v, emptyList(), o, origin)
    }

    /** Activate a program version and archive the other active versions of the same program in a single apply. */
    fun activateProgramVersion(versionId: String, at: Long, o: Opts = Opts()): Outcome<List<Doc>> {
        // Other ACTIVE versions of the same program are archived, each pinned to its current
        // stored revision.
        val v = programVersion(versionId) ?: return Outcome.Fail(StoreError.NotFound("programversion", versionId))
        val msgs = mutableListOf<Write>()
        programVersions()
            .filter { it.programId == v.programId && it.status == ProgramStatus.ACTIVE && it.id != versionId }
            .forEach { old ->
                val doc = core.get("programversion", old.id)!!
                msgs += Write(
                    "programversion", old.id,
                    enc(ProgramVersion.serializer(), old.copy(status = ProgramStatus.ARCHIVED)),
                    doc.revision,
                )
            }
        val target = core.get("programversion", versionId)!!
        // effectiveFrom keeps an existing value and falls back to at only when it is unset.
        msgs += Write(
            "programversion", versionId,
            enc(
                ProgramVersion.serializer(),
                v.copy(status = ProgramStatus.ACTIVE, effectiveFrom = v.effectiveFrom ?: at),
            ),
            if (o.anyRevision) null else (o.expectedRevision ?: target.revision),
            o.anyRevision,
        )
        // The archives and the activation go in one apply, with the archive writes first and the
        // target last.
        return core.apply(o.requestId, msgs, o.actor, o.reason)
    }

    /**
     * Ordered by exercise, then setIndex, so each exercise's sets are grouped in order.
     */
    fun setsFor(sessionId: String): List<SetRecord> =
        sets().filter { it.sessionId == sessionId }
            .sortedWith(compareBy({ it.exerciseId }, { it.setIndex }))

    /**
     * Decodes every stored set on each call, and setsFor builds on this full scan.
     */
    fun sets(): List<SetRecord> = all("set", SetRecord.serializer())

    fun set(id: String): SetRecord? = core.get("set", id)?.let { dec(SetRecord.serializer(), it) }
}
