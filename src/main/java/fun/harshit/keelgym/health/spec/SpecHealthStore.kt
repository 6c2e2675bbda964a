package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.model.ChangeListener
import `fun`.harshit.keelgym.model.CoreState
import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.Entities
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.SyncPolicy
import `fun`.harshit.keelgym.model.WireFormat
import `fun`.harshit.keelgym.model.modelJson
import `fun`.harshit.keelgym.sync.GymIngest
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import kotlinx.serialization.json.JsonElement

/**
 * The encrypted substance and wellbeing store.
 *
 *  * The whole reconciled state is sealed with [HealthVault] into one file,
 *    and only this module reads that file.
 *  * Closing loads an empty state into the core, so a closed store holds no
 *    records in memory.
 *  * Local changes go out as sync documents when [SyncPolicy] allows it;
 *    changes that came in over sync are not sent back out.
 */
object SpecHealthStore {

    /**
     * The sealed file lives under filesDir/gym; writeState and wipe derive the .tmp and .bad names
     * from this one.
     */
    private const val FILE = "health_spec.bin"

    private val core = ModelCore()
    private val gm = GymModelStore(core)

    /** The operations on the health records. */
    val service = SpecHealthService(gm)

    private val lock = Any()   // serializes open, close, wipe and merge

    /**
     * Bumped on every core change and by open, close and wipe, so observers redraw after each of
     * them.
     */
    var rev by mutableIntStateOf(0); private set

    var isOpen by mutableStateOf(false); private set

    var problem by mutableStateOf<String?>(null); private set

    /** Set on open; the state is written back to disk only while it is known. */
    @Volatile
    private var ctxRef: Context? = null

    init {
        core.listener = ChangeListener { docs ->
            rev += 1
            ctxRef?.let {
                // A failed write is swallowed, so the sync loop below still runs and the in-memory
                // state is kept.
                runCatching { writeState(it, core.snapshot()) }
            }

            // The merged state goes back out as ordinary sync documents.
            // `remote` means the change came in over that channel, so it is
            // not sent back out.
            for (doc in docs) {
                // Every document is ingested, including remote ones, before the origin filter.
                GymIngest.doc(doc)
                if (doc.origin == "remote") continue
                if (!SyncPolicy.allowed(doc.entity, Settings.acceptProposals)) continue
                if (doc.deleted) Sync.delete(doc.entity, doc.id)
                else WireFormat.toWire(doc)?.let {
                    Sync.upsert(doc.entity, doc.id, it, doc.updatedAt)
                }
            }
        }
    }

    // -- the sealed state file -------------------------------------------

    private fun file(ctx: Context) =
        File(File(ctx.filesDir, "gym").apply { mkdirs() }, FILE)

    private fun readState(ctx: Context): CoreState? {
        val f = file(ctx)
        // A missing file reads as an empty state; null is kept for a file that exists but cannot
        // be decrypted or parsed.
        if (!f.exists()) return CoreState()
        return runCatching {
            modelJson.decodeFromString(
                CoreState.serializer(),
                String(HealthVault.open(f.readBytes()), Charsets.UTF_8)
            )
        }.getOrNull()
    }

    private fun writeState(ctx: Context, st: CoreState) {
        val f = file(ctx)
        val tmp = File(f.parentFile, "$FILE.tmp")
        val bytes = modelJson.encodeToString(CoreState.serializer(), st)
            .toByteArray(Charsets.UTF_8)
        // Writing to a side file first means a failed write leaves the previous sealed file in
        // place.
        tmp.writeBytes(HealthVault.seal(bytes))
        if (!tmp.renameTo(f)) {
            // If the rename fails, the old file is deleted and the rename retried; if that second
            // rename also fails, only the .tmp copy remains.
            f.delete()
            tmp.renameTo(f)
        }
    }

    // -- unlock and teardown ---------------------------------------------

    /**
     * Decrypt the state on unlock. Nothing is readable before this returns.
     * Returns false while the vault is locked, true once the store is open.
     */
    fun open(ctx: Context): Boolean {
        synchronized(lock) {
            // A locked vault leaves the state, problem and isOpen untouched.
            if (!HealthVault.unlocked) return false
            if (isOpen) return true
            // The application context is what gets stored, so ctxRef never holds an Activity.
            val app = ctx.applicationContext
            val st = readState(app)
            if (st == null) {
                // The file could not be decrypted or parsed: set it aside and
                // start from an empty state rather than failing on every unlock.
                runCatching { file(app).also { it.renameTo(File(it.parentFile, "$FILE.bad")) } }
                problem = "The saved substance and wellbeing records could not be " +
                    "decrypted on this phone, so they were set aside. You can start again."
                core.load(CoreState())
            } else {
                problem = null
                core.load(st)
            }
            ctxRef = app
            isOpen = true
            rev += 1
            GymIngest.healthOpened()
            return true
        }
    }

    /**
     * Drop every record from memory. The sealed file stays on disk.
     * Returns the revision from before the bump.
     */
    fun close(): Int {
        synchronized(lock) {
            core.load(CoreState())
            isOpen = false
            // rev++ returns the value from before the increment.
            return rev++
        }
    }

    /** Erase everything on this device. Returns the revision from before the bump. */
    fun wipe(ctx: Context): Int {
        synchronized(lock) {
            core.load(CoreState())
            isOpen = false
            problem = null
            val f = file(ctx.applicationContext)
            f.delete()
            // The temporary and set-aside copies are removed as well, so no sealed copy of the
            // records stays behind.
            File(f.parentFile, "$FILE.tmp").delete()
            File(f.parentFile, "$FILE.bad").delete()
            return rev++
        }
    }

    // -- outbound sync ---------------------------------------------------

    /**
     * The documents to push to the cloud. While closed they are read from the
     * sealed file; an unreadable file gives an empty list.
     */
    fun docsForSync(ctx: Context): List<Doc> {
        synchronized(lock) {
            // A closed store reads the file; an unreadable file gives null and so an empty list.
            val st = if (isOpen) core.snapshot() else readState(ctx.applicationContext)
            return st?.docs?.values?.toList() ?: emptyList()
        }
    }

    // -- inbound sync ----------------------------------------------------

    /**
     * Fold a document that arrived over the cloud into the local reconciler.
     * `origin: "remote"` means the listener will not turn it straight back
     * into an outbound write, so a pull cannot ping-pong.
     *
     * Only entities in [Entities.sensitive] are accepted here.
     */
    fun mergeRemote(entity: String, id: String, data: JsonElement?, updatedAt: Long,
                    deleted: Boolean): Boolean {
        synchronized(lock) {
            if (!isOpen) return false
            if (entity !in Entities.sensitive) return false
            if (!SyncPolicy.allowed(entity, Settings.acceptProposals)) return false
            // The event key names the entity, the record and its timestamp.
            val eventId = "remote:$entity:$id:$updatedAt"
            return if (deleted || data == null) {
                // A deletion carries no data and revision 1.
                core.mergeRemote(entity, id, null, updatedAt, 1, eventId, deleted = true)
            } else {
                // This local rev shadows the property; a null from fromWire rejects the document.
                val rev = WireFormat.fromWire(entity, id, data, null, core.getDoc(entity, id)?.data)
                    ?: return false
                core.mergeRemote(entity, id, rev.data, updatedAt, rev.revision, eventId, deleted = false)
            }
        }
    }
}
