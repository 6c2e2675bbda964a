package `fun`.harshit.keelgym.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * The shared mutation core. Pass it the current snapshot + a batch, get back
 * the docs that moved. The host injects [clock].
 *
 * apply() runs: batch-size cap -> idempotency ledger -> validate-all-then-write
 * with a revision/state precondition per doc -> stamp revision + updatedAt ->
 * emit one change-event doc per change -> record the ledger. A failing batch
 * yields NO entity docs (all-or-none).
 */
class ModelCore(
    val ownerId: String = "local",
    state: CoreState = CoreState(),
    /** Injected; the default returns the real wall clock. */
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val maxLedger: Int = 5000,
) {
    // Keyed by key(entity, id), e.g. "set/a1". Insertion order is kept, so list() and tombstones()
    // return docs in first-insert order. Overwriting a key does not move it.
    private val docs: LinkedHashMap<String, Doc> = LinkedHashMap()
    // Insertion order makes the first key the oldest entry, which is what the eviction in apply()
    // drops first.
    private val ledger: LinkedHashMap<String, LedgerEntry> = LinkedHashMap()

    /** Optional synchronous change listener; null disables notify. */
    var listener: ChangeListener? = null

    // Entries are copied into this core's own maps. If a requestId repeats in the state's ledger,
    // the later entry wins.
    init {
        docs.putAll(state.docs)
        for (e in state.ledger) ledger[e.requestId] = e
    }

    // ---- load / snapshot -----------------------------------------------

    @Synchronized fun load(state: CoreState) {
        docs.clear(); docs.putAll(state.docs)
        ledger.clear(); for (e in state.ledger) ledger[e.requestId] = e
    }
    // The map and ledger list are new copies, so later writes do not change a snapshot already
    // taken.
    @Synchronized fun snapshot(): CoreState = CoreState(LinkedHashMap(docs), ledger.values.toList())

    // ---- reads (tombstone-filtered, owner-scoped) ----------------------

    @Synchronized fun get(entity: String, id: String): Doc? =
        docs[key(entity, id)]?.let { if (it.ownerId != ownerId || it.deleted) null else it }

    /** Raw read: the caller's doc even if deleted. */
    @Synchronized fun getDoc(entity: String, id: String): Doc? =
        docs[key(entity, id)]?.takeIf { it.ownerId == ownerId }

    @Synchronized fun list(entity: String): List<Doc> =
        docs.values.filter { it.entity == entity && it.ownerId == ownerId && !it.deleted }

    /** The deleted docs of [entity] (the tombstone recycle bin). */
    @Synchronized fun tombstones(entity: String): List<Doc> =
        docs.values.filter { it.entity == entity && it.ownerId == ownerId && it.deleted }

    /** Hard-remove a doc from the map. Silent, no event. */
    @Synchronized fun purge(entity: String, id: String) { docs.remove(key(entity, id)) }

    /**
     * Last-write-wins graft of one remote doc: adopt it only if it is newer than
     * the local doc (or there is none). Notifies the listener once if applied.
     */
    @Synchronized fun mergeRemote(
        entity: String, id: String, data: JsonElement?, updatedAt: Long,
        revision: Int, requestId: String, deleted: Boolean,
    ): Boolean {
        val existing = docs[key(entity, id)]
        // A doc owned by someone else is never overwritten by a remote graft.
        if (existing != null && existing.ownerId != ownerId) return false
        // Equal timestamps keep the local doc; only a strictly newer updatedAt wins.
        if (existing != null && existing.updatedAt >= updatedAt) return false
        // If incoming data is absent and not a tombstone, there is nothing to adopt.
        if (data == null && !deleted) return false
        // The revision never goes backwards: local 3, remote 2 gives 4; remote 7 gives 7. A
        // tombstone without data keeps the local data.
        val merged = Doc(
            entity = entity, id = id,
            data = data ?: existing?.data ?: JsonNull,
            ownerId = ownerId,
            createdAt = existing?.createdAt ?: updatedAt,
            updatedAt = updatedAt,
            revision = maxOf(revision, (existing?.revision ?: 0) + 1),
            schemaVersion = 1, requestId = requestId, deleted = deleted,
            origin = "remote",
        )
        // Unlike apply(), this writes no change_event and no ledger entry.
        docs[key(entity, id)] = merged
        listener?.onChanged(listOf(merged))
        return true
    }

    // ---- mutation -------------------------------------------------------

    @Synchronized
    fun apply(
        requestId: String,
        writes: List<Write>,
        actor: String = "app",
        reason: String? = null,
    ): Outcome<List<Doc>> {
        // 1. arg guards
        if (requestId.isBlank()) return Outcome.Fail(
            StoreError.Validation(listOf(ModelError.Missing("requestId"))))
        if (writes.size > 500) return Outcome.Fail(StoreError.TooLarge(500))
        // The hash covers each write's entity, id, delete flag and canonical data, in batch order.
        // Reordered writes therefore conflict, while writes differing only in expectedRevision or
        // origin replay.
        val ledgerHash = Canon.hash(writes.joinToString("|") { describeWrite(it) })

        // 2. idempotency ledger: same hash -> replay; different -> conflict
        ledger[requestId]?.let { entry ->
            if (entry.hash != ledgerHash) return Outcome.Fail(StoreError.IdempotencyConflict(requestId))
            // A replay returns the docs as they are now, not as first written. Purged docs are
            // dropped.
            val replays = entry.refs.mapNotNull { docs[key(it.entity, it.id)] }
            return Outcome.Ok(replays, replayed = true)
        }

        // 3. intra-batch duplicate guard
        val seen = writes.mapTo(mutableSetOf()) { key(it.entity, it.id) }
        if (seen.size != writes.size) return Outcome.Fail(StoreError.Validation(
            listOf(ModelError.DuplicateSegmentId("writes", "duplicate document in one request"))))

        // 4. validate ALL before writing ANY (all-or-none)
        for (w in writes) {
            // getDoc hides foreign-owned docs, so the next check can tell them apart from absent
            // ones.
            val existing = getDoc(w.entity, w.id)
            when {
                docs[key(w.entity, w.id)] != null && existing == null ->
                    return Outcome.Fail(StoreError.NotFound(w.entity, w.id)) // foreign-owned ~ not found
                // Deleted docs count as existing, so re-creating over a tombstone needs its
                // revision.
                existing != null && !w.anyRevision && (w.expectedRevision == null || w.expectedRevision != existing.revision) ->
                    return Outcome.Fail(StoreError.RevisionConflict(
                        w.entity, w.id, w.expectedRevision, existing.revision))
                // A missing doc with expectedRevision null or 0 is a create.
                existing == null && w.expectedRevision != null && w.expectedRevision > 0 ->
                    return Outcome.Fail(StoreError.NotFound(w.entity, w.id)) // expected revision n>0 vs missing -> NOT_FOUND
                existing == null && w.delete -> return Outcome.Fail(StoreError.NotFound(w.entity, w.id))
            }
        }

        // 5. compute one authoritative timestamp for the whole batch (monotonic per-doc).
        val now = clock()
        val changes = mutableListOf<Doc>()
        val refs = mutableListOf<Doc>()
        val events = mutableListOf<Doc>()

        for (w in writes) {
            // Keys are unique and already validated, so this is the doc that was checked above.
            val before = getDoc(w.entity, w.id)
            // A write of unchanged content is a no-op: no revision bump, no event,
            // no notify (not added to [changes]); the doc is still echoed back.
            if (before != null && !w.delete && !before.deleted &&
                Canon.hashOf(before.data) == Canon.hashOf(w.data)
            ) {
                refs.add(before); continue
            }
            val parent = before
            // Numbering continues from a tombstone's revision.
            val newRevision = (parent?.revision ?: 0) + 1
            val newData = if (w.delete) (parent?.data ?: JsonNull) else w.data
            // If the clock goes back, updatedAt still rises: previous value 1000 and clock 990
            // give 1001.
            val doc = Doc(
                entity = w.entity, id = w.id, data = newData, ownerId = ownerId,
                createdAt = parent?.createdAt ?: now,
                updatedAt = maxOf(now, (parent?.updatedAt ?: 0L) + 1L),
                revision = newRevision, schemaVersion = 1, requestId = requestId,
                deleted = w.delete, origin = w.origin,
            )
            docs[key(doc.entity, doc.id)] = doc
            changes.add(doc)
            refs.add(doc)

            // 6. change emission - one event per change on an existing parent
            // (in array order); skip creates and change_event's own writes.
            if (parent != null && w.entity != "change_event") {
                val fields = if (w.delete) listOf("deleted") else changedFields(parent.data, w.data)
                val ev = ChangeEvent(
                    id = "chg:${w.entity}:${w.id}:$newRevision",
                    entityId = w.id, entity = w.entity, oldRevision = parent.revision,
                    newRevision = newRevision, changedFields = fields, actor = actor,
                    reason = reason, timestamp = doc.updatedAt,
                )
                val evData = modelJson.encodeToJsonElement(ChangeEvent.serializer(), ev)
                val eDoc = Doc(
                    entity = "change_event", id = ev.id, data = evData,
                    ownerId = ownerId, createdAt = doc.updatedAt,
                    updatedAt = doc.updatedAt, revision = 1, schemaVersion = 1,
                    requestId = requestId, deleted = false, origin = "app",
                )
                docs[key(eDoc.entity, eDoc.id)] = eDoc
                events.add(eDoc)
            }
        }

        // 8. record the ledger entry; bound it; notify (events first, then the entity docs).
        ledger[requestId] = LedgerEntry(requestId, ledgerHash, refs.map { DocRef(it.entity, it.id, it.revision) })
        // Once evicted, a requestId is unknown again and a retry runs as a new batch.
        while (ledger.size > maxLedger) ledger.remove(ledger.keys.first())
        // The listener runs while this object's lock is held. A batch made up only of no-ops does
        // not notify.
        if (changes.isNotEmpty()) listener?.onChanged(events + changes)

        return Outcome.Ok(refs)
    }

    private fun key(entity: String, id: String) = "$entity/$id"

    /** Changed top-level keys only, sorted; never the value. */
    private fun changedFields(before: JsonElement?, after: JsonElement): List<String> {
        // If either side is not an object, the result is ["*"]. {a:1,b:2} to {a:1,b:3,c:4} gives
        // [b, c], and removed keys are listed too.
        val b = before as? JsonObject ?: return listOf("*")
        val a = after as? JsonObject ?: return listOf("*")
        return (b.keys + a.keys).filter { b[it] != a[it] }.sorted()
    }

    // A delete ignores its data, so two deletes of one doc hash the same.
    private fun describeWrite(w: Write): String =
        "${w.entity}/${w.id}${if (w.delete) ":del" else ":" + Canon.canonical(w.data)}"

    /** A fresh idempotency key (UUID). */
    fun newRequestId(): String = java.util.UUID.randomUUID().toString()
}
