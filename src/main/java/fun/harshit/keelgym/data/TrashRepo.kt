/*
 * Keeps a saved ledger of deleted workouts so that a delete can be undone for a short window, then
 * committed, then purged. delete() records an entry, removes the data and schedules a commit.
 * undo() and restore() put the data back and drop the entry. commit() pushes the delete onward and
 * marks the entry committed, and purgeNow() cleans up committed entries and removes them. Every
 * ledger change happens under one lock, is written to a JSON file and bumps a revision counter.
 * resume() runs the commits and purges still pending from an earlier process.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.logic.ClassicRotation
import `fun`.harshit.keelgym.logic.NativeTrash
import `fun`.harshit.keelgym.logic.TrashEntry
import `fun`.harshit.keelgym.logic.TrashKind
import `fun`.harshit.keelgym.logic.TrashLedger
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.widget.WidgetRefresh

import androidx.compose.runtime.mutableIntStateOf

import java.io.File
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object TrashRepo {
    private val lock = Any()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This single thread runs native deletes, restores, purges and commits one at a time, in the
     * order they were queued. It is a daemon, so it does not keep the JVM alive.
     */
    private val io = Executors.newSingleThreadExecutor { r -> Thread(r, "gym-trash").apply { isDaemon = true } }
    private var ledger = TrashLedger()
    private var loaded = false
    /**
     * This flag makes the startup sweep in resume() run only once per process.
     */
    private var resumed = false

    /**
     * This is Compose state. save() increments it, so any composable that reads rev is redrawn
     * after each ledger change.
     */
    private val rev_ = mutableIntStateOf(0)
    val rev: Int get() = rev_.intValue

    data class Target(val kind: TrashKind, val id: String)
    class Batch(val keys: List<String>)

    fun recent(): List<TrashEntry> {
        load()
        synchronized(lock) { return ledger.recent(System.currentTimeMillis()) }
    }

    fun count(): Int {
        // The value is discarded. Reading it registers a snapshot read, so a composable that calls
        // count() updates when the ledger changes.
        rev
        return recent().size
    }

    fun delete(targets: List<Target>): Batch {
        load()
        val keys = mutableListOf<String>()
        // Targets with the same kind and id are dropped, so one workout is not deleted twice in a
        // batch. Each target gets its own timestamp.
        for (t in targets.distinctBy { it.kind to it.id }) {
            val now = System.currentTimeMillis()
            when (t.kind) {
                TrashKind.CLASSIC -> if (deleteClassic(t.id, now)) keys += TrashEntry.keyOf(t.kind, t.id)
                TrashKind.NATIVE -> {
                    // The key is added before the background delete runs. If that delete bails
                    // out, no entry exists for the key, and restoreNow() simply returns.
                    keys += TrashEntry.keyOf(t.kind, t.id)
                    io.execute { runCatching { deleteNative(t.id, now) } }
                }
            }
        }
        return Batch(keys)
    }

    fun undo(b: Batch) {
        for (key in b.keys) restore(key)
    }

    private fun deleteClassic(id: String, now: Long): Boolean {
        // This returns false, and nothing is recorded, when the workout is not in history.
        val w = Repo.history.firstOrNull { it.id == id } ?: return false
        var entry = TrashEntry(
            key = TrashEntry.keyOf(TrashKind.CLASSIC, id),
            kind = TrashKind.CLASSIC,
            id = id,
            title = w.title.ifBlank { "Workout" },
            workoutAt = w.startedAt,
            deletedAt = now,
            commitAt = now + 8500L,
            committed = false,
            setCount = w.exercises.sumOf { it.sets.size },
            classicJson = GymJsonText.encode(w),
        )
        // The entry, including the workout JSON, is saved before the workout is detached. If
        // detach returns null, the entry is removed again and the method returns false.
        synchronized(lock) { ledger = ledger.add(entry); save() }

        val removed = Repo.detachWorkout(id) ?: run {
            synchronized(lock) { ledger = ledger.remove(entry.key); save() }
            return false
        }

        val program = removed.programId?.let { Repo.programById(it) }
        // A non-null result is the program's new rotation pointer. The entry is re-added under the
        // same key with the old and new pointers, so that a restore can move the pointer back.
        val nextIndex = ClassicRotation.pointerAfterDelete(program, removed, Repo.history)
        if (nextIndex != null) {
            entry = entry.copy(rotProgramId = program!!.id, rotFrom = program.pointer, rotTo = nextIndex)
            synchronized(lock) { ledger = ledger.add(entry); save() }
            Repo.saveProgram(
                program.copy(pointer = nextIndex), enqueue = false,
            )
        }

        // The 8500 ms delay matches the commitAt value above. scheduleCommit() adds another 50 ms.
        scheduleCommit(entry.key, 8500L)
        return true
    }

    private fun deleteNative(id: String, now: Long) {
        // If the model store is not ready, the method returns before any entry exists, so nothing
        // is recorded.
        if (!ModelRepo.ready) return
        val store = ModelRepo.store
        val deletion = NativeTrash.plan(store, id) ?: return
        val entry = NativeTrash.entryFor(deletion, now)
        synchronized(lock) { ledger = ledger.add(entry); save() }
        ModelRepo.hold(deletion.keys())
        // If the soft delete fails, the held keys are released and the entry is removed, leaving
        // no trace of the attempt.
        if (NativeTrash.softDelete(store, deletion, now) is Outcome.Fail) {
            ModelRepo.release(deletion.keys())
            synchronized(lock) { ledger = ledger.remove(entry.key); save() }
            return
        }
        WidgetRefresh.poke(GymEnv.app)
        scheduleCommit(entry.key, 8500L)
    }

    fun restore(key: String) {
        load()
        io.execute { runCatching { restoreNow(key) } }
    }

    /**
     * The workout is reattached from its saved JSON; announce is set only when the delete had
     * already been committed. Any rotation pointer change is then reversed. For native entries,
     * activeElsewhere is true when another session is ACTIVE, and null sessions count as false.
     * The native branch returns early when the store is not ready, which keeps the entry. Every
     * other path removes the entry at the end.
     */
    private fun restoreNow(key: String) {
        val entry = synchronized(lock) { ledger.get(key) } ?: return
        when (entry.kind) {
            TrashKind.CLASSIC -> {
                entry.classicJson?.let { GymJsonText.decodeWorkout(it) }?.let { Repo.attachWorkout(it, announce = entry.committed) }
                if (entry.rotProgramId != null) {
                    val program = Repo.programById(entry.rotProgramId)
                    val restoredIndex = ClassicRotation.pointerAfterRestore(program, entry)
                    if (restoredIndex != null) {
                        Repo.saveProgram(program!!.copy(pointer = restoredIndex), enqueue = false)
                    }
                }
            }
            TrashKind.NATIVE -> {
                if (!ModelRepo.ready) return
                val store = ModelRepo.store
                val entityKeys = entry.refs.map { "${it.entity}/${it.id}" }
                if (!entry.committed) ModelRepo.hold(entityKeys)
                val now = System.currentTimeMillis()
                val activeElsewhere = store.sessions()?.any { it.status == SessionStatus.ACTIVE && it.id != entry.id } ?: false
                NativeTrash.restore(store, entry, now, activeElsewhere)
                ModelRepo.release(entityKeys)
                WidgetRefresh.poke(GymEnv.app)
            }
        }
        synchronized(lock) { ledger = ledger.remove(key); save() }
    }

    fun purge(key: String) {
        load()
        io.execute { runCatching { purgeNow(key) } }
    }

    internal fun purgeNow(key: String) {
        val entry = synchronized(lock) { ledger.get(key) } ?: return
        // Uses the entry read before commit ran; purging an uncommitted entry first pushes its
        // delete, then drops it, and stops if commit dropped or skipped the entry.
        if (!entry.committed) {
            commit(key)
            if (synchronized(lock) { ledger.get(key) }?.committed != true) return
        }
        // Cleanup runs only for native entries that have captures or files. Bar sessions whose
        // setId matches a deleted set are merged with the file ids and deduplicated. Cleanup
        // errors are swallowed, and the entry is removed anyway.
        if (entry.kind == TrashKind.NATIVE && (entry.captureIds.isNotEmpty() || entry.fileIds.isNotEmpty())) {
            val set_ids = entry.refs.filter { it.entity == "set" }.map { it.id }.toSet()
            val bar_ids = Repo.barSessions.filter { it.setId in set_ids }.map { it.id }
            runCatching {
                SpecExportHost.captureCleanup?.invoke(entry.captureIds, (bar_ids + entry.fileIds).toSet().toList())
            }
        }
        synchronized(lock) { ledger = ledger.remove(key); save() }
    }

    fun resume() {
        load()
        synchronized(lock) { if (resumed) return else resumed = true }
        scope.launch {
            // Wait for both stores to be ready, giving up after 150 tries.
            var tries = 0
            // At most 150 tries of 200 ms, about 30 s, after which the sweep runs whether or not
            // the stores are ready.
            while ((!ModelRepo.ready || !Repo.loaded) && tries < 150) { delay(200); tries++ }
            io.execute {
                runCatching {
                    val now = System.currentTimeMillis()
                    // One snapshot and one timestamp drive all three passes. Due commits run
                    // first, then waiting entries are rescheduled, then expired entries are
                    // purged.
                    val snap = synchronized(lock) { ledger }
                    for (entry in snap.due(now)) runCatching { commit(entry.key) }
                    // For example, an entry whose commitAt is 3000 ms ahead is committed after
                    // 3050 ms. Past times are clamped to 0.
                    for (entry in snap.waiting(now)) scheduleCommit(entry.key, (entry.commitAt - now).coerceAtLeast(0))
                    for (entry in snap.expired(now)) runCatching { purgeNow(entry.key) }
                }
            }
        }
    }

    /**
     * Nothing happens if the entry is missing or already committed. A classic delete is sent to
     * Sync only if the workout has not reappeared in history. A native entry whose data is no
     * longer deleted is released and dropped without being marked committed. When the store is not
     * ready, the method returns and the entry stays uncommitted.
     */
    internal fun commit(key: String) {
        val entry = synchronized(lock) { ledger.get(key) } ?: return
        if (entry.committed) return
        when (entry.kind) {
            TrashKind.CLASSIC -> if (Repo.history.none { it.id == entry.id }) Sync.delete("workout", entry.id)
            TrashKind.NATIVE -> {
                if (!ModelRepo.ready) return
                val core = ModelRepo.store.core
                val keys = entry.refs.map { "${it.entity}/${it.id}" }
                if (!NativeTrash.stillDeleted(core, entry)) {
                    ModelRepo.release(keys)
                    synchronized(lock) { ledger = ledger.remove(key); save() }
                    return
                }
                ModelRepo.pushTombstones(NativeTrash.commitDocs(core, entry, Settings.acceptProposals))
                ModelRepo.release(keys)
            }
        }
        synchronized(lock) { ledger = ledger.markCommitted(key); save() }
    }

    internal fun scheduleCommit(key: String, afterMs: Long) {
        scope.launch {
            delay(afterMs + 50)
            io.execute { runCatching { commit(key) } }
        }
    }

    /**
     * loaded is set before the read, so a failed read is not retried. A missing or unreadable file
     * passes null to fromJson.
     */
    private fun load() {
        synchronized(lock) {
            if (loaded) return
            loaded = true
            val text = runCatching { file().takeIf { it.exists() }?.readText() }.getOrNull()
            ledger = TrashLedger.fromJson(text)
        }
    }

    /**
     * The ledger is written to a temporary file, which is then renamed over trash.json. If the
     * rename fails, the target is deleted and the rename is tried once more. Write errors are
     * swallowed, but rev still increments. Every caller holds the lock.
     */
    private fun save() {
        runCatching {
            val file = file(); val tmp = File(file.parentFile, "trash.json.tmp")
            tmp.writeText(ledger.toJson())
            if (!tmp.renameTo(file)) { file.delete(); tmp.renameTo(file) }
        }
        rev_.intValue++
    }

    private fun file(): File {
        // The gym directory is created on each call if it does not exist.
        val dir = File(GymEnv.app.filesDir, "gym"); dir.mkdirs(); return File(dir, "trash.json")
    }
}
