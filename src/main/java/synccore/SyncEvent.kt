package synccore

import java.security.MessageDigest
import kotlinx.serialization.json.JsonElement

/** One event for the sync server; [id] is its dedupe key. */
class SyncEvent(val id: String, val ts: Long, val sourceApp: String, val kind: String, val payload: JsonElement)

/** Dedupe key from the event's content: 40 hex chars of SHA-256 over device, kind, time and payload text. */
fun eventKey(device: String, kind: String, ts: Long, payloadText: String): String =
    MessageDigest.getInstance("SHA-256").digest("$device|$kind|$ts|$payloadText".toByteArray())
        .joinToString("") { "%02x".format(it) }.take(40)
