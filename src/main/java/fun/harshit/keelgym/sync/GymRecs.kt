/*
 * Turns the app's documents, workouts, sets, settings and app-level items into SyncRec records,
 * many of them paired with a typed table row. Generic docs go through docRecs or fromSync, which
 * choose an event kind by entity and a row through rowFor. Workout saves go through workout, which
 * compares each set's content hash against the map returned by the previous call. The caller has
 * to keep that returned map and pass it back on the next save and to workoutDeleted. Content
 * versions are the updatedAt text when it is positive, and otherwise a hash of the JSON from
 * SyncKeys.contentVersion.
 */
package `fun`.harshit.keelgym.sync

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.SetForm
import `fun`.harshit.keelgym.logic.SetVelocity
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.model.Doc
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Build sync records from the app's existing models. Synced entities become generic snapshots
 * via [fromSync], many of them also with a typed `gym.*` row via [rowFor].
 * Set logs additionally emit granular gym.set.* records through [workout], where previous
 * contentVersions classify them as logged/edited/deleted.
 */
object GymRecs {

    /**
     * Null values are skipped, so a missing measurement leaves the key out entirely instead of
     * writing JSON null.
     */
    private fun JsonObjectBuilder.putNum(k: String, v: Number?) { if (v != null) put(k, v) }

    /**
     * Returns the first listed key whose value is a non-string primitive. A quoted "5" is skipped
     * and the search moves on to the next key. A JSON null is also a non-string primitive, so it
     * stops the search.
     */
    private fun num(d: JsonObject, vararg k: String): JsonElement? =
        k.firstNotNullOfOrNull { (d[it] as? JsonPrimitive)?.takeIf { p -> !p.isString } }

    /**
     * Pairs with a null value are dropped, so an absent source field leaves the column out of the
     * row. If a key repeats, the last pair wins because of toMap.
     */
    private fun obj(vararg e: Pair<String, JsonElement?>): JsonObject =
        JsonObject(e.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())

    /**
     * Copies only the listed keys that exist in d. Keys that are absent stay absent.
     */
    private fun pick(d: JsonObject, vararg k: String): JsonObject =
        JsonObject(d.filterKeys { it in k })

    /** Shared gym.session row for both started (workoutStarted) and finished (workout) sessions. */
    private fun sessionRow(w: Workout, payload: JsonObject): JsonObject = obj(
        "id" to JsonPrimitive(w.id),
        "startedAt" to JsonPrimitive(w.startedAt),
        "endedAt" to if (w.endedAt > 0) JsonPrimitive(w.endedAt) else null,
        "title" to JsonPrimitive(w.title),
        "programId" to w.programId?.let { JsonPrimitive(it) },
        "templateId" to w.templateId?.let { JsonPrimitive(it) },
        "status" to JsonPrimitive(w.status), "rating" to JsonPrimitive(w.rating),
        "bodyweightKg" to w.bodyweightKg?.let { JsonPrimitive(it) },
        "notes" to JsonPrimitive(w.notes), "source" to JsonPrimitive("legacy"),
        "updatedAt" to JsonPrimitive(w.updatedAt), "raw" to payload)

    /**
     * workout hashes this payload to get each set's content version. Adding, removing or renaming
     * a key here changes the hash of every existing set, so all of them are re-emitted as
     * gym.set.edited on their next save.
     */
    fun setPayload(w: Workout, we: WorkoutExercise, s: SetEntry, orderIdx: Int = 0, setIdx: Int = 0) = buildJsonObject {
        put("orderIndex", orderIdx); put("setIndex", setIdx)
        put("sessionId", w.id); put("workoutExerciseId", we.id); put("exerciseId", we.exerciseId)
        put("setId", s.id)
        putNum("weightKg", s.weight); putNum("reps", s.reps); putNum("timeSec", s.timeSec)
        putNum("distM", s.distM); putNum("rpe", s.rpe); putNum("rir", s.rir); putNum("restSec", s.restSec)
        put("setType", s.type); put("side", s.side); put("done", s.done); put("doneAt", s.doneAt)
        if (s.note.isNotBlank()) put("note", s.note)
        s.tempo?.let { put("tempo", it) }
        // Per-set motion capture (velocity and form); omitted entirely when absent.
        s.velocity?.let {
            put("velocity", gymJson.encodeToJsonElement(SetVelocity.serializer(), it))
            // meanMcv is also copied to the top level, so readers can get the mean velocity
            // without decoding the nested object.
            put("meanVelocity", it.meanMcv)  // flat copy of the mean velocity
        }
        s.form?.let { put("form", gymJson.encodeToJsonElement(SetForm.serializer(), it)) }
    }

    /** gym.set flat row built from a set payload. */
    private fun setRow(p: JsonObject, s: SetEntry, ts: Long) = obj(
        "id" to p["setId"], "sessionId" to p["sessionId"], "exerciseId" to p["exerciseId"],
        "orderIndex" to p["orderIndex"], "setIndex" to p["setIndex"],
        "setType" to p["setType"], "side" to p["side"],
        "weightKg" to p["weightKg"], "reps" to p["reps"], "holdS" to p["timeSec"],
        "rir" to p["rir"], "rpe" to p["rpe"], "restS" to p["restSec"],
        "done" to p["done"], "loggedAt" to JsonPrimitive(if (s.doneAt > 0) s.doneAt else ts),
        "notes" to p["note"], "updatedAt" to JsonPrimitive(ts))

    /**
     * Map plus replaces an existing key, so any "entity" field already in the doc is overwritten
     * by the entity name.
     */
    private fun withEntity(entity: String, d: JsonObject) =
        JsonObject(d + ("entity" to JsonPrimitive(entity)))

    /**
     * A deleted doc uses its own updatedAt, raised to at least 1, as the tombstone time instead of
     * the clock. For example, updatedAt 0 gives a tombstone at time 1.
     */
    fun docRecs(d: Doc, wire: JsonElement?): List<SyncRec> =
        if (d.deleted) fromSync(d.entity, d.id, "delete", d.updatedAt, null, d.updatedAt.coerceAtLeast(1))
        else fromSync(d.entity, d.id, "upsert", d.updatedAt, wire)

    /** A sync-handled entity → generic snapshot rec + (where one exists) a typed row from [rowFor].
     *  A [updatedAt] of 0 means a doc with no last-write time, so the content version is derived
     *  from the payload instead. */
    fun fromSync(entity: String, id: String, op: String, updatedAt: Long, data: JsonElement?,
                 nowMs: Long = System.currentTimeMillis()): List<SyncRec> {
        // Workout docs yield no generic records. Records for workouts are built by workout,
        // workoutStarted and workoutDeleted.
        if (entity == "workout") return emptyList()
        // Deletes ignore data. metric maps to gym.body.deleted and nutrition to
        // gym.nutrition.deleted, while any other entity such as program gives gym.program.deleted.
        // The payload is just the entity plus the id that tombstone adds.
        if (op == "delete") return listOf(tombstone(when (entity) {
            "metric" -> "gym.body.deleted"; "nutrition" -> "gym.nutrition.deleted"
            else -> "gym.$entity.deleted"
        }, id, nowMs, buildJsonObject { put("entity", entity) }))
        // An upsert whose data is missing or not a JSON object produces no records.
        val d = data as? JsonObject ?: return emptyList()
        // Example: updatedAt 1700 gives ts 1700 and version "1700". updatedAt 0 gives ts nowMs and
        // a version hashed from the compact JSON text. With a zero updatedAt, identical content
        // therefore keeps the same version, but a change in key order changes it.
        val ts = if (updatedAt > 0) updatedAt else nowMs
        val ver = if (updatedAt > 0) updatedAt.toString() else SyncKeys.contentVersion(d.toString())
        // Nutrition splits on kind "plan". wellbeing and intake share gym.health.logged and are
        // told apart by the healthKind added below. Unlisted entities such as substance become
        // gym.substance.saved.
        val kind = when (entity) {
            "session" -> "gym.session.saved"; "exercise" -> "gym.exercise.changed"
            "metric" -> "gym.body.logged"; "nutrition" -> if ((d["kind"] as? JsonPrimitive)?.content == "plan") "gym.nutrition.plan.saved" else "gym.nutrition.logged"
            "wellbeing" -> "gym.health.logged"; "intake" -> "gym.health.logged"
            "program" -> "gym.program.changed"; "template" -> "gym.template.changed"
            "set" -> "gym.set.logged"
            "capture" -> "gym.capture.saved"
            "analysis" -> "gym.capture.analyzed"
            "proposal" -> "gym.proposal.changed"
            else -> "gym.$entity.saved"
        }
        // Enriched payloads: food logs carry `name`, health logs carry `healthKind`.
        var payload = withEntity(entity, d)
        // Any primitive under food is copied as name, whether it is text or a number.
        if (kind == "gym.nutrition.logged") (d["food"] as? JsonPrimitive)?.let { payload = JsonObject(payload + ("name" to it)) }
        if (kind == "gym.health.logged") payload = JsonObject(payload + ("healthKind" to JsonPrimitive(entity)))
        // The row is built from the raw doc, not from the enriched payload, so it never contains
        // entity, name or healthKind.
        val row = rowFor(entity, id, d, updatedAt, ts)
        // When rowFor returns null, both rowTable and row are null and only the snapshot is
        // synced.
        return listOf(SyncRec(kind, id, ver, ts, payload, rowTable = row?.first, row = row?.second))
    }

    /** Turn a Health-vault diff into records; every added-or-changed doc also gets a typed
     *  gym.health_event row, while deletions pass through unchanged. */
    fun healthDiff(old: JsonObject?, current: JsonObject, ts: Long): List<SyncRec> =
        SyncDiff.diff(old?.let(SyncDiff::entities).orEmpty(),
            SyncDiff.entities(current), "gym.health.logged", "gym.health.deleted", ts).map { r ->
            if (r.op == "delete") r else {
                // Payloads come from SyncDiff.entities. The field, at, day and value keys read
                // below are looked up in them by name.
                val p = r.payload
                // Observed time: the first numeric of at → day → startDay, else the diff time.
                val kind = p["field"] ?: JsonPrimitive("health")
                // Example: at 1700 gives 1700. If at is the string "1700", it is skipped and day
                // is tried instead. A value that is numeric but not an integer, such as 1.5, fails
                // toLongOrNull and falls back to ts.
                val observed = (num(p, "at", "day", "startDay") as? JsonPrimitive)
                    ?.content?.toLongOrNull() ?: ts
                val payload = JsonObject(p + ("healthKind" to kind))
                // value is the first numeric of value or amount. textNote takes the first key
                // present among notes, symptom and note.
                val row = obj("id" to JsonPrimitive(r.id), "kind" to kind,
                    "ts" to JsonPrimitive(observed),
                    "value" to num(p, "value", "amount"), "unit" to p["unit"],
                    "textNote" to (p["notes"] ?: p["symptom"] ?: p["note"]),
                    "substanceId" to p["compoundId"],
                    "source" to JsonPrimitive("vault"), "raw" to p)
                // copy keeps the kind, id, version and op that SyncDiff produced, and only
                // replaces the payload and row.
                r.copy(payload = payload, rowTable = "gym.health_event", row = row)
            }
        }

    /** Typed dashboard row for a synced doc, or null. */
    fun rowFor(entity: String, id: String, d: JsonObject, updatedAt: Long, ts: Long): Pair<String, JsonObject>? {
        // Uses the same rule as fromSync: updatedAt when it is positive, otherwise the caller's
        // ts.
        val updated = JsonPrimitive(if (updatedAt > 0) updatedAt else ts)
        // set and session spread every doc key into the row, and id and updatedAt overwrite any
        // keys of the same name. The nutrition plan always uses id "current", so each plan save
        // replaces one row. Exercise rows always set custom to true. A template's blank or
        // non-text programId is dropped.
        return when (entity) {
            "metric" -> "gym.body_metric" to JsonObject(pick(d, "type", "value", "at", "note") +
                ("id" to JsonPrimitive(id)) + ("updatedAt" to updated))
            "nutrition" -> if ((d["kind"] as? JsonPrimitive)?.content == "plan")
                "gym.nutrition_plan" to obj("id" to JsonPrimitive("current"),
                    "kcal" to d["calories"], "proteinG" to d["proteinG"], "carbsG" to d["carbsG"],
                    "fatG" to d["fatG"], "waterMl" to d["waterMl"], "raw" to d, "updatedAt" to updated)
            else "gym.food_entry" to obj("id" to JsonPrimitive(id), "day" to d["date"], "at" to d["at"],
                "name" to d["food"], "meal" to d["meal"], "grams" to d["grams"], "kcal" to d["kcal"],
                "proteinG" to d["proteinG"], "carbsG" to d["carbsG"], "fatG" to d["fatG"],
                "fiberG" to d["fiberG"], "waterMl" to d["waterMl"], "source" to d["source"], "updatedAt" to updated)
            // gym.set is flat: one row per logged set with its fields at the top level.
            "set" -> "gym.set" to JsonObject(d + ("id" to JsonPrimitive(id)) + ("updatedAt" to updated))
            "session" -> "gym.session" to JsonObject(d + ("id" to JsonPrimitive(id)) + ("raw" to d) + ("updatedAt" to updated))
            "exercise" -> "gym.exercise" to obj("id" to JsonPrimitive(id), "name" to d["name"],
                "primaryMuscles" to d["primary"], "secondaryMuscles" to d["secondary"],
                "equipment" to d["equipment"], "kind" to d["kind"], "custom" to JsonPrimitive(true),
                "archived" to d["archived"], "notes" to d["notes"], "raw" to d, "updatedAt" to updated)
            "program" -> "gym.program" to obj("id" to JsonPrimitive(id), "name" to d["name"],
                "goal" to d["goal"], "active" to d["active"], "pointer" to d["pointer"],
                "days" to d["days"], "notes" to d["notes"], "raw" to d, "updatedAt" to updated)
            "template" -> "gym.template" to obj("id" to JsonPrimitive(id),
                "programId" to d["programId"]?.takeIf { (it as? JsonPrimitive)?.content?.isNotBlank() == true },
                "name" to d["name"], "exercises" to d["exercises"], "notes" to d["notes"], "updatedAt" to updated)
            "substance" -> "gym.substance" to obj("id" to JsonPrimitive(id), "name" to d["name"],
                "category" to d["category"], "status" to d["status"], "route" to d["route"],
                "raw" to d, "updatedAt" to updated)
            "baseline" -> "gym.baseline" to obj("id" to JsonPrimitive(id),
                "exerciseId" to d["exerciseId"], "raw" to d)
            "equipment" -> "gym.equipment" to obj("id" to JsonPrimitive(id), "name" to d["name"], "raw" to d)
            // The Health vault projects into the typed gym.health_event rows.
            "wellbeing", "intake" -> "gym.health_event" to obj("id" to JsonPrimitive(id),
                "kind" to JsonPrimitive(entity), "ts" to updated, "substanceId" to d["substanceId"],
                "source" to JsonPrimitive("spec"), "raw" to d)
            else -> null
        }
    }

    /** Snapshot of the app settings. */
    fun settingsPayload(): JsonObject = buildJsonObject {
        // Reads the current Settings values on each call, so two calls can differ if settings
        // change in between.
        put("unit", Settings.unit); put("formula", Settings.formula)
        put("plateStep", Settings.plateStep); put("barKg", Settings.barKg)
        put("restDefault", Settings.restDefault); put("autoRest", Settings.autoRest)
        put("restSound", Settings.restSound); put("restVibrate", Settings.restVibrate)
        put("keepAwake", Settings.keepAwake); put("sync", Settings.sync)
        put("healthTools", Settings.healthTools); put("healthLockMin", Settings.healthLockMin)
        put("discreetNotifs", Settings.discreetNotifs)
        // Each plate is written as a double, so 20 becomes 20.0.
        put("plates", JsonArray(Settings.plates.map { JsonPrimitive(it.toDouble()) }))
        put("rampText", Settings.rampText); put("weeklyGoal", Settings.weeklyGoal)
        put("hcWrite", Settings.hcWrite); put("hideClassicNext", Settings.hideClassicNext)
        put("acceptProposals", Settings.acceptProposals); put("formAnalysis", Settings.formAnalysis)
        put("voiceCue", Settings.voiceCue)
    }

    /** Record for an app-level kind; supplements, photos, bar captures and reminders also get a typed row. */
    fun simple(kind: String, id: String, json: JsonElement, updatedAt: Long,
               nowMs: Long = System.currentTimeMillis()): SyncRec {
        // A JSON value that is not an object gets wrapped, so 5 becomes {"value":5}. Row fields
        // read from it are then absent.
        val d = json as? JsonObject ?: buildJsonObject { put("value", json) }
        val ts = if (updatedAt > 0) updatedAt else nowMs
        val updated = JsonPrimitive(ts)
        val row = when (kind) {
            "gym.supplement.saved" -> "gym.supplement" to obj("id" to JsonPrimitive(id), "name" to d["name"],
                "dose" to d["amount"], "schedule" to d, "active" to d["active"], "updatedAt" to updated)
            "gym.photo.saved" -> "gym.progress_photo" to obj("id" to JsonPrimitive(id), "at" to d["at"],
                "pose" to d["pose"], "note" to d["note"])
            // Bar captures go up as analysis only: rep count and velocity loss, full payload in `analysis`.
            "gym.bar.set" -> "gym.bar_capture" to obj("id" to JsonPrimitive(id),
                "capturedAt" to d["at"],
                "captureType" to JsonPrimitive("bar_path"),
                "reps" to (d["reps"] as? JsonArray)?.let { JsonPrimitive(it.size) },
                "velocityLossPct" to d["velocityLossPct"], "analysis" to d)
            // The toggle may come as `on` or `enabled`; it defaults to enabled.
            "gym.reminder.saved" -> "gym.reminder" to obj("id" to JsonPrimitive(id), "title" to d["label"],
                "schedule" to d,
                "enabled" to (d["on"] ?: d["enabled"] ?: JsonPrimitive(true)), "updatedAt" to updated)
            else -> null
        }
        // The version follows the same updatedAt-or-hash rule as fromSync. The payload is d as
        // given, with no entity key added.
        return SyncRec(kind, id, if (updatedAt > 0) updatedAt.toString() else SyncKeys.contentVersion(d.toString()), ts, d, rowTable = row?.first, row = row?.second)
    }

    /**
     * The id always overwrites any id in extra. The version comes from SyncKeys.tombstoneVersion
     * of ts, and the op is "delete".
     */
    fun tombstone(kind: String, id: String, ts: Long, extra: JsonObject = JsonObject(emptyMap())): SyncRec =
        SyncRec(kind, id, SyncKeys.tombstoneVersion(ts), ts, JsonObject(extra + ("id" to JsonPrimitive(id))), "delete")

    /** Diff previous completed set versions against this save. Same ID + same contentVersion is a no-op;
     *  new completed ID is gym.set.logged; changed ID is gym.set.edited; absent ID is deleted. */
    fun workout(w: Workout, prev: Map<String, String>, finished: Boolean,
                ts: Long = Math.max(w.updatedAt, 1)): Pair<MutableList<SyncRec>, MutableMap<String, String>> {
        // cur collects the content version of every set tracked in this save and is returned as
        // the prev for the next call.
        val out = mutableListOf<SyncRec>()
        val cur = mutableMapOf<String, String>()
        // orderIdx and setIdx go into the payload. Reordering exercises or sets therefore changes
        // their hashes and produces gym.set.edited records.
        w.exercises.forEachIndexed { orderIdx, we ->
            we.sets.forEachIndexed { setIdx, s ->
                if (finished || s.done) {
                    val payload = setPayload(w, we, s, orderIdx, setIdx); val cv = SyncKeys.contentVersion(payload.toString())
                    // The set id is the key. If two sets shared an id, the later one would
                    // overwrite the earlier one's version in cur.
                    cur[s.id] = cv; val old = prev[s.id]
                    // The set's own completion time when known, else the save time.
                    val at = if (s.doneAt > 0) s.doneAt else ts
                    // The row's updatedAt is always ts, while the record time prefers the set's
                    // doneAt.
                    when { old == null -> out += SyncRec("gym.set.logged", s.id, cv, at, payload, rowTable = "gym.set", row = setRow(payload, s, ts))
                           old != cv -> out += SyncRec("gym.set.edited", s.id, cv, at, payload, rowTable = "gym.set", row = setRow(payload, s, ts))
                           else -> Unit }
                }
            }
        }
        // Any id tracked in the previous save but missing now, whether removed or no longer done,
        // is tombstoned at ts.
        for ((old, _) in prev) if (old !in cur) out += tombstone("gym.set.deleted", old, ts)
        // The finished record's version is updatedAt as text, not a content hash. Saves that share
        // an updatedAt also share this version.
        if (finished) {
            val wp = workoutPayload(w)
            out += SyncRec("gym.workout.finished", w.id, w.updatedAt.toString(),
                if (w.endedAt > 0) w.endedAt else ts, wp,
                rowTable = "gym.session", row = sessionRow(w, wp))
        }
        // Both collections are returned mutable, so the caller can add to them before storing the
        // map.
        return out to cur
    }

    /** Deleted workout: tombstone each generated set and the summary. */
    fun workoutDeleted(id: String, prev: Map<String, String>, ts: Long): List<SyncRec> =
        prev.keys.map { tombstone("gym.set.deleted", it, ts) } + tombstone("gym.workout.deleted", id, ts)

    /**
     * Summarises the workout. Totals count only done sets, but the exercises array lists the ids
     * of every set.
     */
    fun workoutPayload(w: Workout): JsonObject {
        val flat = w.exercises.flatMap { it.sets }
        val done = flat.filter { it.done }
        return buildJsonObject {
            put("workoutId", w.id); put("sessionId", w.id); put("title", w.title); put("status", w.status)
            put("startedAt", w.startedAt); put("endedAt", w.endedAt)
            // Example: a start of 0 and an end of 90,000 ms give 1.5 minutes. An endedAt at or
            // before startedAt, as in an unfinished workout, gives 0.
            put("durationMin", if (w.endedAt > w.startedAt) (w.endedAt - w.startedAt) / 60_000.0 else 0.0)
            // A missing weight or reps counts as 0. For example, 100 kg × 5 plus 60 kg × 8 gives
            // 980.
            put("volumeKg", done.sumOf { (it.weight ?: 0.0) * (it.reps ?: 0) })
            put("sets", done.size); put("exerciseCount", w.exercises.size)
            put("rating", w.rating)
            w.bodyweightKg?.let { put("bodyweightKg", it) }
            if (w.notes.isNotBlank()) put("notes", w.notes)
            w.templateId?.let { put("templateId", it) }; w.programId?.let { put("programId", it) }; put("dayIndex", w.dayIndex)
            put("exercises", JsonArray(w.exercises.map { we -> buildJsonObject {
                put("id", we.id); put("exerciseId", we.exerciseId); put("group", we.group)
                if (we.note.isNotBlank()) put("note", we.note)
                put("setIds", JsonArray(we.sets.map { s -> JsonPrimitive(s.id) }))
            } }))
        }
    }

    /** Record for a started workout: the session start and template, plus a minimal
     *  gym.session row with the stable content version "start". */
    fun workoutStarted(w: Workout): SyncRec = SyncRec(
        "gym.workout.started", w.id, "start", w.startedAt,
        buildJsonObject {
            // The fixed version "start" is the same for every start record of a workout id,
            // however many times it is built.
            put("workoutId", w.id); put("title", w.title); put("startedAt", w.startedAt)
            w.templateId?.let { put("templateId", it) }; w.programId?.let { put("programId", it) }
            put("dayIndex", w.dayIndex)
            w.bodyweightKg?.let { put("bodyweightKg", it) }
        },
        rowTable = "gym.session", row = sessionRow(w, JsonObject(emptyMap())))

}
