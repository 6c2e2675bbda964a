package synccore

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The event-sync server: `POST <base>/events` with `{app, device, events: [{id, ts, sourceApp, kind, payload}]}`
 * and the bearer token. The system property `synccore.baseUrl`, when set, replaces [baseUrl]
 * (runs and tests point it at the loopback stand-in).
 */
class SyncApi(private val token: () -> String?, private val baseUrl: String, private val userAgent: String?) {

    /** Sends one batch; returns the HTTP status, or 0 when there is no token or no connection. */
    fun upload(app: String, device: String, events: List<SyncEvent>): Int {
        val t = token()
        if (t.isNullOrBlank()) return 0
        val body = buildJsonObject {
            put("app", app); put("device", device)
            put("events", JsonArray(events.map { e ->
                buildJsonObject { put("id", e.id); put("ts", e.ts); put("sourceApp", e.sourceApp); put("kind", e.kind); put("payload", e.payload) }
            }))
        }.toString().toByteArray()
        val base = (System.getProperty("synccore.baseUrl") ?: baseUrl).trimEnd('/')
        return try {
            val c = URL("$base/events").openConnection() as HttpURLConnection
            try {
                c.requestMethod = "POST"; c.doOutput = true
                c.connectTimeout = 15_000; c.readTimeout = 30_000
                c.setRequestProperty("Authorization", "Bearer $t")
                c.setRequestProperty("Content-Type", "application/json")
                c.setRequestProperty("User-Agent", userAgent ?: "synccore")
                c.setFixedLengthStreamingMode(body.size)
                c.outputStream.use { it.write(body) }
                c.responseCode
            } finally {
                c.disconnect()
            }
        } catch (e: java.io.IOException) {
            0
        }
    }
}
