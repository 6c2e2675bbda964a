package `fun`.harshit.keelgym.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.Proposals
import `fun`.harshit.keelgym.logic.AssistantMerge
import `fun`.harshit.keelgym.sync.GymIngest

import api.HttpException

import java.net.URLEncoder

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Outbox of local changes pushed to the server in batches.
 *
 * UI paths never touch the network. They call [upsert] or [delete], which
 * register a pending record (`entity:id` -> latest updatedAt, latest op)
 * persisted in GymEnv storage so it survives process death. A single
 * coroutine drains the map in batches bounded by count and serialized size,
 * pulls remote changes afterwards, and backs off on failure.
 */
object Sync {
    class Op(
        val key: String,
        val entity: String,
        val id: String,
        val op: String,
        val updatedAt: Long,
        val data: JsonElement?,
    )

    private const val MAX_BLOB = 256 * 1024
    private const val MAX_BODY = 2 * 1024 * 1024
    private const val MAX_ITEMS = 500

    /**
     * SupervisorJob keeps one failed drain from cancelling the scope for later kicks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val lock = Mutex()
    private val outbox = linkedMapOf<String, Op>()
    private var loaded = false

    /** Changes the server refused or that were too large to send. */
    private var rejected: Int = 0

    /** Last sync error shown to the user, or null. */
    var failure by mutableStateOf<String?>(null)
        private set

    /** Count of records still waiting in the outbox, exposed for the UI. */
    var pending by mutableIntStateOf(0)
        private set

    /** When the last full drain finished without error (epoch ms, 0 = never). */
    var lastOkAt by mutableLongStateOf(0L)
        private set

    /** True while the loop is draining. */
    var syncing by mutableStateOf(false)
        private set

    /** Failure backoff: kick is inert until this deadline. */
    @Volatile
    private var backoffUntil = 0L

    /** Queue an upsert and kick the loop. */
    fun upsert(entity: String, id: String, data: JsonElement?, updatedAt: Long) {
        GymIngest.onSync(entity, id, "upsert", updatedAt, data)
        enqueue(Op("$entity:$id", entity, id, "upsert", updatedAt, data))
    }

    private fun enqueue(op: Op) {
        // With sync off, changes are not queued at all, although GymIngest has already been
        // notified.
        if (!Settings.sync) return
        load()
        synchronized(outbox) {
            // Removing first moves the key to the end of the linked map, so the outbox drains
            // oldest untouched records first and the newest op replaces any older one for that
            // key.
            outbox.remove(op.key)
            outbox[op.key] = op
            persist()
        }
        kick()
    }

    /** Queue a delete and kick the loop. */
    fun delete(entity: String, id: String) {
        GymIngest.onSync(entity, id, "delete", System.currentTimeMillis(), null)
        enqueue(Op("$entity:$id", entity, id, "delete", System.currentTimeMillis(), null))
    }

    /** Kick the loop; respects backoff and the sync kill switch. */
    fun kick() {
        if (!Settings.sync) return
        if (System.currentTimeMillis() < backoffUntil) return
        // The mutex serializes drains. Repeated kicks queue up extra drains, and each one finds an
        // empty outbox once the first has finished.
        scope.launch { lock.withLock { drain() } }
    }

    /** Drain every pending record in chunks, then pull remote changes. */
    internal suspend fun drain() {
        load()
        if (GymEnv.token == null) {
            withIo { GymEnv.resolveToken() }
        }
        // Returning here leaves syncing false and failure unchanged.
        if (GymEnv.token == null) return // no sign-in; leave the outbox intact
        syncing = true
        try {
            // A drain with changes to send starts a new count of refusals.
            if (synchronized(outbox) { outbox.isNotEmpty() }) rejected = 0
            while (true) {
                val batch = mutableListOf<Op>()
                // A snapshot is taken so that enqueue and drop can change the map while this pass
                // iterates.
                val items = synchronized(outbox) { outbox.values.toList() }
                var bytes = 0
                for (op in items) {
                    val size = op.data
                        ?.toString()
                        ?.toByteArray()
                        ?.size ?: 0
                    if (size > MAX_BLOB) {
                        // A row too large for any batch can never be sent; drop it.
                        drop(op)
                        rejected += 1
                        continue
                    }
                    if (batch.size >= MAX_ITEMS) break
                    // The first item is always admitted, because the MAX_BLOB check above already
                    // keeps any single payload well under MAX_BODY.
                    if (batch.isNotEmpty() && bytes + size > MAX_BODY) break
                    batch.add(op)
                    // The extra 120 bytes per item allows for the envelope fields around each
                    // payload, so 500 small rows still count about 60 KB toward MAX_BODY.
                    bytes += size + 120
                }
                if (batch.isEmpty()) {
                    pull()
                    break
                }
                send(batch)
            }
            failure = if (rejected > 0) {
                "$rejected change${if (rejected == 1) " was" else "s were"} refused by the server"
            } else {
                null
            }
            lastOkAt = System.currentTimeMillis()
            GymEnv.store.prefs.edit().putLong(KEY_OK, lastOkAt).apply()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it is not reported to the user as a sync failure.
            throw e
        } catch (e: Exception) {
            fail(e)
        } finally {
            syncing = false
        }
    }

    /**
     * Status line: off, syncing, pending, failed, or the last good time.
     * Resolves the cold outbox first.
     */
    fun line(): String {
        load()
        val count = pending
        val q = if (count > 0) " · $count change${if (count == 1) "" else "s"} waiting" else ""
        // Formats a past time as "N min ago", "N h ago" etc.
        val ago = { at: Long ->
            val mins = maxOf((System.currentTimeMillis() - at) / 60000L, 0L)
            when {
                mins < 1L -> "just now"
                mins < 60L -> "$mins min ago"
                mins < 1440L -> "${mins / 60L} h ago"
                else -> "${mins / 1440L} d ago"
            }
        }
        return when {
            !Settings.sync -> "Sync is off"
            syncing -> "Syncing..."
            failure != null -> "$failure$q"
            lastOkAt > 0L -> "Synced ${ago(lastOkAt)}$q"
            else -> "Not synced yet$q"
        }
    }

    /** Clear the delta cursor so the next pull fetches the full history. */
    fun refetchAll() {
        // An empty cursor leaves out the since parameter entirely.
        GymEnv.store.putString(KEY_CURSOR, "")
        kick()
    }

    /** Pull remote changes newer than the cursor and merge in place. */
    private suspend fun pull() {
        var cursor = GymEnv.store.getString(KEY_CURSOR) ?: ""
        // The page loop is hard-capped; we also stop early when the server
        // reports no more pages.
        for (page in 0 until 10) {
            val url = "/actions/gym/sync" +
                if (cursor.isNotEmpty()) "?since=" + URLEncoder.encode(cursor, "UTF-8") else ""
            val root = GymEnv.api.request(url, "GET", null, false)
            val rootObj = root as? JsonObject
            // A response with no array ends the pull without moving the cursor.
            val nodes = (rootObj?.get("items") ?: root) as? JsonArray ?: return
            var conflict = false
            for (node in nodes) {
                val item = node as? JsonObject ?: continue
                val entity = item["entity"]?.jsonPrimitive?.contentOrNull ?: continue
                val id = item["id"]?.jsonPrimitive?.contentOrNull ?: continue
                // A missing updatedAt becomes 0, so any pending local op for that key wins.
                val updatedAt = ms(item["updatedAt"]?.jsonPrimitive?.longOrNull ?: 0L)
                val pendingOp = synchronized(outbox) { outbox["$entity:$id"] }
                // When the local pending change is as new as or newer than the remote one, the
                // remote item is skipped and the local copy is pushed later.
                if (pendingOp != null && pendingOp.updatedAt >= updatedAt) continue // local wins
                val deleted = item["op"]?.jsonPrimitive?.contentOrNull == "delete"
                if (entity == "proposal") {
                    if (!deleted && Settings.acceptProposals) {
                        val data = item["data"] as? JsonObject
                        if (data != null &&
                            Proposals.ingest(GymEnv.app, id, data, updatedAt) == Proposals.Ingest.FAILED
                        ) {
                            conflict = true
                        }
                    }
                } else if (ModelRepo.handles(entity)) {
                    ModelRepo.mergeRemote(entity, id, item["data"], updatedAt, deleted)
                } else if (deleted) {
                    Repo.removeRemote(entity, id)
                } else {
                    item["data"]?.let { Repo.mergeRemote(entity, id, it, updatedAt) }
                }
            }
            val nextCursor = AssistantMerge.cursor(cursor, rootObj?.get("cursor")?.jsonPrimitive?.contentOrNull)
            val more = rootObj?.get("more")?.jsonPrimitive?.booleanOrNull == true ||
                rootObj?.get("hasMore")?.jsonPrimitive?.booleanOrNull == true
            // A failed proposal keeps the old cursor so the page is fetched again later.
            if (!conflict) GymEnv.store.putString(KEY_CURSOR, nextCursor)
            // Stops if the cursor did not advance, so the same page is not fetched again and
            // again.
            if (conflict || !more || nextCursor == cursor) return
            cursor = nextCursor
        }
    }

    private fun bodyOf(batch: List<Op>): JsonObject =
        SyncWire.body(batch.map { SyncWire.item(it.entity, it.id, it.op, it.updatedAt, it.data) })

    private suspend fun send(batch: List<Op>) {
        try {
            GymEnv.api.request("/actions/gym/sync", "POST", bodyOf(batch), true)
            // Accepted: drop each record that was not superseded.
            for (o in batch) drop(o)
        } catch (he: HttpException) {
            if (he.code == 400 || he.code == 413 || he.code == 422) {
                // A single rejected record is dropped rather than retried, so one bad row cannot
                // block the queue forever.
                if (batch.size <= 1) {
                    // Oversized or schema-invalid: drop and surface.
                    drop(batch[0])
                    rejected += 1
                } else {
                    // Retry smaller to isolate bad rows.
                    for (op in batch) send(listOf(op))
                }
            } else throw he
        }
    }

    private fun drop(b: Op) {
        synchronized(outbox) {
            val cur = outbox[b.key]
            // Only removes the record if no newer upsert or delete replaced it while the batch was
            // in flight; a superseded record stays queued for the next batch.
            if (cur != null && cur.updatedAt == b.updatedAt && cur.op == b.op) {
                outbox.remove(b.key)
            }
            persist()
        }
    }

    private fun load() {
        synchronized(outbox) {
            if (loaded) return
            // The flag is set before parsing, so a corrupt blob is not read again. Any records
            // parsed before the error are kept.
            loaded = true
            lastOkAt = runCatching {
                GymEnv.store.prefs.getLong(KEY_OK, 0L)
            }.getOrDefault(0L)
            try {
                // persist writes an empty string when the outbox is empty, so a blank value reads
                // as no records.
                val arr = Json.parseToJsonElement(GymEnv.store.getString(KEY_OUTBOX)?.ifBlank { "[]" } ?: "[]") as JsonArray
                for (node in arr) {
                    val obj = node as JsonObject
                    // Records without an entity or id are skipped. A missing op defaults to upsert
                    // and a missing time defaults to 0.
                    val e = obj["e"]?.jsonPrimitive?.content ?: continue
                    val i = obj["i"]?.jsonPrimitive?.content ?: continue
                    val k = "$e:$i"
                    outbox[k] = Op(
                        key = k,
                        entity = e,
                        id = i,
                        op = obj["o"]?.jsonPrimitive?.content ?: "upsert",
                        updatedAt = obj["u"]?.jsonPrimitive?.longOrNull ?: 0L,
                        data = obj["d"],
                    )
                }
            } catch (_: Throwable) {
            }
            pending = outbox.size
        }
    }

    /** Server timestamps given in seconds are converted to milliseconds. */
    private fun ms(t: Long): Long = if (t in 1L until 100_000_000_000L) t * 1000L else t

    private fun persist() {
        GymEnv.store.putString(
            KEY_OUTBOX,
            if (outbox.isEmpty()) {
                ""
            } else {
                buildJsonArray {
                    outbox.values.forEach { op ->
                        add(buildJsonObject {
                            put("e", op.entity)
                            put("i", op.id)
                            put("o", op.op)
                            put("u", op.updatedAt)
                            op.data?.let { put("d", it) }
                        })
                    }
                }.toString()
            },
        )
        pending = outbox.size
    }

    private fun fail(e: Exception) {
        val code = (e as? HttpException)?.code ?: 0
        failure = when (code) {
            0 -> "No connection to the server"
            401, 403 -> "Not signed in to the server"
            404 -> "The server has no gym routes yet"
            else -> e.message ?: "Server error"
        }
        // kick is ignored for 5 minutes after a 404 and for 20 seconds after any other failure.
        // Enqueue still persists changes during that time.
        backoffUntil = System.currentTimeMillis() + if (code == 404) 300_000L else 20_000L
    }

    private suspend fun withIo(block: () -> Unit) {
        withContext(Dispatchers.IO) { block() }
    }

    private const val KEY_OUTBOX = "sync_outbox"
    private const val KEY_CURSOR = "sync_cursor"
    private const val KEY_OK = "sync_ok"
}
