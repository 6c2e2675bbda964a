package api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Reads the message out of a server's error body. */
object ErrorBodyParser {
    /**
     * The "error" or "message" text of a JSON object body (also inside an "error" object), else
     * null. A body that is not JSON gives null.
     */
    @JvmStatic
    fun parseMessage(raw: String): String? {
        val obj = runCatching { Json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return null
        fun text(o: JsonObject, k: String) = (o[k] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        return text(obj, "error") ?: text(obj, "message")
            ?: (obj["error"] as? JsonObject)?.let { text(it, "message") }
    }
}
