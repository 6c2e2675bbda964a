package tasks

import app.ui.ThemeParser
import store.ThemeStore

/** The theme sync: fetches the suite's theme, and keeps and applies it when it parses. */
class SyncTask(private val store: ThemeStore) : Runnable {
    override fun run() {
        val json = runCatching { store.fetch() }.getOrNull() ?: return
        if (ThemeParser.applyThemeJson(json)) store.save(json)
    }
}
