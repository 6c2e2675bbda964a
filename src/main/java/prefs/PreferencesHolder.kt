package prefs

import android.content.Context
import android.content.SharedPreferences

/** Holds one named SharedPreferences file of the app. */
class PreferencesHolder(context: Context, name: String) {
    @JvmField
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
