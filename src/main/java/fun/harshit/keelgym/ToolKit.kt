package `fun`.harshit.keelgym

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put

/*
 * Everything about a tool that answers before run is called: flattening the set into
 * JSON for callers, checking declarations and arguments, parsing them, trimming results,
 * and the constructor and helpers a tool body is written with.
 */
object ToolKit {
  const val MAX = 4000

  val SENSITIVITIES = setOf("read", "write", "sensitive")
  val TYPES = setOf("string", "number", "integer", "boolean", "array", "object")

  // Serializes the tool declarations as a JSON array.
  fun describe(defs: List<ToolDef>): String {
    val items = buildJsonArray {
      for (d in defs) add(buildJsonObject {
        put("name", d.name); put("description", d.description)
        put("params", buildJsonObject {
          for (p in d.params) put(p.name, buildJsonObject {
            put("type", p.type); put("description", p.description); put("required", p.required)
          })
        })
        put("sensitivity", d.sensitivity)
      })
    }
    return items.toString()
  }

  // Checks the declarations and returns one message per problem found.
  fun validate(defs: List<ToolDef>, summaryName: String): List<String> {
    val problems = mutableListOf<String>()
    if (defs.map { it.name }.toSet().size != defs.size) problems.add("duplicate tool names")
    for (d in defs) {
      if (d.sensitivity !in SENSITIVITIES) problems.add("${d.name}: bad sensitivity")
      if (d.description.isBlank()) problems.add("${d.name}: no description")
      for (p in d.params) {
        if (p.type !in TYPES) problems.add("${d.name}.${p.name}: bad type")
      }
    }
    val summary = defs.firstOrNull { it.name == summaryName }
    if (summary == null) problems.add("missing $summaryName")
    else if (summary.sensitivity != "read") problems.add("$summaryName must be read")
    return problems
  }

  // --- Parameter constructor --------------------------------------------------

  fun p(name: String, type: String, desc: String, req: Boolean = false) =
    ToolParam(name, type, desc, req)

  // --- Guarded parsing ---------------------------------------------------------

  fun parseArgs(json: String?): JsonObject? = runCatching {
    Json.parseToJsonElement(json?.takeIf { it.isNotBlank() } ?: "{}") as? JsonObject
  }.getOrNull()

  fun missing(d: ToolDef, args: JsonObject): String? {
    val gone = d.params.filter { it.required && args[it.name] == null }
    return if (gone.isEmpty()) null
    else "${gone.joinToString(", ", transform = { it.name })} ${if (gone.size == 1) "is" else "are"} required."
  }

  fun JsonObject.num(k: String): Double? =
    (this[k] as? JsonPrimitive)?.run { doubleOrNull ?: contentOrNull?.toDoubleOrNull() }
      ?.takeIf { it.isFinite() }

  fun JsonObject.bool(k: String): Boolean? =
    (this[k] as? JsonPrimitive)?.run {
      booleanOrNull ?: contentOrNull?.lowercase()?.let { s ->
        when (s) {
          "true", "yes", "on" -> true
          "false", "no", "off" -> false
          else -> null
        }
      }
    }

  fun JsonObject.str(k: String): String? =
    (this[k] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

  fun JsonObject.int(k: String): Int? = num(k)?.toInt()

  // --- Result formatting -------------------------------------------------------

  /** Joins up to limit lines, stopping before the text would pass max, and notes
   *  how many lines were left out. */
  fun lines(xs: List<String>, limit: Int = 30, max: Int = MAX): String {
    val b = StringBuilder(); var n = 0
    for (x in xs.take(limit)) {
      if (b.length + x.length + 20 > max) break
      if (n++ > 0) b.append('\n'); b.append(x)
    }
    if (n < xs.size) b.append("\n...and ${xs.size - n} more")
    return b.toString()
  }

  // Trims a result to max characters, cutting at a line break near the end when there
  // is one, and notes how many lines were dropped.
  fun cap(text: String, max: Int = MAX): String {
    if (text.length <= max) return text
    val cut = text.lastIndexOf('\n', max - 40).let { if (it >= max / 2) it else max - 40 }
    val over = text.substring(cut).count { it == '\n' }.coerceAtLeast(1)
    return "${text.substring(0, cut).trim()}\n...and $over more"
  }
}
