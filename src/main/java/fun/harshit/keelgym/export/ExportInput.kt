package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Doc
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// Everything the exporter reads, keyed by entity name.
class ExportInput(
    val docs: Map<String, List<Doc>>,
    val food: List<JsonObject> = emptyList(),
    // Nullable = not present.
    val nutritionPlan: JsonElement? = null,
    val healthLog: JsonElement? = null,
) {
    /**
     * A missing entity key gives an empty list, so callers need no null check.
     */
    fun of(entity: String): List<Doc> = docs[entity].orEmpty()
}
