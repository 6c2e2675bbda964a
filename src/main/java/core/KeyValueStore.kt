package core

import android.content.Context
import android.content.SharedPreferences

/** A named key-value store of the app, kept in the SharedPreferences file of that name. */
class KeyValueStore(context: Context, name: String) {
    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** Same as [getString]; callers use either name. */
    fun get(key: String): String? = getString(key)

    /** Same as [getString]. */
    fun read(key: String): String? = getString(key)

    /** Same as [putString]. */
    fun put(key: String, value: String) = putString(key, value)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
