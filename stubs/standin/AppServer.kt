/*
 * Stands in for the app's server and for OpenFoodFacts, on loopback (127.0.0.1, a free port):
 *  - POST /actions/gym/sync  {items:[{entity,id,op,updatedAt,data}]}: stores each record (newest
 *    wins per entity:id). A body over 2 MB gets 413; a batch holding an item without entity, id
 *    or a known op gets 422 as a whole.
 *  - GET /actions/gym/sync?since=<cursor>: records stored after the cursor, [pageSize] a page, as
 *    {items, cursor, more}.
 *  - GET /actions/gym/barcode?code=: the product from the data file (products.json beside this
 *    file); 400 for a code with no digits, 404 for an unknown one.
 *  - GET /api/v2/product/<code>.json: the same products in OpenFoodFacts' shape ({status, product}).
 * The sync and barcode routes want "Authorization: Bearer <SuiteTokenProvider.TOKEN>" (else 401).
 * put() adds a change made elsewhere for the app to pull; beforePull runs once when the next pull
 * arrives (a change made on the phone while a pull is in flight).
 * Start: AppServer().start().pointApp() sets the system properties keelgym.server and keelgym.off
 * that the app's ApiClient and Barcode read; close() stops it.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class AppServer(private val token: String = SuiteTokenProvider.TOKEN) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val products: List<JsonObject> =
        (Json.parseToJsonElement(File("stubs/standin/products.json").readText()) as JsonArray).map { it as JsonObject }
    private val pageSize = 100

    /** Stored records in the order they were stored; the cursor is the position in this log. */
    private val log = mutableListOf<JsonObject>()
    private val latest = LinkedHashMap<String, JsonObject>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/actions/gym/sync") { ex -> handle(ex) { if (ex.requestMethod == "POST") post(ex) else pull(ex) } }
        server.createContext("/actions/gym/barcode") { ex -> handle(ex) { barcode(ex) } }
        server.createContext("/api/v2/product/") { ex -> handle(ex, auth = false) { offProduct(ex) } }
    }

    fun start(): AppServer = apply { server.start() }

    /** Points the app here: the server for sync and barcodes, and the OpenFoodFacts lookup. */
    fun pointApp(): AppServer = apply {
        System.setProperty("keelgym.server", url)
        System.setProperty("keelgym.off", url)
    }

    /** A change made elsewhere (another phone, the assistant) that the app will pull. */
    @Synchronized
    fun put(entity: String, id: String, updatedAt: Long, data: JsonElement?, op: String = "upsert") {
        store(buildJsonObject {
            put("entity", entity); put("id", id); put("op", op); put("updatedAt", updatedAt)
            if (data != null) put("data", data)
        })
    }

    /** Runs on the server's thread when a pull arrives, before it is answered (once). */
    @Volatile
    var beforePull: (() -> Unit)? = null

    /** The server's copy of a record, or null. */
    @Synchronized
    fun record(entity: String, id: String): JsonObject? = latest["$entity:$id"]

    override fun close() = server.stop(0)

    private class Reply(val code: Int, val body: JsonElement)

    private fun handle(ex: HttpExchange, auth: Boolean = true, route: () -> Reply) {
        val reply = try {
            if (auth && ex.requestHeaders.getFirst("Authorization") != "Bearer $token") {
                Reply(401, error("Sign-in required"))
            } else route()
        } catch (t: Throwable) {
            Reply(500, error(t.message ?: "Server error"))
        }
        val bytes = reply.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = buildJsonObject { put("error", message) }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    @Synchronized
    private fun store(item: JsonObject) {
        log += item
        latest["${item.text("entity")}:${item.text("id")}"] = item
    }

    private fun JsonObject.text(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull

    private fun post(ex: HttpExchange): Reply {
        val raw = ex.requestBody.readBytes()
        if (raw.size > 2 * 1024 * 1024) return Reply(413, error("Body too large"))
        val items = ((Json.parseToJsonElement(raw.decodeToString()) as? JsonObject)?.get("items") as? JsonArray)
            ?: return Reply(400, error("No items"))
        items.forEachIndexed { i, el ->
            val o = el as? JsonObject
            if (o == null || o.text("entity").isNullOrBlank() || o.text("id").isNullOrBlank() ||
                o.text("op") !in setOf("upsert", "delete") || o["updatedAt"]?.jsonPrimitive?.longOrNull == null
            ) return Reply(422, error("Item ${i + 1} is not a valid record"))
        }
        synchronized(this) {
            for (el in items) {
                val o = el as JsonObject
                val prev = latest["${o.text("entity")}:${o.text("id")}"]
                // An older copy than the one held is ignored.
                if ((prev?.get("updatedAt")?.jsonPrimitive?.longOrNull ?: Long.MIN_VALUE) > o["updatedAt"]!!.jsonPrimitive.longOrNull!!) continue
                store(o)
            }
            return Reply(200, buildJsonObject { put("accepted", items.size); put("cursor", log.size.toString()) })
        }
    }

    private fun pull(ex: HttpExchange): Reply {
        beforePull?.also { beforePull = null }?.invoke()
        return page(ex)
    }

    @Synchronized
    private fun page(ex: HttpExchange): Reply {
        val since = query(ex)["since"]?.toIntOrNull() ?: 0
        val page = log.drop(since).take(pageSize)
        val next = since + page.size
        return Reply(200, buildJsonObject {
            put("items", JsonArray(page))
            put("cursor", next.toString())
            put("more", next < log.size)
        })
    }

    private fun product(code: String): JsonObject? = products.firstOrNull { it.text("code") == code }

    private fun barcode(ex: HttpExchange): Reply {
        val digits = query(ex)["code"].orEmpty().filter { it.isDigit() }
        if (digits.isEmpty()) return Reply(400, error("The code has no digits"))
        val p = product(digits) ?: return Reply(404, error("No product for this code"))
        return Reply(200, buildJsonObject { put("product", p) })
    }

    private fun offProduct(ex: HttpExchange): Reply {
        val code = ex.requestURI.path.substringAfterLast('/').removeSuffix(".json")
        val p = product(code) ?: return Reply(404, buildJsonObject { put("status", 0) })
        return Reply(200, buildJsonObject { put("status", 1); put("product", p) })
    }
}
