package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.Doc
import kotlinx.serialization.json.JsonElement

object ConflictDetector {

    /**
     * Side-effect-free detection. A conflict exists when a live local doc differs from the
     * server's version:
     *  - identical content → null.
     *  - remote delete with local newer or tied → "deleted_remote".
     *  - local newer or tied with the server → "server_changed".
     *  - server newer while a local change is pending → "overwritten"; with nothing pending → null.
     * Docs whose origin is "remote", "migration" or "seed", and local tombstones, never conflict.
     * The id is derived from (entity, id, local hash, remote hash, kind), so the same state
     * always yields the same id.
     */
    fun detect(
        entity: String,
        id: String,
        local: Doc?,
        remoteData: JsonElement?,
        remoteUpdatedAt: Long,
        remoteDeleted: Boolean,
        hasPendingLocal: Boolean,
        now: Long,
        summary: String = "",
    ): SyncConflict? {
        // A missing local doc or a local tombstone has nothing left to protect, so neither can
        // conflict.
        local ?: return null
        if (local.deleted) return null
        if (local.origin == "remote" || local.origin == "migration" || local.origin == "seed") return null
        // Hashes compare canonical forms, so equal content counts as identical. This check is
        // skipped when the server deleted the doc.
        if (!remoteDeleted && remoteData != null && Canon.hashOf(local.data) == Canon.hashOf(remoteData)) return null
        val kind = when {
            remoteDeleted && local.updatedAt >= remoteUpdatedAt -> "deleted_remote"
            local.updatedAt >= remoteUpdatedAt -> "server_changed"
            // The server is newer and there is no pending local edit, so the server simply wins
            // and nothing is logged.
            !hasPendingLocal -> return null
            else -> "overwritten"
        }
        // Only a remote delete may lack server data. The other kinds need a server version to
        // show.
        if (kind != "deleted_remote" && remoteData == null) return null
        val title = summary.ifBlank { entityLabel(entity) }
        // The id key embeds "null" when there is no remote data, so delete states and edit states
        // hash apart.
        return SyncConflict(
            id = "cf-" + Canon.hash("$entity/$id/${Canon.hashOf(local.data)}/${remoteData?.let { Canon.hashOf(it) }}/$kind").take(14),
            entity = entity, entityId = id, detectedAt = now,
            localUpdatedAt = local.updatedAt, remoteUpdatedAt = remoteUpdatedAt,
            local = local.data, remote = if (remoteDeleted) null else remoteData, kind = kind, summary = title,
        )
    }

    fun entityLabel(entity: String): String = when (entity) {
        "session" -> "Workout"
        "set" -> "Set"
        "baseline" -> "Starting numbers"
        "wellbeing" -> "Wellbeing entry"
        "capture" -> "Recording"
        "equipment" -> "Equipment"
        "analysis" -> "Analysis"
        "intake" -> "Intake"
        "programversion" -> "Program"
        "substance" -> "Substance"
        "food" -> "Food entry"
        "nutrition" -> "Meal plan and targets"
        else -> "Item"
    }

    fun kindText(kind: String): String = when (kind) {
        "overwritten" -> "A newer version from the server replaced your change. Your version is saved here."
        "deleted_remote" -> "This was deleted on the server, but you changed it on this phone."
        else -> "The server has a different version. Your version on this phone was kept."
    }
}
