/*
 * Owns one process-wide model store and keeps it on disk as JSON, doing all file work and
 * migration on a single background thread. start() loads model.json, installs the change listener,
 * restores migration state, marks the repo ready and then runs the migration. Each local change
 * bumps rev, queues a coalesced write and, if its origin and the sync policy allow, is pushed out
 * as an upsert or a delete. Inbound changes enter through mergeRemote, which filters them by
 * policy, sends sensitive entities to a separate store and merges the rest into the core. Keys
 * added with hold are skipped on the outbound path until release removes them.
 */
package `fun`.harshit.keelgym.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.capture.CaptureMirror
import `fun`.harshit.keelgym.export.SyncConflicts
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.model.ChangeListener
import `fun`.harshit.keelgym.model.CoreState
import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.Entities
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.MigrationEngine
import `fun`.harshit.keelgym.model.MigrationHost
import `fun`.harshit.keelgym.model.MigrationState
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.SeedLoader
import `fun`.harshit.keelgym.model.SeedReport
import `fun`.harshit.keelgym.model.SyncPolicy
import `fun`.harshit.keelgym.model.WireFormat
import `fun`.harshit.keelgym.model.modelJson
import `fun`.harshit.keelgym.sync.GymIngest

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

object ModelRepo {
    /**
     * One daemon thread runs every file write and migration pass in order, so two of them never
     * overlap, and it does not keep the process alive.
     */
    private val io = Executors.newSingleThreadExecutor { r ->
        Thread(r, "gym-model").apply { isDaemon = true }
    }
    /**
     * True while a write is queued, so a burst of changes produces a single write.
     */
    private val writePending = AtomicBoolean(false)
    /**
     * Guards runMigration against a second concurrent run; migrateAgain records a request that
     * arrived mid-run.
     */
    private val migrating = AtomicBoolean(false)
    private val migrateAgain = AtomicBoolean(false)
    /**
     * Makes start() take effect once, even when two callers race before ready is set.
     */
    private val started = AtomicBoolean(false)
    val store: GymModelStore = GymModelStore(ModelCore())

    var ready by mutableStateOf(false); private set
    /**
     * Incremented on load, on every change and on wipe, so Compose readers can observe that the
     * model moved.
     */
    var rev by mutableIntStateOf(0); private set
    var migration by mutableStateOf(MigrationState()); private set

    // Keys ("entity/id") of docs being ingested from a remote merge — their onChanged echo is not
    // pushed back out.
    private val held: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val host = object : MigrationHost {
        override val store: GymModelStore get() = this@ModelRepo.store
        // Only workouts with status "done" are handed to the migration.
        override fun legacyWorkouts(): List<Workout> = Repo.history.filter { it.status == "done" }
        // The built-in map is checked first, then the custom list.
        override fun exercise(id: String): Exercise? =
            Repo.exercises[id] ?: Repo.custom.firstOrNull { it.id == id }

        // Copies the legacy files into legacy_v0 once; the COMPLETE marker skips later runs.
        override fun backupLegacy(): Boolean {
            val b = dir().resolve("legacy_v0").apply { mkdirs() }
            // COMPLETE is written last, so a backup that stopped partway has no marker and is
            // redone on the next call.
            if (b.resolve("COMPLETE").exists()) return true
            // History is re-encoded from memory rather than copied, while the other legacy files
            // are copied only if they exist.
            b.resolve("history.json").writeText(gymJson.encodeToString(ListSerializer(Workout.serializer()), Repo.history))
            listOf("exercises.json", "templates.json", "programs.json", "metrics.json", "settypes.json", "barsessions.json").forEach { n ->
                dir().resolve(n).let { if (it.exists()) it.copyTo(b.resolve(n), overwrite = true) }
            }
            b.resolve("COMPLETE").writeText(System.currentTimeMillis().toString())
            // True only if the marker write actually produced the file.
            return b.resolve("COMPLETE").exists()
        }

        // A missing, unreadable or undecodable file yields a fresh default state.
        override fun loadState(): MigrationState = runCatching {
            val s = dir().resolve("migration.json")
            if (s.exists()) modelJson.decodeFromString(MigrationState.serializer(), s.readText()) else MigrationState()
        }.getOrElse { MigrationState() }

        override fun saveState(state: MigrationState) {
            // The observable state is updated first, so the UI reflects it even when the file
            // write fails.
            migration = state
            runCatching {
                val s = dir().resolve("migration.json")
                val tmp = dir().resolve("migration.json.tmp")
                tmp.writeText(modelJson.encodeToString(MigrationState.serializer(), state))
                // Write-then-rename avoids a half-written file; because File.renameTo can fail
                // when the target exists, the target is deleted and the rename retried.
                if (!tmp.renameTo(s)) { s.delete(); tmp.renameTo(s) }
            }
        }

        override fun now(): Long = System.currentTimeMillis()
    }
    private val engine = MigrationEngine(host)

    /**
     * Creates the directory on every call, so later file writes can assume it exists.
     */
    private fun dir() = GymEnv.app.filesDir.resolve("gym").apply { mkdirs() }

    fun start() {
        if (ready || !started.compareAndSet(false, true)) return
        io.execute {
            runCatching {
                val mf = dir().resolve("model.json")
                if (mf.exists()) {
                    // An undecodable model is renamed to model.json.bad so it is kept but not
                    // re-read, and the core starts from an empty state.
                    val loaded = runCatching { modelJson.decodeFromString(CoreState.serializer(), mf.readText()) }
                        .getOrElse {
                            runCatching { mf.renameTo(dir().resolve("model.json.bad")) }
                            CoreState()
                        }
                    store.core.load(loaded)
                }
                // The listener is installed only after the load, so changes from this point on
                // reach onChanged.
                store.core.listener = ChangeListener { docs -> onChanged(docs) }
                migration = host.loadState()
            }
            // Runs even if the loading block failed, because runCatching swallows the error; the
            // repo is then ready with whatever the core holds.
            ready = true; rev++
            runMigration()
            runCatching { CaptureMirror.mirrorAll(GymEnv.app) }
        }
    }

    fun handles(entity: String): Boolean = entity in Entities.synced

    private fun onChanged(docs: List<Doc>) {
        rev += 1
        scheduleWrite()
        for (d in docs) {
            // Held keys skip everything below, including the local ingest.
            if (held.isNotEmpty() && "${d.entity}/${d.id}" in held) continue // inbound (remote) change — don't loop to peers
            // Runs for remote- and migration-origin docs too; only the outbound push below is
            // filtered by origin.
            GymIngest.doc(d)
            if (d.origin == "remote") continue // came from a remote merge — don't push it back out
            if (d.origin == "migration") continue // produced by the migration — not pushed
            if (!SyncPolicy.allowed(d.entity, Settings.acceptProposals)) continue
            if (d.deleted) { Sync.delete(d.entity, d.id); continue }
            // A doc that WireFormat cannot encode (null) is not pushed.
            WireFormat.toWire(d)?.let { Sync.upsert(d.entity, d.id, it, d.updatedAt) }
        }
    }

    /** Record a remote change for an entity the core owns. Returns true only if the core accepted it. */
    private fun mergeRemoteCore(entity: String, id: String, data: kotlinx.serialization.json.JsonElement?, updatedAt: Long, deleted: Boolean): Boolean {
        // For entity "capture", id "a1" and updatedAt 1700, this is "remote:capture:a1:1700".
        val origin = "remote:${entity}:${id}:${updatedAt}"
        // A deletion or missing payload is merged as a tombstone with null data and revision 1.
        if (deleted || data == null) return store.core.mergeRemote(entity, id, null, updatedAt, 1, origin, true)
        val existing = store.core.getDoc(entity, id)
        // Only programversion docs supply their current status to the decoder; every other entity
        // passes null.
        val programStatus = if (entity == "programversion") store.programVersion(id)?.status else null
        val wire = WireFormat.fromWire(entity, id, data, programStatus, existing?.data)
            ?: return false // decoded to nothing — don't touch the core
        return store.core.mergeRemote(entity, id, wire.data, updatedAt, wire.revision, origin, false)
    }

    private fun scheduleWrite() {
        if (!writePending.compareAndSet(false, true)) return // a write is already queued — it will pick up latest state
        io.execute {
            // A change that arrives during encoding sets the flag again and queues a later write
            // that captures it.
            writePending.set(false) // cleared BEFORE snapshot so mutations during encode re-queue
            runCatching {
                val txt = modelJson.encodeToString(CoreState.serializer(), store.core.snapshot())
                val f = dir().resolve("model.json")
                val tmp = dir().resolve("model.json.tmp")
                tmp.writeText(txt)
                if (!tmp.renameTo(f)) { f.delete(); tmp.renameTo(f) }
            }
        }
    }

    fun release(keys: Collection<String>) { held.removeAll(keys.toSet()) }

    /** Wipe this device's local model data. */
    fun wipeAll() {
        // The in-memory core is reset at once on the caller's thread, while the files are removed
        // later on the I/O thread.
        store.core.load(CoreState())
        rev += 1
        io.execute {
            runCatching {
                dir().resolve("model.json").delete()
                dir().resolve("migration.json").delete()
                dir().resolve("legacy_v0").deleteRecursively()
            }
        }
    }

    private fun runMigration(force: Boolean = false) {
        // A second caller only flags a rerun, which the running loop picks up.
        if (!migrating.compareAndSet(false, true)) {
            migrateAgain.set(true)
            return
        }
        try {
            // Repeats until no new request arrived during the last pass, and each pass reuses the
            // same force value.
            do {
                migrateAgain.set(false)
                // Engine errors are swallowed so the loop and the finally block still complete.
                runCatching { engine.run(force) }
            } while (migrateAgain.get())
        } finally {
            migrating.set(false)
        }
    }

    fun rollbackMigration() { io.execute { runCatching { engine.rollback() } } }
    fun migrateAgain() { io.execute { runMigration(true) } }
    /**
     * Before ready this does nothing, since start() runs the migration itself.
     */
    fun legacyChanged() { if (ready) io.execute { runMigration() } }
    /**
     * Runs on the caller's thread, not on the I/O thread.
     */
    fun loadStartingProgram(activate: Boolean = true, includeSubstances: Boolean = false): SeedReport =
        SeedLoader.load(store, System.currentTimeMillis(), activate, includeSubstances)

    /** Pushes a deletion for each of the given docs. */
    fun pushTombstones(docs: List<Doc>) { for (d in docs) Sync.delete(d.entity, d.id) }

    /** Marks keys ("entity/id") whose change echoes must not be pushed back out. */
    fun hold(keys: Collection<String>) { held += keys }

    /** Inbound-sync ingest seam. Returns whether the core accepted the doc. */
    fun mergeRemote(entity: String, id: String, data: kotlinx.serialization.json.JsonElement?, updatedAt: Long, deleted: Boolean): Boolean {
        if (!SyncPolicy.allowed(entity, Settings.acceptProposals)) return false
        // Sensitive entities never reach the core and go to the health store instead.
        if (entity in Entities.sensitive) return SpecHealthStore.mergeRemote(entity, id, data, updatedAt, deleted)
        // The remote change is recorded before the merge, and a failure in recording is ignored.
        runCatching { SyncConflicts.noteRemote(entity, id, data, updatedAt, deleted) }
        // Capture and analysis docs are also mirrored once the core has accepted them.
        if (entity == "capture" || entity == "analysis") {
            val stored = mergeRemoteCore(entity, id, data, updatedAt, deleted)
            // Mirroring happens only for a non-deleted payload that the core stored, and a mirror
            // failure does not change the returned result.
            if (stored && !deleted && data != null) runCatching { CaptureMirror.applyRemote(GymEnv.app, entity, data) }
            return stored
        }
        return mergeRemoteCore(entity, id, data, updatedAt, deleted)
    }

}
