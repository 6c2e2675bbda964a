/*
 * Turns a SyncRec into the JSON object sent to the server. Payload keys whose names look like
 * secrets are removed at any depth, fixed identity fields are added, and the result is shrunk to a
 * size budget. When the record names a table, its row is stripped too, gets extra fields for one
 * table, is fitted into whatever budget the payload left, and is nested under "upsert". All sizes
 * are measured as the length of the serialized JSON string.
 */
package `fun`.harshit.keelgym.sync

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object SyncPayload {

    /** Secret-looking keys never leave the device. Segment match so benign
     *  words like "tokenomics" still pass. */
    private val secret = Regex("(?i)(^|[_-])(password|passwd|pass|secret|token|api[_-]?key|cookie|session[_-]?id|credential|auth)([_-]|$)")
    /**
     * Keys that fit never drops, so the identity fields survive any budget.
     */
    private val KEEP = setOf("entityId", "op", "version", "deviceId", "deleted", "subject", "upsert")
    /**
     * Splits camelCase before matching: "accessToken" becomes "access_Token", whose "Token"
     * segment matches, while "tokenomics" has no boundary after "token" and passes.
     */
    private val hump = Regex("([a-z0-9])([A-Z])")

    fun build(rec: SyncRec, device: String, maxBytes: Int = 15_000, dedupeKey: String? = null): JsonObject {
        // Records with a table also carry their stripped row under "upsert".
        val mirror = rec.rowTable != null

        val body = buildJsonObject {
            rec.payload.strip().forEach { (k, v) -> put(k, v) }
            // Explicit id and subject key on every record, table or not.
            put("entityId", rec.id)
            put("subject", rec.id)
            put("op", rec.op)
            put("version", rec.version)
            put("deviceId", device)
            if (rec.op == "delete") put("deleted", true)
        }
        // With a table, the payload gets 2/3 of the budget and the row is
        // fit into the remainder.
        var out = body.fit(if (mirror) maxBytes * 2 / 3 else maxBytes)
        if (mirror && rec.row != null) {
            val full = rec.row.strip().let { row ->
                if (rec.rowTable == "gym.health_event") {
                    // When no dedupeKey is given, this falls back to the first 40 hex characters
                    // of a SHA-256 over kind, id and version concatenated.
                    val dk = JsonPrimitive(dedupeKey ?: SyncKeys.sha(rec.kind + rec.id + rec.version).take(40))
                    val ts = row["ts"] ?: JsonPrimitive(rec.ts)
                    buildJsonObject { row.forEach { (k, v) -> put(k, v) }; put("dedupeKey", dk); put("ts", ts) }
                } else row
            }
            // The row gets what the fitted body leaves, minus 100: 15000 with a 4000-character
            // body gives 10900. If the result is negative, fit drops every droppable field.
            val row = full.fit(maxBytes - out.toString().length - 100)
            out = buildJsonObject {
                out.forEach { (k, v) -> put(k, v) }
                put("upsert", buildJsonObject { put("table", rec.rowTable); put("row", row) })
            }
        }
        return out
    }

    /**
     * The camelCase split is only used for matching, so kept entries keep their original names and
     * their order.
     */
    fun JsonObject.strip(): JsonObject =
        filterTo(LinkedHashMap()) { (k, _) -> !secret.containsMatchIn(k.replace(hump, "$1_$2")) }
            .mapValues { (_, v) -> strip(v) }
            .let { JsonObject(it) }

    /** Strips nested objects, also inside arrays. */
    private fun strip(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> e.strip()
        is JsonArray -> JsonArray(e.map { strip(it) })
        else -> e
    }

    /**
     * Drops the largest droppable value one at a time until the object plus a "truncated" list of
     * dropped keys fits. Droppable means not in KEEP and either an object, an array or a primitive
     * longer than 64 characters. It stops early when nothing droppable is left, so the result can
     * still exceed maxBytes. Any object that needed shrinking carries "truncated", even if the
     * list is empty.
     */
    fun JsonObject.fit(maxBytes: Int): JsonObject {
        if (toString().length <= maxBytes) return this
        val m = filterTo(LinkedHashMap<String, JsonElement>(), { true })
        val truncated = mutableListOf<String>()
        while (buildJsonObject {
                m.forEach { (k, v) -> put(k, v) }
                put("truncated", truncated.map { JsonPrimitive(it) }.let(::JsonArray))
            }.toString().length > maxBytes && m.isNotEmpty()) {
            val worst = m.entries
                .filter { it.key !in KEEP && (it.value !is JsonPrimitive || it.value.toString().length > 64) }
                .maxByOrNull { it.value.toString().length } ?: break
            m.remove(worst.key)
            truncated.add(worst.key)
        }
        return buildJsonObject {
            m.forEach { (k, v) -> put(k, v) }
            put("truncated", truncated.map { JsonPrimitive(it) }.let(::JsonArray))
        }
    }
}
