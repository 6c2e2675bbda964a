package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.Write

object ConflictResolver {
    /**
     * Keep my version: rewrite `local` unless the conflict already kept it or the doc already
     * matches it. Use server: adopt the server's version, or, if the server deleted the doc,
     * delete it locally. Writes go through `ModelCore.apply` as an owner action; null means
     * the write was not applied.
     */
    fun resolve(
        core: ModelCore,
        c: SyncConflict,
        choice: ConflictChoice,
    ): String? {
        val doc = core.getDoc(c.entity, c.entityId)
        return when (choice) {
            ConflictChoice.KEEP_MINE -> {
                when {
                    // A "server_changed" conflict already kept the local version, so no write is
                    // needed.
                    c.kind == "keep" || c.kind == "server_changed" -> "kept_mine"
                    // The doc already holds my version, so rewriting it would only add a redundant
                    // write.
                    doc != null && !doc.deleted && Canon.hashOf(doc.data) == Canon.hashOf(c.local) -> "kept_mine"
                    // The source embeds the conflict id, tying the write to this one resolution.
                    core.apply("conflict:${c.id}:mine", listOf(Write(c.entity, c.entityId, c.local, anyRevision = true)), "owner",
                        "Kept my version after a sync conflict") is Outcome.Ok -> "kept_mine"
                    else -> null
                }
            }
            ConflictChoice.USE_SERVER -> {
                val write = if (c.remote == null) {
                    if (doc == null || doc.deleted) return "used_server" // already gone locally
                    // The tombstone carries the current local data, since the server sent none.
                    Write(c.entity, c.entityId, doc.data, anyRevision = true, delete = true)
                } else {
                    when {
                        // The doc already matches the server version, so no write is made.
                        doc != null && !doc.deleted && Canon.hashOf(doc.data) == Canon.hashOf(c.remote) -> return "used_server"
                        else -> Write(c.entity, c.entityId, c.remote, anyRevision = true)
                    }
                }
                val source = "conflict:${c.id}:server"
                if (core.apply(source, listOf(write), "owner", "Used the server version after a sync conflict") is Outcome.Ok)
                    "used_server" else null
            }
        }
    }
}
