package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.Doc
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The JSON export file: the envelope ([ExportFormat]) around a "data" object holding one array of
 * records per entity ({id, createdAt, updatedAt, data}), the nutrition food log and plan, and the
 * health log when it is in scope and the vault is open.
 */
object ExportJson {
    /** Entity -> its array under "data", in file order. */
    val dataKeys: Map<String, String> = linkedMapOf(
        "session" to "sessions", "set" to "sets", "baseline" to "baselines",
        "programversion" to "programVersions", "equipment" to "equipment",
        "capture" to "captures", "analysis" to "analyses", "wellbeing" to "wellbeing",
        "substance" to "substances", "intake" to "intakes", "change_event" to "changes",
    )

    /** Entities in the order an import writes them: what others point at comes first. */
    val importOrder: List<String> = listOf(
        "equipment", "programversion", "baseline", "substance", "session", "set",
        "capture", "analysis", "intake", "wellbeing", "change_event",
    )

    private val pretty = Json { prettyPrint = true }

    private fun entitiesOf(scope: ExportScope): List<String> = when (scope) {
        ExportScope.WORKOUTS -> listOf("session", "set")
        ExportScope.BASELINES -> listOf("baseline")
        ExportScope.PROGRAMS -> listOf("programversion")
        ExportScope.EQUIPMENT -> listOf("equipment")
        ExportScope.MOVEMENT -> listOf("capture", "analysis")
        ExportScope.CHANGES -> listOf("change_event")
        ExportScope.WELLBEING -> listOf("wellbeing")
        ExportScope.SUBSTANCES -> listOf("substance", "intake")
        ExportScope.NUTRITION, ExportScope.HEALTH_LOG -> emptyList()
    }

    /** Order of one entity's records: its own time (sets: session and position), then the id. */
    fun sortKey(entity: String, doc: Doc): String {
        val o = doc.data as? JsonObject
        fun pad(v: Long?) = (v ?: doc.createdAt).toString().padStart(20, '0')
        val first = when (entity) {
            "session" -> pad(o?.lng("startedAt"))
            "set" -> (o?.str("sessionId") ?: "") + "|" + pad(o?.lng("orderIndex"))
            "baseline" -> pad(o?.lng("observedAt"))
            "wellbeing" -> o?.str("date") ?: pad(null)
            "intake" -> pad(o?.lng("administeredAt") ?: o?.lng("enteredAt"))
            else -> pad(null)
        }
        return first + "|" + doc.id
    }

    fun build(req: ExportRequest, input: ExportInput, window: DateWindow, nowMs: Long, appVersion: String): ExportResult {
        val scopes = req.effectiveScopes
        val wanted = scopes.flatMap { entitiesOf(it) }.toSet()
        val filtered = ExportFilter.apply(input, window, zoneOf(req.timezone))
        val counts = LinkedHashMap<String, Int>()
        val warnings = mutableListOf<String>()

        val data = buildJsonObject {
            for ((entity, section) in dataKeys) {
                if (entity !in wanted) continue
                // Tombstones are not exported.
                val docs = filtered.docs[entity].orEmpty().filter { !it.deleted }.sortedWith(ExportSortComparator(entity))
                counts[section] = docs.size
                putJsonArray(section) {
                    for (d in docs) add(buildJsonObject {
                        put("id", d.id)
                        put("createdAt", isoOf(d.createdAt))
                        put("updatedAt", isoOf(d.updatedAt))
                        put("data", d.data)
                    })
                }
            }
            if (ExportScope.NUTRITION in scopes) {
                counts["food"] = filtered.food.size
                putJsonObject("nutrition") {
                    put("food", JsonArray(filtered.food))
                    put("plan", input.nutritionPlan ?: JsonNull)
                }
            }
            if (ExportScope.HEALTH_LOG in scopes) {
                if (input.healthLog != null) {
                    put("healthLog", input.healthLog)
                    counts["healthLog"] = 1
                } else {
                    warnings.add("The health log is locked, so it is not in this file.")
                }
            }
        }

        if (ExportScope.BASELINES in scopes && window.active && filtered.undatedBaselines > 0) {
            val n = filtered.undatedBaselines
            warnings.add("$n starting number${if (n == 1) " has" else "s have"} no date and ${if (n == 1) "was" else "were"} kept.")
        }
        if (req.heldBack.isNotEmpty()) {
            warnings.add("Private data was left out: ${req.heldBack.joinToString(", ") { it.key }}.")
        }

        val exportId = "exp-" + Canon.hashOf(data).take(16)
        val root = buildJsonObject {
            put("kind", ExportFormat.KIND)
            put("formatVersion", ExportFormat.FORMAT_VERSION)
            put("schemaVersion", ExportFormat.SCHEMA)
            put("app", ExportFormat.APP)
            put("appVersion", appVersion)
            put("exportId", exportId)
            put("exportedAt", isoOf(nowMs))
            put("purpose", req.purpose)
            put("timezone", req.timezone)
            if (window.active) putJsonObject("window") {
                put("from", window.from?.toString())
                put("to", window.to?.toString())
            }
            putJsonArray("scopes") { scopes.forEach { add(JsonPrimitive(it.key)) } }
            putJsonArray("heldBack") { req.heldBack.forEach { add(JsonPrimitive(it.key)) } }
            putJsonObject("counts") { counts.forEach { (k, v) -> put(k, v) } }
            put("warnings", buildJsonArray { warnings.forEach { add(JsonPrimitive(it)) } })
            put("data", data)
        }
        return ExportResult(
            pretty.encodeToString(JsonObject.serializer(), root), root, exportId, counts, req.heldBack, warnings,
        )
    }
}
