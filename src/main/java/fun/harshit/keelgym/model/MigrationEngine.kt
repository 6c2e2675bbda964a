package `fun`.harshit.keelgym.model

import `fun`.harshit.keelgym.logic.Workout

/**
 * The one-time, re-runnable, rollback-able migration from the legacy workout sessions into
 * the record model. Every migration write carries origin [ORIGIN], which is what rollback and
 * re-runs use to tell the migration's rows from anyone else's.
 */
class MigrationEngine(
    private val host: MigrationHost,
    /** Workouts per progress save. */
    private val batch: Int = 20,
) {
    /**
     * Run the migration. Blocking; call off the main thread.
     *
     * @param cancelled checked before each workout; a cancelled run saves its counters and
     *   stays RUNNING.
     */
    fun run(
        force: Boolean = false,
        cancelled: () -> Boolean = { false },
    ): MigrationState {
        var st = host.loadState()
        // A rolled-back migration is only redone when the caller passes force.
        if (st.phase == MigrationPhase.ROLLED_BACK && !force) return st // logical rollback stands

        if (!st.legacyBackedUp) {
            // A thrown exception counts like a false return: the state becomes FAILED before any
            // record is written.
            val backed = runCatching { host.backupLegacy() }.getOrNull() == true
            if (!backed) {
                st = st.copy(
                    phase = MigrationPhase.FAILED,
                    error = "Could not copy the old data aside; nothing was changed.",
                )
                host.saveState(st)
                return st
            }
            // The backup runs once; after this flag is saved, later runs skip it.
            st = st.copy(legacyBackedUp = true)
        }

        st = st.copy(
            // A retry keeps the original attempt's start time.
            startedAt = st.startedAt ?: host.now(),
            phase = MigrationPhase.RUNNING,
            error = null,
        )
        // Saved before converting, so a crash mid-run leaves RUNNING with the backup flag already
        // set.
        host.saveState(st)

        // Oldest first.
        val workouts = host.legacyWorkouts().sortedBy { it.startedAt }
        var converted = 0
        var skipped = 0
        try {
            // With batch 20, progress is saved after workouts 20, 40, 60; batch must be above zero
            // for the modulo check.
            for ((i, w) in workouts.withIndex()) {
                if (cancelled()) {
                    st = st.copy(
                        phase = MigrationPhase.RUNNING,
                        workoutsSeen = workouts.size,
                        workoutsConverted = converted,
                        workoutsSkipped = skipped,
                    )
                    host.saveState(st)
                    return st
                }
                if (convert(w)) converted++ else skipped++
                if ((i + 1) % batch == 0) {
                    // Progress is persisted, but the running state itself is not advanced.
                    host.saveState(
                        st.copy(workoutsSeen = workouts.size, workoutsConverted = converted, workoutsSkipped = skipped)
                    )
                }
            }
        } catch (e: Exception) {
            // Writes from workouts converted before the exception stay applied; a re-run returns
            // early for those under the same request id.
            st = st.copy(
                phase = MigrationPhase.FAILED,
                workoutsSeen = workouts.size,
                workoutsConverted = converted,
                workoutsSkipped = skipped,
                error = e.message ?: e.javaClass.simpleName,
            )
            host.saveState(st)
            return st
        }

        // Migrated sessions whose legacy workout no longer exists are tombstoned together
        // with their migration-written sets.
        if (workouts.isNotEmpty()) {
            // Only reached with at least one legacy workout, so an empty snapshot tombstones
            // nothing.
            val present = workouts.mapTo(HashSet()) { it.id }
            for (s in host.store.core.list("session")) {
                if (s.origin != ORIGIN) continue
                val lw = host.store.session(s.id)?.legacyWorkoutId
                // Sessions without a legacy workout id are kept as well.
                if (lw == null || lw in present) continue
                val child = host.store.setsFor(s.id)
                    .mapNotNull { host.store.core.get("set", it.id) }
                    .filter { it.origin == ORIGIN }
                    .map { Write("set", it.id, it.data, null, true, true, ORIGIN) }
                // The revision in the request id makes a later tombstone of the same session a new
                // request; sets and session go in one apply.
                host.store.core.apply(
                    "mig-del:${s.id}:${s.revision}",
                    child + Write("session", s.id, s.data, null, true, true, ORIGIN),
                    ORIGIN,
                    "workout deleted in the old screens",
                )
            }
        }

        st = st.copy(
            phase = MigrationPhase.DONE,
            workoutsSeen = workouts.size,
            workoutsConverted = converted,
            workoutsSkipped = skipped,
            error = null,
            finishedAt = host.now(),
        )
        host.saveState(st)
        return st
    }

    /**
     * Logical rollback: tombstone every session and set row whose origin is [ORIGIN], in
     * ≤ 400-write batches, then stamp the state.
     */
    fun rollback(): MigrationState {
        val sessions = host.store.core.list("session")
        val steady = host.store.core.list("set") + sessions
        val writes = steady
            .filter { it.origin == ORIGIN }
            .map { Write(it.entity, it.id, it.data, null, true, true, ORIGIN) }
        // With 950 writes this gives chunks of 400, 400 and 150, indexed 0 to 2.
        writes.chunked(400).forEachIndexed { i, chunk ->
            host.store.core.apply("rollback:${host.now()}:$i", chunk, ORIGIN, "rollback")
        }
        // Reloaded after the writes, so counters and the backup flag are kept; only phase and
        // finish time change.
        val st = host.loadState().copy(
            phase = MigrationPhase.ROLLED_BACK,
            finishedAt = host.now(),
        )
        host.saveState(st)
        return st
    }

    fun state(): MigrationState = host.loadState()

    private fun convert(w: Workout): Boolean {
        if (w.status != "done") return false // only finished workouts migrate
        val store = host.store
        val sessionId = LegacyAdapters.sessionIdOf(w.id)
        // This can be a tombstoned document. Example: workout w1, updatedAt 5, tombstone revision
        // 3 gives request id mig:w1:5:r3.
        val existing = store.core.getDoc("session", sessionId)
        // Deterministic request id; over a tombstoned session the revision is appended so the
        // conversion is a new request rather than a replay of the old one.
        val requestId = "mig:${w.id}:${w.updatedAt}" +
            if (existing?.deleted == true) ":r${existing.revision}" else ""
        // A live session written by someone else is not the migration's to overwrite.
        if (existing != null && !existing.deleted && existing.origin != ORIGIN) return false
        // Already converted under this exact request id.
        if (existing != null && !existing.deleted && existing.requestId == requestId) return true

        // A changed updatedAt yields a new request id, so an edited workout is written again.
        val session = LegacyAdapters.toSessionRecord(w)
        val sets = LegacyAdapters.toSetRecords(w) { host.exercise(it) }

        // Any validation problem skips the whole workout.
        if (sets.flatMap { Validate.set(it) }.isNotEmpty()) return false

        // The session write comes first, so it always lands in chunk 0 under the plain request id.
        val writes = ArrayList<Write>()
        writes += Write(
            "session",
            sessionId,
            modelJson.encodeToJsonElement(SessionRecord.serializer(), session),
            null,
            true,
            origin = ORIGIN,
        )
        for (s in sets) {
            writes += Write(
                "set",
                s.id,
                modelJson.encodeToJsonElement(SetRecord.serializer(), s),
                null,
                true,
                origin = ORIGIN,
            )
        }
        // On a re-run, tombstone migration-written sets the legacy workout no longer has.
        if (existing != null && !existing.deleted) {
            // Sets written by others are left alone even when the workout dropped them.
            val keep = sets.map { it.id }.toSet()
            val stale = store.setsFor(sessionId).filter {
                it.id !in keep && store.core.get("set", it.id)?.origin == ORIGIN
            }
            for (s in stale) {
                val doc = store.core.get("set", s.id)
                if (doc != null) writes += Write("set", doc.id, doc.data, null, true, true, ORIGIN)
            }
        }

        // With 401 writes, chunk 0 uses requestId and chunk 1 uses requestId#1; a failing chunk
        // returns false after earlier chunks were applied.
        val chunks = writes.chunked(400)
        if (chunks.size == 1) {
            return store.core.apply(requestId, writes, ORIGIN) is Outcome.Ok
        }
        // Past the batch cap, every chunk after the first gets its own derived request id.
        for ((i, chunk) in chunks.withIndex()) {
            val id = if (i == 0) requestId else "$requestId#$i"
            if (store.core.apply(id, chunk, ORIGIN) !is Outcome.Ok) return false
        }
        return true
    }

    companion object {
        /**
         * Rollback and re-runs match this value exactly; rows written under another value are not
         * theirs.
         */
        const val ORIGIN = "migration"
    }
}
