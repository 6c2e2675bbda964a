/*
 * Turns local gym data and app events into sync records and hands them to SyncEngine, both as full
 * backfill sources and as one-off hooks for changes. init stores the Application and gives
 * SyncEngine providers for the device id, the tokens and the backfill sources. Every public hook
 * runs through safe, so calls made before init do nothing and any exception is dropped. Workout
 * set records come from GymRecs.workout, which takes the workout plus the ids recorded for it
 * earlier. The id map it returns is written to a SharedPreferences-backed index, so a later
 * change, discard, remote delete or backfill is diffed against it. Backfill sources sort their
 * collections so records come out in a stable order.
 */
package `fun`.harshit.keelgym.sync

import android.app.Application
import android.provider.Settings
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.BodyMetric
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.ProgressPhoto
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.SetType
import `fun`.harshit.keelgym.logic.Supplement
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.model.Doc
import `fun`.harshit.keelgym.model.WireFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * Turns Gym activity into sync records. **Every hook is inert until [init]**:
 * before that it no-ops.
 *
 * Each workout's set record ids are kept in a durable [SetIndex]; [activeChanged]
 * and [onSync] diff a workout against the ids recorded for it there.
 */
object GymIngest {

    private lateinit var app: Application
    /**
     * True only after init has assigned app; safe and the lazy index both depend on it, since
     * reading app earlier throws.
     */
    private val ready get() = ::app.isInitialized

    /** Starts the sync engine; the set-index is created lazily. */
    fun init(a: Application) {
        // app is set before SyncEngine.init, so the lambdas passed below find it set whenever they
        // run.
        app = a
        // Providers are passed as lambdas, so the device id, tokens and source list are read each
        // time the engine calls them, not once here.
        SyncEngine.init(
            a,
            "",
            "https://sync.example",
            { deviceId(a) },
            { GymEnv.token },
            { GymEnv.resolveToken() },
            { sources() },
        )
        SyncEngine.maxPayload = 15_000
    }

    /** Runs [b] only once [init] has run, swallowing any exception. */
    private inline fun safe(b: () -> Unit) {
        // Before init, b is never run; after init, any Exception from b is caught and discarded,
        // so a hook never throws to its caller.
        if (ready) {
            try {
                b()
            } catch (e: Exception) {
            }
        }
    }

    /** The identity's stored device id, else the platform ANDROID_ID. */
    private fun deviceId(app: Application): String =
        GymEnv.identity.store.get("deviceId") ?: (
            Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        )

    // === durable set-id index: one prefs entry per workout, "key=value" pairs joined by ';' ===

    private val index: SetIndex by lazy {
        // Mode 0 is MODE_PRIVATE; wiped clears this same preferences file.
        val sp = app.getSharedPreferences("keel_sync_sets", 0)
        object : SetIndex {
            // Splits the stored string on ';' and each piece on '='. Pieces that do not give
            // exactly two parts are dropped, so "s1=r9;bad;s2=r4" yields {s1=r9, s2=r4}. A workout
            // with no entry yields an empty map.
            override fun get(workoutId: String): Map<String, String> =
                sp.getString(workoutId, null)?.split(';')
                    ?.mapNotNull { it.split('=').takeIf { p -> p.size == 2 }?.let { (k, v) -> k to v } }
                    ?.toMap() ?: emptyMap()

            // Writes the whole map, replacing the earlier entry rather than merging. apply updates
            // the in-memory prefs at once and persists to disk in the background.
            override fun put(workoutId: String, m: Map<String, String>) {
                sp.edit().putString(
                    workoutId,
                    m.entries.joinToString(";") { "${it.key}=${it.value}" },
                ).apply()
            }

            // Drops the workout's entry, so a later get for it returns an empty map.
            override fun remove(workoutId: String) {
                sp.edit().remove(workoutId).apply()
            }
        }
    }

    // === backfill sources ===

    fun sources(): List<BackfillSource> = listOf(
        BackfillSource("workouts", ::workoutRecords),
        BackfillSource("training", ::catalogRecords),
        BackfillSource("body-nutrition", ::bodyNutritionRecords),
        BackfillSource("local-only", ::trackingRecords),
        BackfillSource("spec-model", ::modelDocRecords),
        BackfillSource("health-log", ::healthRecords),
    )

    /** Entire local workout history plus the active workout; also re-seeds the
     *  set-id index from the local state. */
    private fun workoutRecords(): List<SyncRec> {
        // Besides returning records, this source rewrites the index entry for every workout it
        // visits.
        val recs = mutableListOf<SyncRec>()
        // History is ordered by start time, then id. Passing an empty previous map builds every
        // set record fresh, and the index entry is then overwritten with the ids produced.
        Repo.history.sortedWith(compareBy({ it.startedAt }, { it.id })).forEach { w ->
            val (rs, ids) = GymRecs.workout(w, emptyMap(), true)
            index.put(w.id, ids)
            recs += rs
        }
        // The active workout first gets a start record. Its sets are built with false as the third
        // argument, matching activeChanged, while finished history uses true.
        Repo.active?.let { w ->
            recs += GymRecs.workoutStarted(w)
            val (rs, ids) = GymRecs.workout(w, emptyMap(), false)
            index.put(w.id, ids)
            recs += rs
        }
        return recs
    }

    /**
     * Catalog items go through GymRecs.fromSync as upserts stamped with their own updatedAt, the
     * same path onSync uses for incoming non-workout changes.
     */
    private fun catalogRecords(): List<SyncRec> = buildList {
        Repo.custom.sortedBy { it.id }.forEach {
            addAll(GymRecs.fromSync("exercise", it.id, "upsert", it.updatedAt, encList(Exercise.serializer(), it)))
        }
        Repo.templates.sortedBy { it.id }.forEach {
            addAll(GymRecs.fromSync("template", it.id, "upsert", it.updatedAt, encList(Template.serializer(), it)))
        }
        Repo.programs.sortedBy { it.id }.forEach {
            addAll(GymRecs.fromSync("program", it.id, "upsert", it.updatedAt, encList(Program.serializer(), it)))
        }
        // All set types travel as one record keyed "all" with timestamp 0, the same shape the
        // setTypes hook emits.
        add(GymRecs.simple(
            "gym.settypes.changed",
            "all",
            buildJsonObject { put("items", encList(ListSerializer(SetType.serializer()), Repo.setTypes)) },
            0,
        ))
    }

    /**
     * Metrics are ordered by time, then id.
     */
    private fun bodyNutritionRecords(): List<SyncRec> = buildList {
        Repo.metrics.sortedWith(compareBy({ it.at }, { it.id })).forEach {
            addAll(GymRecs.fromSync("metric", it.id, "upsert", it.updatedAt, encList(BodyMetric.serializer(), it)))
        }
        // The plan and food logs share the "nutrition" entity but are encoded by Repo.planJson and
        // Repo.logJson instead of a serializer.
        Repo.nutritionPlan?.let { addAll(GymRecs.fromSync("nutrition", it.id, "upsert", it.updatedAt, Repo.planJson(it))) }
        // Food entries are ordered by day, then time, then id.
        Repo.food.sortedWith(compareBy<FoodEntry>({ it.day }, { it.at }, { it.id })).forEach {
            addAll(GymRecs.fromSync("nutrition", it.id, "upsert", it.updatedAt, Repo.logJson(it)))
        }
    }

    /**
     * Each record here matches the shape the corresponding hook emits, so a backfill reproduces
     * what the hooks sent.
     */
    private fun trackingRecords(): List<SyncRec> = buildList {
        Repo.supplements.sortedBy { it.id }.forEach { s ->
            add(GymRecs.simple("gym.supplement.saved", s.id, encList(Supplement.serializer(), s), s.updatedAt))
        }
        Repo.reminders.sortedBy { it.id }.forEach { r ->
            add(GymRecs.simple("gym.reminder.saved", r.id, encList(Reminder.serializer(), r), r.updatedAt))
        }
        Repo.barSessions.sortedBy { it.id }.forEach { b ->
            add(GymRecs.simple("gym.bar.set", b.id, encList(BarSession.serializer(), b), b.updatedAt))
        }
        // Photos are stamped with p.at rather than an updatedAt, as in the photo hook.
        Repo.photos.sortedBy { it.id }.forEach { p ->
            add(GymRecs.simple("gym.photo.saved", p.id, encList(ProgressPhoto.serializer(), p), p.at))
        }
        // Settings are a single record keyed "settings" with timestamp 0.
        add(GymRecs.simple("gym.settings.changed", "settings", GymRecs.settingsPayload(), 0))
    }

    /** Locally originated ModelRepo docs; remote and migration copies are skipped. */
    private fun modelDocRecords(): List<SyncRec> =
        ModelRepo.store.core.snapshot().docs.values
            .filterNot { it.origin == "remote" || it.origin == "migration" }
            .sortedWith(compareBy({ it.entity }, { it.id }))
            .flatMap { doc -> GymRecs.docRecs(doc, doc.takeUnless { it.deleted }?.let(WireFormat::toWire)) }

    /** The health vault snapshot diffed against nothing, plus the spec health docs. */
    private fun healthRecords(): List<SyncRec> = buildList {
        // With null as the old snapshot, healthDiff is given the whole vault as new. Its records
        // are then sorted by id.
        if (HealthVault.exists(app)) {
            val hd = HealthVault.peek(app)
            addAll(GymRecs.healthDiff(null, gymJson.encodeToJsonElement(HealthData.serializer(), hd) as JsonObject, System.currentTimeMillis()).sortedBy { it.id })
        }
        // Spec docs are ordered by entity, then id; deleted docs get a null wire payload.
        SpecHealthStore.docsForSync(app)
            .sortedWith(compareBy<Doc>({ it.entity }, { it.id }))
            .forEach { doc -> addAll(GymRecs.docRecs(doc, doc.takeUnless { it.deleted }?.let(WireFormat::toWire))) }
    }

    /**
     * Encodes o with ser using the shared gymJson configuration and returns a single JsonElement.
     */
    private fun <T> encList(ser: KSerializer<T>, o: T) = gymJson.encodeToJsonElement(ser, o)

    // === hooks the app calls ===

    /** A workout just started. */
    fun workoutStarted(w: Workout) = safe { SyncEngine.emit(GymRecs.workoutStarted(w)) }

    /** The in-progress workout changed: diff it against the ids last recorded in the index. */
    fun activeChanged(a: Workout?) = safe {
        // A null argument means there is nothing to diff, and the index is left alone.
        if (a == null) return@safe
        val prev = index.get(a.id)
        val (recs, ids) = GymRecs.workout(a, prev, false)
        // The index is saved when records were produced or the id map changed. A change that only
        // alters ids is still persisted, even if recs is empty.
        if (recs.isNotEmpty() || ids != prev) {
            index.put(a.id, ids)
            SyncEngine.emitAll(recs)
        }
    }

    /** The active workout is gone without a finish: its index entry is dropped
     *  and its records are emitted as deleted. */
    fun activeDiscarded(a: Workout?) = safe {
        // A null argument is ignored.
        if (a == null) return@safe
        // The ids are read before the entry is removed, because workoutDeleted needs them to build
        // the deletion records.
        val ids = index.get(a.id)
        index.remove(a.id)
        SyncEngine.emitAll(GymRecs.workoutDeleted(a.id, ids, System.currentTimeMillis()))
    }

    fun barSession(b: BarSession) = safe {
        // Same record shape as trackingRecords uses for bar sessions.
        SyncEngine.emit(GymRecs.simple("gym.bar.set", b.id, gymJson.encodeToJsonElement(BarSession.serializer(), b), b.updatedAt))
    }

    fun photo(p: ProgressPhoto) = safe {
        // Same record shape and p.at timestamp as the photo backfill.
        SyncEngine.emit(GymRecs.simple("gym.photo.saved", p.id, gymJson.encodeToJsonElement(ProgressPhoto.serializer(), p), p.at))
    }

    /** The vitals vault changed: emit the diff between the two snapshots. */
    fun vaultChanged(old: HealthData, data: HealthData) = safe {
        // Both snapshots are encoded the same way, so healthDiff compares like with like, stamped
        // with the current time.
        SyncEngine.emitAll(
            GymRecs.healthDiff(
                gymJson.encodeToJsonElement(HealthData.serializer(), old) as JsonObject,
                gymJson.encodeToJsonElement(HealthData.serializer(), data) as JsonObject,
                System.currentTimeMillis(),
            ),
        )
    }

    /**
     * kind and id are passed through unchanged to build a tombstone stamped with now.
     */
    fun deleted(kind: String, id: String) = safe { SyncEngine.emit(GymRecs.tombstone(kind, id, System.currentTimeMillis())) }

    fun supplement(supplement: Supplement) = safe {
        // Same record shape as the supplement backfill.
        SyncEngine.emit(GymRecs.simple("gym.supplement.saved", supplement.id, gymJson.encodeToJsonElement(Supplement.serializer(), supplement), supplement.updatedAt))
    }

    fun reminder(r: Reminder) = safe {
        // Same record shape as the reminder backfill.
        SyncEngine.emit(GymRecs.simple("gym.reminder.saved", r.id, gymJson.encodeToJsonElement(Reminder.serializer(), r), r.updatedAt))
    }

    fun setTypes(l: List<SetType>) = safe {
        // The whole list is sent under one "all" record with timestamp 0, as in catalogRecords.
        SyncEngine.emit(
            GymRecs.simple(
                "gym.settypes.changed",
                "all",
                buildJsonObject { put("items", gymJson.encodeToJsonElement(ListSerializer(SetType.serializer()), l)) },
                0,
            ),
        )
    }

    /**
     * Same settings record as trackingRecords builds.
     */
    fun settingsChanged() = safe { SyncEngine.emit(GymRecs.simple("gym.settings.changed", "settings", GymRecs.settingsPayload(), 0)) }

    /** Spec health docs were opened: emit all of them. */
    fun healthOpened() = safe {
        // Emits every spec health doc in the store's order, unsorted, unlike the backfill.
        SyncEngine.emitAll(
            SpecHealthStore.docsForSync(app)
                .flatMap { doc -> GymRecs.docRecs(doc, doc.takeUnless { it.deleted }?.let(WireFormat::toWire)) },
        )
    }

    fun doc(d: Doc) = safe {
        // Same origin filter as modelDocRecords, so docs that arrived remotely or through
        // migration are not emitted again.
        if (d.origin == "remote" || d.origin == "migration") return@safe
        SyncEngine.emitAll(GymRecs.docRecs(d, d.takeUnless { it.deleted }?.let(WireFormat::toWire)))
    }

    /** A change arriving through sync; workouts are reconciled against the set-id index. */
    fun onSync(entity: String, id: String, op: String, updatedAt: Long, data: JsonElement?) = safe {
        // Only workouts need set-id bookkeeping; every other entity is forwarded as is.
        if (entity == "workout") {
            // Mirrors activeDiscarded: the saved ids are read and the entry removed before the
            // deletion records are emitted.
            if (op == "delete") {
                val prev = index.get(id)
                index.remove(id)
                SyncEngine.emitAll(GymRecs.workoutDeleted(id, prev, System.currentTimeMillis()))
            } else {
                // Null data emits nothing. The index is keyed by the decoded w.id rather than the
                // id argument, and the workout is built with true, as finished history is.
                data?.let { gymJson.decodeFromJsonElement(Workout.serializer(), it) }?.let { w ->
                    val prev = index.get(w.id)
                    val (recs, ids) = GymRecs.workout(w, prev, true)
                    // Unlike activeChanged, the index is rewritten on every incoming workout, even
                    // when nothing changed.
                    index.put(w.id, ids)
                    SyncEngine.emitAll(recs)
                }
            }
        } else {
            // Non-workout changes go straight through fromSync with their own op and updatedAt.
            SyncEngine.emitAll(GymRecs.fromSync(entity, id, op, updatedAt, data))
        }
    }

    /** Local data was wiped: clear the set-id index. */
    fun wiped() = safe { app.getSharedPreferences("keel_sync_sets", 0).edit().clear().apply() }
}
