package `fun`.harshit.keelgym

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import `fun`.harshit.keelgym.data.Repo

/*
 * Exposes the visible health tools to other apps through ContentProvider.call:
 * "run" executes a tool, "list" returns the tool names and "describe" returns
 * their declarations as JSON.
 */
class SuiteToolsProvider : ContentProvider() {

  override fun onCreate(): Boolean = true

  override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
    val out = Bundle()
    // Every known method needs the settings and repository loaded first.
    if (method == "run" || method == "list" || method == "describe") ensureLoaded()
    when (method) {
      // arg is the tool name, extras carries the args as a JSON object.
      "run" -> out.putString("text", run(arg.orEmpty(), extras?.getString("args")))

      // The names of the visible tools.
      "list" -> out.putStringArray("tools", tools().toTypedArray())

      // The names plus what each one does and takes (arg is unused). Same set as list.
      "describe" -> out.putString("json", ToolKit.describe(GymTools.visible(Settings.healthTools)))

      else -> out.putString("text", "Unknown method $method. Use run, list or describe.")
    }
    return out
  }

  private fun run(tool: String, argsJson: String?): String {
    val def = GymTools.find(tool, Settings.healthTools)
        ?: return "Unknown tool $tool. Available: ${tools().joinToString(", ")}."

    val args = ToolKit.parseArgs(argsJson) ?: return "args must be a JSON object."
    ToolKit.missing(def, args)?.let { return it }
    return try {
      ToolKit.cap(def.run(args))
    } catch (e: Exception) {
      e.message ?: "The tool failed."
    }
  }

  companion object {
    const val HEALTH = "health_summary"

    // Names of the tools currently visible under the health tool settings.
    fun tools(): List<String> = GymTools.visible(Settings.healthTools).map { it.name }
  }

  override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
  override fun getType(uri: Uri): String? = null
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, s: String?, a: Array<String>?): Int = 0
  override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?): Int = 0
}

// Loading failures are swallowed so the provider never crashes.
internal fun ensureLoaded() {
  runCatching { if (!Repo.loaded) { Settings.load(); Repo.load() } }
}
