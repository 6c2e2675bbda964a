package `fun`.harshit.keelgym.logic

import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.StoreError
import `fun`.harshit.keelgym.model.SyncPolicy
import `fun`.harshit.keelgym.model.Write
import `fun`.harshit.keelgym.model.modelJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Native-session trash mechanics over [GymModelStore] and its [ModelCore]:
 * planning every record that belongs to a session, the chunked soft-delete,
 * the undo-restore, and the checks used before a purge.
 */
object NativeTrash {

    /**
     * A plan for one session: its [session] head, every record that belongs to it
     * ([refs]), and the ids of its sets, of their captures and of the assets behind
     * those captures ([fileIds]).
     */
    class Plan(
        val sessionId: String,
        val session: SessionRecord,
        val refs: List<TrashRef>,
        val setIds: List<String>,
        val captureIds: List<String>,
        val fileIds: List<String>,
    ) {
        /** Whether the session was in an active state when the plan was taken. */
        val wasActive: Boolean get() = session.status == SessionStatus.ACTIVE

        /** The raw `<entity>/<id>` keys of every ref. */
        fun keys(): List<String> = refs.map { "${it.entity}/${it.id}" }
    }

    /**
     * Collects the session, its sets, their captures and the captures' analyses,
     * plus the asset ids of those captures. Returns null when the session is unknown.
     */
    fun plan(store: GymModelStore, sessionId: String): Plan? {
        val session = store.session(sessionId) ?: return null
        val core = store.core

        // Yields null when data is not an object or the key is absent, so such docs never match a
        // parent id.
        fun str(d: Doc, k: String) = ((d.data as? JsonObject)?.get(k) as? JsonPrimitive)?.content

        val sets = core.list("set").filter { str(it, "sessionId") == sessionId }
        val setIds = sets.map { it.id }.toSet()
        val captures = core.list("capture").filter { str(it, "setId") in setIds }
        val captureIds = captures.map { it.id }.toSet()
        val analyses = core.list("analysis").filter { str(it, "captureId") in captureIds }
        // The distinct assets behind the discovered captures.
        val assetIds = captures.mapNotNull { str(it, "assetId") }.toSet().toList()
        // The session ref goes last, so a soft delete removes the head only after its children.
        return Plan(
            sessionId, session,
            (sets.map { TrashRef(it.entity, it.id) } +
                captures.map { TrashRef(it.entity, it.id) } +
                analyses.map { TrashRef(it.entity, it.id) } +
                listOf(TrashRef("session", sessionId))),
            setIds.toList(), captureIds.toList(), assetIds,
        )
    }

    /**
     * The docs of [e]'s refs that are deleted, whose deletion did not come from a
     * remote or migration origin, and whose entity may be synced under [healthSyncOn].
     */
    fun commitDocs(core: ModelCore, e: TrashEntry, healthSyncOn: Boolean): List<Doc> =
        e.refs.mapNotNull { core.getDoc(it.entity, it.id) }
            .filter { it.deleted && it.origin != "remote" && it.origin != "migration" && SyncPolicy.allowed(it.entity, healthSyncOn) }

    /**
     * setCount counts sets only, not every ref; commitAt for now = 1000 is 9500.
     */
    fun entryFor(p: Plan, now: Long): TrashEntry = TrashEntry(
        key = TrashEntry.keyOf(TrashKind.NATIVE, p.sessionId),
        kind = TrashKind.NATIVE, id = p.sessionId,
        title = p.session.title.ifBlank { "Workout" },
        workoutAt = p.session.startedAt,
        deletedAt = now,
        // Purged 8.5 s after the deletion.
        commitAt = now + 8500L,
        refs = p.refs,
        setCount = p.setIds.size,
        // Snapshot the exact prior row so an undone active workout can return to
        // its active state.
        activeJson = if (p.wasActive) modelJson.encodeToString(SessionRecord.serializer(), p.session) else null,
        captureIds = p.captureIds,
        fileIds = p.fileIds,
    )

    /**
     * Soft-deletes every still-live doc of [p] in chunks of 400 writes, each chunk
     * under its own request id. An active session is abandoned first. Returns the
     * number of docs deleted.
     */
    fun softDelete(store: GymModelStore, p: Plan, now: Long): Outcome<Int> {
        val core = store.core
        // The abandon request id includes now, so each attempt is distinct.
        if (p.wasActive) {
            // Abandon through the store first so the session is no longer active.
            when (val ab = store.abandonSession(
                p.sessionId, now,
                Opts("trash-abandon:${p.sessionId}:$now", anyRevision = true, actor = "owner", reason = "Active workout deleted (abandoned)"),
            )) { is Outcome.Fail -> return ab; is Outcome.Ok -> Unit }
        }
        // Docs are read only after the abandon, so the session's write carries the abandoned row;
        // docs already deleted are skipped, so a repeat call writes nothing for them.
        val writes = p.refs
            .mapNotNull { r -> core.getDoc(r.entity, r.id)?.takeIf { !it.deleted } }
            .map { Write(it.entity, it.id, it.data, null, anyRevision = true, delete = true) }
        // Nothing live to delete is reported as the session not being found, even after an
        // abandon.
        if (writes.isEmpty()) return Outcome.Fail(StoreError.NotFound("session", p.sessionId))
        // Each chunk's request id ends in its index, e.g. 900 writes give #0 and #1 of 400 and #2
        // of 100. The first failed chunk returns at once, and earlier chunks stay applied.
        writes.chunked(400).forEachIndexed { i, chunk ->
            when (val o = core.apply("trash-del:${p.sessionId}:$now#$i", chunk, actor = "owner", reason = "Deleted by the owner")) { is Outcome.Fail -> return o; is Outcome.Ok -> Unit }
        }
        return Outcome.Ok(writes.size)
    }

    /**
     * Undoes a soft delete: re-writes every still-deleted doc of [e] as not deleted,
     * in chunks of 400 writes with the session last. A snapshotted active session is
     * written back only when no other session is active. Returns the number of docs
     * restored.
     */
    fun restore(store: GymModelStore, e: TrashEntry, now: Long, otherActive: Boolean): Outcome<Int> {
        val core = store.core
        // Only refs whose doc is still deleted are written back.
        val writes = e.refs
            .mapNotNull { r ->
                core.getDoc(r.entity, r.id)?.takeIf { it.deleted }
                    ?.let { Write(it.entity, it.id, it.data, null, anyRevision = true) }
            }
        if (writes.isEmpty()) return Outcome.Fail(StoreError.NotFound("session", e.id))
        // Children before the session head.
        val ordered = writes.sortedBy { if (it.entity == "session") 1 else 0 }
        // The id holds both deletedAt and now, so undoing a later deletion of the same session
        // gets distinct request ids.
        ordered.chunked(400).forEachIndexed { i, chunk ->
            when (val o = core.apply("trash-undo:${e.id}:${e.deletedAt}:$now#$i", chunk, actor = "owner", reason = "Restored by the owner")) { is Outcome.Fail -> return o; is Outcome.Ok -> Unit }
        }
        // Restoring the active head beside another active session would leave two
        // active sessions, so it is skipped then.
        if (e.activeJson != null && !otherActive) {
            // The snapshot is the full row taken in entryFor; it is written after the plain
            // restore, so it replaces the head just restored.
            val head = modelJson.parseToJsonElement(e.activeJson)
            core.apply("trash-active:${e.id}:${e.deletedAt}:$now", listOf(Write("session", e.id, head, null, anyRevision = true)), actor = "owner", reason = "Active workout restored")
        }
        // The count leaves out the active-head rewrite.
        return Outcome.Ok(writes.size)
    }

    /** True when [e] has refs and every one of them still reads as deleted. */
    fun stillDeleted(core: ModelCore, e: TrashEntry): Boolean =
        e.refs.isNotEmpty() && e.refs.all { core.getDoc(it.entity, it.id)?.deleted == true }
}
