package synccore

import `fun`.harshit.keelgym.sync.SyncKeys
import kotlinx.serialization.json.JsonElement

/** One event for the sync server; [id] is its dedupe key. */
class SyncEvent(val id: String, val ts: Long, val sourceApp: String, val kind: String, val payload: JsonElement)

/** Dedupe key from the event's content: 40 hex chars of SHA-256 over device, kind, time and payload text. */
fun eventKey(device: String, kind: String, ts: Long, payloadText: String): String =
    SyncKeys.sha("$device|$kind|$ts|$payloadText").take(40)
