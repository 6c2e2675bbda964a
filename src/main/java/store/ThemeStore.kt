package store

import android.content.Context
import android.net.Uri
import core.IdentityProvider
import prefs.PreferencesHolder

/**
 * Keeps the last theme JSON received from the suite (key "json" in the "theme" preferences) and
 * fetches the current one from the suite's theme provider.
 */
class ThemeStore(context: Context) {
    private val app = context.applicationContext ?: context

    @JvmField
    val preferences = PreferencesHolder(app, "theme")

    /** The theme JSON the first answering suite provider gives, or null when none answers. */
    fun fetch(): String? {
        for (authority in IdentityProvider.SUITE_AUTHORITIES) {
            val json = runCatching {
                app.contentResolver.query(Uri.parse("content://$authority.suite/theme"), null, null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                }
            }.getOrNull()
            if (!json.isNullOrBlank()) return json
        }
        return null
    }

    fun save(json: String) {
        preferences.sharedPreferences.edit().putString("json", json).apply()
    }
}
