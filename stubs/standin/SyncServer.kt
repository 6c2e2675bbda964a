// Stand-in for the event-sync server (synccore.SyncApi's host, https://sync.example in BuildConfig).
// A small loopback HTTP server: POST /events with a bearer token and {app, device, events: [...]};
// it keeps each batch and answers {"accepted": n}.
// Start: SyncServer().start() (port 0, prints nothing) and set the system property
// synccore.baseUrl to the URL it returns; or run main() for a server on a given port.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class SyncServer(private val port: Int = 0) {
    private var http: HttpServer? = null
    /** Every accepted request body, in order. */
    val batches = CopyOnWriteArrayList<JsonObject>()

    /** Starts on 127.0.0.1 and returns its base URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/events") { ex ->
            val code: Int
            val out: String
            val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
            if (ex.requestMethod != "POST") { code = 405; out = "{}" }
            else if (!auth.startsWith("Bearer ") || auth.length <= 7) { code = 401; out = "{\"error\":\"no token\"}" }
            else {
                val body = runCatching { Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()) as JsonObject }.getOrNull()
                val list = body?.get("events") as? JsonArray
                if (body == null || list == null) { code = 400; out = "{\"error\":\"bad body\"}" }
                else {
                    batches += body
                    code = 200; out = "{\"accepted\":${list.size}}"
                }
            }
            val bytes = out.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        http = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() { http?.stop(0); http = null }
}

/** `java -cp <classes and deps> standin.SyncServerKt [port]`: serves until killed. */
fun main(args: Array<String>) {
    val url = SyncServer(args.firstOrNull()?.toInt() ?: 8787).start()
    println("sync stand-in at $url (set -Dsynccore.baseUrl=$url)")
}
