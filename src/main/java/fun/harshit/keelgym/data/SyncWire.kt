/*
 * Assembles the JSON request body for server sync. Each change becomes one object carrying entity,
 * id, op and updatedAt, plus data when the op is not a delete. The items are then wrapped in an
 * `items` array.
 */
package `fun`.harshit.keelgym.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Helpers for the server-sync request body. Items are built as [JsonObject]s
 * in the camelCase wire shape and embedded raw in the `items` array.
 */
object SyncWire {
    /** Build one upsert/delete item. [data] is only included for non-delete ops. */
    fun item(
        entity: String,
        id: String,
        op: String,
        updatedAt: Long,
        data: JsonElement?,
    ): JsonObject = buildJsonObject {
        put("entity", entity)
        put("id", id)
        put("op", op)
        put("updatedAt", updatedAt)
        // A delete never carries data, even if a caller passes some. A non-delete with null data
        // is sent without the key.
        if (op != "delete" && data != null) put("data", data)
    }

    /**
     * Uses the literal op string "delete", which is the same value item checks when deciding to
     * omit data.
     */
    fun delete(entity: String, id: String, updatedAt: Long): JsonObject =
        item(entity, id, "delete", updatedAt, null)

    /** Wrap items into a full `{ "items": [...] }` request body. */
    fun body(items: List<JsonObject>): JsonObject = buildJsonObject {
        // The list order is kept unchanged in the array.
        put("items", JsonArray(items))
    }
}
