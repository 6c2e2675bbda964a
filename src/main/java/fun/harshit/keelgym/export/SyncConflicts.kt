/*
 * Keeps a persisted log of sync conflicts that Compose readers can observe. Incoming remote
 * changes pass through noteRemote, which asks ConflictDetector whether they clash with the local
 * document, and record adds any conflict found. resolve applies a choice through ConflictResolver
 * and then marks the entry. Each change writes the whole log as JSON to GymEnv.store and bumps
 * rev. All changes lock on this object.
 */
package `fun`.harshit.keelgym.export

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Sync
import kotlinx.serialization.json.JsonElement

object SyncConflicts {
    private const val KEY = "sync_conflicts"

    private var log: ConflictLog? = null

    // Bumped on every save so that readers of the lists are notified of changes.
    var rev by mutableIntStateOf(0)
        private set

    fun all(): List<SyncConflict> {
        // Reading rev inside composition subscribes the caller, so it recomposes after save
        // increments rev.
        rev
        return log().all
    }

    fun open(): List<SyncConflict> {
        rev
        return log().open
    }

    fun openCount(): Int {
        rev
        return log().open.size
    }

    fun noteRemote(
        entity: String,
        id: String,
        remoteData: JsonElement?,
        remoteUpdatedAt: Long,
        deleted: Boolean,
    ): Boolean {
        // Pending local edits, taken as Sync.pending above zero, are passed to the detector along
        // with the local and remote data.
        val local = ModelRepo.store.core.getDoc(entity, id)
        val conflict = ConflictDetector.detect(
            entity = entity,
            id = id,
            local = local,
            remoteData = remoteData,
            remoteUpdatedAt = remoteUpdatedAt,
            remoteDeleted = deleted,
            hasPendingLocal = Sync.pending > 0,
            now = System.currentTimeMillis(),
        ) ?: return false
        return record(conflict)
    }

    fun resolve(id: String, choice: ConflictChoice): Boolean {
        synchronized(this) {
            val conflict = log().all.firstOrNull { it.id == id } ?: return false
            // A null result from the resolver leaves the entry open and returns false; otherwise
            // the returned state is stored with the current time.
            val state = ConflictResolver.resolve(ModelRepo.store.core, conflict, choice) ?: return false
            log().mark(id, state, System.currentTimeMillis())
            save()
            return true
        }
    }

    fun clearResolved() = synchronized(this) {
        log().clearResolved()
        save()
    }

    fun dismiss(id: String) = synchronized(this) {
        // Only the entry's state changes here; nothing is written back to the model store.
        log().mark(id, "dismissed", System.currentTimeMillis())
        save()
    }

    fun record(c: SyncConflict): Boolean {
        synchronized(this) {
            val added = log().add(c)
            // Saves only when add returns true, so a rejected entry triggers neither a write nor a
            // rev bump.
            if (added) save()
            return added
        }
    }

    private fun save() {
        GymEnv.store.putString(KEY, log().toJson())
        // rev is bumped only after the write, so readers that react to it see the saved log.
        rev++
    }

    // Loads the stored log lazily on first access.
    private fun log(): ConflictLog {
        // The lock is re-entered safely when callers such as resolve already hold it, because JVM
        // monitors are reentrant.
        synchronized(this) {
            val cached = log
            if (cached != null) return cached
            val loaded = ConflictLog.fromJson(GymEnv.store.getString(KEY))
            log = loaded
            return loaded
        }
    }
}
