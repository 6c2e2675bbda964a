package core

import android.content.Context
import android.net.Uri

/**
 * The suite identity of this app: a server token (and device id) handed over by the suite's
 * token and identity providers, which are ContentProviders of other apps. What they hand over
 * is kept in the store "identity".
 */
class IdentityProvider(private val context: Context) {
    val store = KeyValueStore(context, "identity")

    /** The stored token, or null when none was handed over yet. */
    fun token(): String? = store.getString(KEY_TOKEN)?.takeIf { it.isNotBlank() }

    /**
     * Asks the provider at [uri] for the token (column "token", first row) and keeps it, with the
     * device id when the provider has one. False when the provider is missing or has no token.
     */
    fun acquire(uri: Uri): Boolean = runCatching {
        context.contentResolver.query(uri, null, null, null, null)?.use { c ->
            if (!c.moveToFirst()) return@use false
            val token = c.getColumnIndex(KEY_TOKEN).takeIf { it >= 0 }?.let { c.getString(it) }
            if (token.isNullOrBlank()) return@use false
            store.putString(KEY_TOKEN, token)
            c.getColumnIndex(KEY_DEVICE).takeIf { it >= 0 }?.let { c.getString(it) }
                ?.takeIf { it.isNotBlank() }?.let { store.putString(KEY_DEVICE, it) }
            true
        } ?: false
    }.getOrDefault(false)

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_DEVICE = "deviceId"

        /** Suite apps whose `<authority>.token/token` provider hands out the token. */
        val TOKEN_AUTHORITIES: List<String> = listOf("fun.example.studyhome")

        /** Suite apps whose `<authority>.suite/identity` provider hands out the identity. */
        val SUITE_AUTHORITIES: List<String> = listOf("fun.example.studyhome", "fun.example.studylauncher")
    }
}
