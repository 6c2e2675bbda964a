package core

import api.ErrorBodyParser
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import api.HttpException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP to the app's server with the suite token: JSON in and out, and an offline cache of the
 * last good body of each GET. The server is the system property `keelgym.server`, by default
 * https://sync.example.
 */
class ApiClient(private val token: () -> String?, cacheDir: File) {
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    private val cache = api.ApiClient(cacheDir)

    private val baseUrl: String get() = System.getProperty("keelgym.server") ?: "https://sync.example"

    /** GET [path], answered from the cache when the server is unreachable or failing. */
    suspend fun get(path: String): JsonElement = request(path, "GET", null, true)

    /**
     * Sends [body] (or nothing) to [path] and returns the answer's JSON (JsonNull for an empty
     * one). A 401/403 or any other failure throws [HttpException]; with [cacheFallback] a GET
     * that fails with 5xx, 408 or 429 is answered from the cache when it holds that path.
     */
    suspend fun request(path: String, method: String, body: JsonElement?, cacheFallback: Boolean): JsonElement =
        runInterruptible(Dispatchers.IO) {
            val req = Request.Builder().url(baseUrl.trimEnd('/') + path)
                .method(method, body?.toString()?.toRequestBody(JSON))
                .header("Accept", "application/json")
                .apply { token()?.let { header("Authorization", "Bearer $it") } }
                .build()
            val call = try {
                http.newCall(req).execute()
            } catch (e: java.io.IOException) {
                if (cacheFallback && method == "GET") {
                    api.ApiClient.readCache(cache, path)?.let { return@runInterruptible it }
                }
                throw e
            }
            call.use { response ->
                val raw = response.body?.string() ?: ""
                val message = ErrorBodyParser.parseMessage(raw)
                val code = response.code
                if (code == 401 || code == 403) throw HttpException(message ?: "Token rejected ($code).", code)
                if (!response.isSuccessful) {
                    if (cacheFallback && method == "GET" && (code >= 500 || code == 408 || code == 429)) {
                        api.ApiClient.readCache(cache, path)?.let { return@use it }
                    }
                    throw HttpException(if (message != null) "Server error $code: $message" else "Server error $code", code)
                }
                val json = if (raw.isBlank()) JsonNull else
                    runCatching { Json.parseToJsonElement(raw) }.getOrElse { throw java.io.IOException("Unexpected response (not JSON)") }
                if (method == "GET") runCatching {
                    cache.cacheFileFor(path)?.let { f -> f.parentFile?.mkdirs(); f.writeText(raw) }
                }
                json
            }
        }

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
