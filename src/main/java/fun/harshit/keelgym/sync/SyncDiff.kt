package `fun`.harshit.keelgym.sync

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Record-level diff of two snapshots of a JSON document whose fields hold lists or maps of objects. */
object SyncDiff {

    /**
     * Each object of [doc] under a list field (keyed by its `id`) or a map field (keyed by its map
     * key), as "field:id" to the object plus `field`. Other fields are skipped.
     */
    fun entities(doc: JsonObject): Map<String, JsonObject> = buildMap {
        for ((field, v) in doc) {
            val items = when (v) {
                is JsonArray -> v.mapNotNull { e -> (e as? JsonObject)?.let { o -> ((o["id"] as? JsonPrimitive)?.content ?: return@mapNotNull null) to o } }
                is JsonObject -> v.mapNotNull { (k, e) -> (e as? JsonObject)?.let { k to it } }
                else -> emptyList()
            }
            for ((id, o) in items) put("$field:$id", JsonObject(o + ("field" to JsonPrimitive(field))))
        }
    }

    /** [upsertKind] records for entities new or changed in [now], [deleteKind] tombstones for those gone from [old]. */
    fun diff(old: Map<String, JsonObject>, now: Map<String, JsonObject>, upsertKind: String, deleteKind: String, ts: Long): List<SyncRec> {
        val out = mutableListOf<SyncRec>()
        for ((k, o) in now) if (old[k] != o) out += SyncRec(upsertKind, k, SyncKeys.contentVersion(o.toString()), ts, o)
        for ((k, o) in old) if (k !in now) out += GymRecs.tombstone(deleteKind, k, ts, buildJsonObject { o["field"]?.let { put("field", it) } })
        return out
    }
}
