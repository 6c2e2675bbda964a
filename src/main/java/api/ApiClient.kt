package api

import java.io.File
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The offline cache of the HTTP client: the last good body of each GET, one file a key. */
class ApiClient(private val cacheDir: File) {
    fun cacheFileFor(key: String): File? {
        val hash = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(cacheDir, "$hash.json")
    }

    companion object {
        /** The cached body for [key], or null when there is none or it does not parse. */
        @JvmStatic
        fun readCache(client: ApiClient, key: String): JsonElement? = runCatching {
            client.cacheFileFor(key)?.takeIf { it.exists() }?.let { Json.parseToJsonElement(it.readText()) }
        }.getOrNull()
    }
}
