/*
 * Turns one version of a synced document into a short readable line for conflict screens. The
 * entity kind picks the model serializer, and the decoded record's fields build the label.
 * Exercise ids go through the name function, which defaults to prettyExerciseId. Any decode
 * failure yields "Unreadable version", and every result is cut to 240 characters.
 */
package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.model.modelJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object ConflictPreview {
    fun describe(entity: String, data: JsonElement?, name: (String) -> String = { prettyExerciseId(it) }): String {
        // A null version stands for a server delete, the case where ConflictDetector stores no
        // remote data.
        data ?: return "Deleted on the server"
        // Catches decode failures from data whose shape does not fit the serializer, so describe
        // never throws.
        return runCatching {
            // Kinds without a decoder show a key count: an object with five keys reads "5 fields",
            // and a non-object reads "0 fields".
            when (entity) {
                "session" ->
                    modelJson.decodeFromJsonElement(SessionRecord.serializer(), data).let {
                        val title = it.title.ifBlank { "Workout" }
                        val status = it.status.name.lowercase()
                        val note = if (it.note.isBlank()) "" else " - ${it.note}"
                        "$title ($status)$note"
                    }
                "set" ->
                    modelJson.decodeFromJsonElement(SetRecord.serializer(), data).let {
                        // BOTH adds nothing; LEFT, for example, adds " (left)".
                        val side = if (it.side == Side.BOTH) "" else " (${it.side.name.lowercase()})"
                        // Segments reuse the CSV export's formatting, and an empty result reads
                        // "nothing logged".
                        val segments = ExportCsv.segmentsText(it.segments, name).ifBlank { "nothing logged" }
                        val note = if (it.note.isBlank()) "" else " - ${it.note}"
                        "${name(it.exerciseId)}$side: $segments$note"
                    }
                "baseline" ->
                    modelJson.decodeFromJsonElement(BaselineObservation.serializer(), data).let {
                        val label = if (it.label.isBlank()) "" else " - ${it.label}"
                        "${name(it.exerciseId)}$label"
                    }
                "equipment" ->
                    modelJson.decodeFromJsonElement(Equipment.serializer(), data).let {
                        // Each setting prints as "key value", joined by commas.
                        val settings = if (it.settings.isEmpty()) "" else
                            " - ${it.settings.entries.joinToString(", ") { e -> "${e.key} ${e.value}" }}"
                        "${it.name}$settings"
                    }
                "programversion" ->
                    modelJson.decodeFromJsonElement(ProgramVersion.serializer(), data).let { "${it.name.ifBlank { "Program" }} version ${it.version}" }
                else -> "${(data as? JsonObject)?.size ?: 0} fields"
            }
        }.getOrDefault("Unreadable version").take(240)
    }
}
