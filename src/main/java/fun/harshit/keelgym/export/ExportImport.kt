package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.ChangeEvent
import `fun`.harshit.keelgym.model.Entities
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.ModelError
import `fun`.harshit.keelgym.model.MovementAnalysis
import `fun`.harshit.keelgym.model.MovementCapture
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.Validate
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.model.Write
import `fun`.harshit.keelgym.model.modelJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Imports a Keel Gym export into the local store.
 *
 * Rules, in the order they are applied:
 *
 *  1. Every record is decoded as its model type and checked by [Validate]
 *     where that type has rules. A record that fails is rejected, and the
 *     reason is shown.
 *  2. Importing twice is harmless. A record id that already exists and holds
 *     identical content is not written again.
 *  3. Where the id is the same but the content differs, the conflict policy
 *     decides. The default is keep local.
 *  4. Sensitive entities are only written when the caller asks for them.
 *  5. Writes go to the core in units of [CHUNK] records.
 */
object ExportImport {

    /** Records per apply unit. */
    private const val CHUNK = 200

    /** A file above this is refused before it is parsed. */
    const val MAX_FILE_CHARS = 48 * 1024 * 1024

    // ---- model ---------------------------------------------------------

    /**
     * One entity record read from a file. `data` is kept as raw JSON.
     */
    class Item(
        val entity: String,
        val id: String,
        val createdAt: Long,
        val updatedAt: Long,
        val data: JsonElement,
    )

    class Parsed(
        /** Why the whole file was refused. Null once a file is readable. */
        val fatal: String?,
        val exportId: String,
        val exportedAt: String?,
        val purpose: String?,
        val items: List<Item>,
        val food: List<JsonObject>,
        /** Raw nutrition plan, if the file has one. */
        val nutritionPlan: JsonElement?,
        /** Raw health log, if the file has one. */
        val healthLog: JsonElement?,
        /** Records that were rejected, with the reason. */
        val problems: List<String>,
        /** Summary notes about the file as a whole. */
        val warnings: List<String>,
    ) {
        val ok: Boolean get() = fatal == null
        fun count(entity: String): Int = items.count { it.entity == entity }
        /**
         * The health log counts as one sensitive unit whatever its size.
         */
        val sensitiveCount: Int
            get() = items.count { it.entity in Entities.sensitive } +
                (if (healthLog != null) 1 else 0)

        val hasSensitive: Boolean get() = sensitiveCount > 0
    }

    /** What an import would do, counted before anything is written. */
    class Preview(
        val newCount: Int,
        val identical: Int,
        val differs: Int,
        val perEntity: Map<String, Triple<Int, Int, Int>>,
    )

    /** What the import did. */
    class ApplyResult(
        val created: Int,
        val updated: Int,
        val identical: Int,
        val keptLocal: Int,
        val skippedSensitive: Int,
        val failed: List<String>,
    ) {
        val changed: Int get() = created + updated
    }

    // ---- parsing -------------------------------------------------------

    fun parse(text: String): Parsed {
        // This limit counts UTF-16 chars, not bytes.
        if (text.length > MAX_FILE_CHARS) return fail("This file is too large to import.")
        val root = runCatching { Json.parseToJsonElement(text) }.getOrNull() as? JsonObject
            ?: return fail("This is not a Keel Gym export file.")
        if (root.str("kind") != "keelgym-export") return fail("This is not a Keel Gym export file.")

        // The version tells us whether we can safely read it at all.
        val version = root.str("schemaVersion")
            ?: return fail("This export has no version, so it cannot be read safely.")
        // Only the part before the first dot counts. "1.7" and "0.9" are read, "2.0" is refused,
        // and "v1" is unreadable.
        val major = version.substringBefore('.').toIntOrNull()
            ?: return fail("This export has an unreadable version ($version).")
        if (major > 1) {
            return fail("This file was made by a newer version of Keel Gym (format $version). Update the app first.")
        }
        val data = root["data"] as? JsonObject ?: return fail("This export has no data section.")

        val problems = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        val items = mutableListOf<Item>()

        // Which entries we will read. Walking the known entity and section
        // list means an entity we do not recognise is ignored rather than half-read.
        val sections = ExportJson.dataKeys.toList()
        val seen = HashSet<String>()

        for ((entity, section) in sections) {
            val performances = data[section] as? JsonArray ?: continue
            performances.forEachIndexed { index, element ->
                val record = element as? JsonObject
                val id = record?.let { it.str("id") }
                val body = record?.get("data")
                if (record == null || id == null || id.isBlank() || body == null || body !is JsonObject) {
                    problems.add("$section #${index + 1}: unreadable record")
                    return@forEachIndexed
                }
                // The record id and the content id must agree.
                val innerId = body.str("id")
                // A body with no id of its own is accepted. Only a present id that disagrees is
                // rejected.
                if (innerId != null && innerId != id) {
                    problems.add("$section $id: the record id does not match its content")
                    return@forEachIndexed
                }
                // Duplicates are keyed by entity and id, so the same id under two entities is
                // allowed. The first occurrence is kept and later ones are rejected.
                if (!seen.add("$entity/$id")) {
                    problems.add("$section $id: listed twice")
                    return@forEachIndexed
                }
                val issues = checkItem(entity, body)
                if (issues.isNotEmpty()) {
                    // Only the first issue is reported, even when the validator returns several.
                    problems.add("$section $id: ${issues.first().path} ${issues.first().message}")
                    return@forEachIndexed
                }
                // A missing or unparsable createdAt becomes 0, and updatedAt falls back to
                // createdAt. With neither field present, both are 0.
                val createdAt = parseIso(record.str("createdAt")) ?: 0L
                items.add(
                    Item(
                        entity, id,
                        createdAt = createdAt,
                        updatedAt = parseIso(record.str("updatedAt")) ?: createdAt,
                        data = body,
                    ),
                )
            }
        }

        // Food, plan and health log are not validated. Food entries that are not objects or lack
        // an id are dropped without adding to problems.
        val nutrition = data["nutrition"] as? JsonObject
        val food = (nutrition?.get("food") as? JsonArray)
            ?.mapNotNull { it as? JsonObject }
            ?.filter { !it.str("id").isNullOrBlank() }.orEmpty()
        // An explicit JSON null is treated the same as an absent key.
        val plan = nutrition?.get("plan")?.takeUnless { it is JsonNull }
        val healthLog = data["healthLog"]?.takeUnless { it is JsonNull }

        if (problems.isNotEmpty()) {
            // For one problem this reads "1 record was skipped because it is not valid."
            warnings.add("${problems.size} record${if (problems.size == 1) " was" else "s were"} skipped because ${if (problems.size == 1) "it is" else "they are"} not valid.")
        }

        return Parsed(
            fatal = null,
            exportId = root.str("exportId") ?: "exp-" + Canon.hashOf(data).take(16),
            exportedAt = root.str("exportedAt"),
            purpose = root.str("purpose"),
            items = items,
            food = food,
            nutritionPlan = plan,
            healthLog = healthLog,
            problems = problems,
            warnings = warnings,
        )
    }

    private fun fail(message: String) =
        Parsed(message, "", null, null, emptyList(), emptyList(), null, null, emptyList(), emptyList())

    /** Decodes [data] as the entity's model type and runs its validator. */
    private fun checkItem(entity: String, data: JsonElement): List<ModelError> {
        // A decode failure becomes a single Missing error, with the exception message cut to 120
        // characters.
        fun <T> dec(serializer: KSerializer<T>, validate: (T) -> List<ModelError>): List<ModelError> =
            runCatching { validate(modelJson.decodeFromJsonElement(serializer, data)) }
                .getOrElse { listOf(ModelError.Missing("data: ${it.message?.take(120) ?: "unreadable"}")) }

        return when (entity) {
            "set" -> dec(SetRecord.serializer()) { Validate.set(it) }
            "session" -> dec(SessionRecord.serializer()) { Validate.session(it) }
            "capture" -> dec(MovementCapture.serializer()) { emptyList() }
            "analysis" -> dec(MovementAnalysis.serializer()) { emptyList() }
            "change_event" -> dec(ChangeEvent.serializer()) { emptyList() }
            "baseline" -> dec(BaselineObservation.serializer()) { Validate.baseline(it) }
            "equipment" -> dec(Equipment.serializer()) { Validate.equipment(it) }
            "wellbeing" -> dec(WellbeingEvent.serializer()) { Validate.wellbeing(it) }
            "substance" -> dec(Substance.serializer()) { Validate.substance(it) }
            "intake" -> dec(IntakeEvent.serializer()) { Validate.intake(it) }
            "programversion" -> dec(ProgramVersion.serializer()) { Validate.programVersion(it) }
            else -> listOf(ModelError.NotAllowedHere("entity", entity))
        }
    }

    // ---- preview -------------------------------------------------------

    enum class Status { NEW, IDENTICAL, DIFFERS }

    /**
     * How [item] stands against what is already on the device.
     *
     * A tombstoned local row is always DIFFERS, even when its content
     * matches the import.
     */
    fun statusOf(core: ModelCore, item: Item): Status {
        val existing = core.getDoc(item.entity, item.id) ?: return Status.NEW
        // A tombstone is never IDENTICAL. Under KEEP_LOCAL it stays deleted, and under
        // USE_IMPORT_IF_NEWER a newer import writes over it.
        if (existing.deleted) return Status.DIFFERS
        return if (Canon.hashOf(existing.data) == Canon.hashOf(item.data)) Status.IDENTICAL
        else Status.DIFFERS
    }

    fun preview(parsed: Parsed, core: ModelCore): Preview {
        val newCount: Int; val same: Int; val differs: Int
        val perEntity = LinkedHashMap<String, IntArray>()
        var n = 0; var s = 0; var d = 0
        for (item in parsed.items) {
            // Slots 0, 1 and 2 hold the new, identical and differs counts. The map keeps entities
            // in the order they first appear.
            val counts = perEntity.getOrPut(item.entity) { IntArray(3) }
            when (statusOf(core, item)) {
                Status.NEW -> { n++; counts[0]++ }
                Status.IDENTICAL -> { s++; counts[1]++ }
                Status.DIFFERS -> { d++; counts[2]++ }
            }
        }
        newCount = n; same = s; differs = d
        return Preview(newCount, same, differs, perEntity.mapValues { (_, c) -> Triple(c[0], c[1], c[2]) })
    }

    // ---- apply ---------------------------------------------------------

    enum class ConflictPolicy {
        /** Default. A stored record that differs is left exactly as it is. */
        KEEP_LOCAL,

        /** Take the imported record, but only when it carries a newer timestamp. */
        USE_IMPORT_IF_NEWER,
    }

    fun apply(
        parsed: Parsed,
        core: ModelCore,
        policy: ConflictPolicy = ConflictPolicy.KEEP_LOCAL,
        includeSensitive: Boolean = false,
        actor: String = "import",
    ): ApplyResult {
        // A refused file writes nothing and reports its fatal reason as the only failure.
        if (!parsed.ok) return ApplyResult(0, 0, 0, 0, 0, listOf(parsed.fatal ?: "unreadable"))

        // Sensitive records that were filtered out are counted, not silently
        // dropped.
        var skippedSensitive = 0
        var identical = 0
        var keptLocal = 0
        // The Boolean tells created from updated when the chunk succeeds.
        val writes = mutableListOf<Pair<Write, Boolean>>() // write, isNew

        // Stable order: entities follow the import order, unknown ones go last.
        val order = ExportJson.importOrder.withIndex().associate { it.value to it.index }
        // sortedBy is stable, so records keep their file order within an entity. Entities missing
        // from importOrder get 99, which sorts them after the listed ones as long as that list
        // holds fewer than 99 entries.
        for (item in parsed.items.sortedBy { order[it.entity] ?: 99 }) {
            if (item.entity in Entities.sensitive && !includeSensitive) {
                skippedSensitive++
                continue
            }
            when (statusOf(core, item)) {
                Status.NEW ->
                    writes += Write(item.entity, item.id, item.data, null, true, false, "import") to true
                Status.IDENTICAL -> identical++ // no write at all – honours the idempotent rule
                Status.DIFFERS -> {
                    val existing = core.getDoc(item.entity, item.id)
                    val take = policy == ConflictPolicy.USE_IMPORT_IF_NEWER && existing != null &&
                        item.updatedAt > existing.updatedAt
                    if (take) {
                        writes += Write(item.entity, item.id, item.data, null, true, false, "import") to false
                    } else {
                        // keep local: no write
                        keptLocal++
                    }
                }
            }
        }

        val failed = mutableListOf<String>()
        var created = 0; var updated = 0
        // For example, 450 writes are applied as chunks of 200, 200 and 50.
        for (chunk in writes.chunked(CHUNK)) {
            val ws = chunk.map { it.first }
            // The request id depends only on the export id and the exact writes in this chunk.
            // Applying the same file with the same decisions therefore produces the same ids,
            // chunk by chunk.
            val requestId = "import:${parsed.exportId}:" +
                Canon.hash(ws.joinToString("|") { describeWrite(it) }).take(16)
            // Each chunk succeeds or fails on its own. Chunks applied before a failure stay
            // written, and records in a failed chunk are counted nowhere except in the failure
            // message.
            when (val r = core.apply(requestId, ws, actor, "Imported from a Keel Gym export")) {
                is Outcome.Ok -> {
                    created += chunk.count { it.second }
                    updated += chunk.count { !it.second }
                }
                is Outcome.Fail -> failed.add(r.error.message)
            }
        }

        return ApplyResult(created, updated, identical, keptLocal, skippedSensitive, failed)
    }

    /** Restores a parsed file into the stores (through [SpecExportHost.import_]) and words what it did. */
    fun restore(parsed: Parsed, policy: ConflictPolicy, includeSensitive: Boolean): String {
        val imported = SpecExportHost.import_(parsed, policy, includeSensitive)
        val result = imported.result
        return buildString {
            append("${result.created} added, ${result.updated} updated, ${result.identical} already here")
            if (result.keptLocal > 0) append(", ${result.keptLocal} kept as they are on this phone")
            if (imported.foodAdded > 0) append(", ${imported.foodAdded} food entries")
            if (result.skippedSensitive > 0) append(". ${result.skippedSensitive} private records were not restored")
            if (result.failed.isNotEmpty()) append(". Some items could not be written: ${result.failed.joinToString()}")
            append(".")
        }
    }

    private fun describeWrite(w: Write) = "${w.entity}/${w.id}:${Canon.canonical(w.data)}"
}
