/*
 * Keeps the app's training and nutrition data in memory as Compose state, loads it once from JSON
 * files in a private "gym" folder, and writes each change back on one background thread. Public
 * methods change data under a single lock. Each one replaces a list with a new one, queues the
 * file write, then hands the change to Sync, GymIngest, the widget or ModelRepo as needed. Sync
 * input arrives through mergeRemote and removeRemote, where an incoming copy wins only when its
 * updatedAt is strictly newer. Assistant programs, templates and nutrition plans go through
 * AssistantMerge instead, which can replace, ignore, or park a newer payload in GymEnv.store under
 * an "ap_pending_" key until the user applies it.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.logic.AJ
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.AssistantImport
import `fun`.harshit.keelgym.logic.AssistantMerge
import `fun`.harshit.keelgym.logic.AssistantParse
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.BodyMetric
import `fun`.harshit.keelgym.logic.BuildCtx
import `fun`.harshit.keelgym.logic.Built
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Csv
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.PlanSet
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.Progress
import `fun`.harshit.keelgym.logic.ProgressPhoto
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.Rules
import `fun`.harshit.keelgym.logic.Sanitize
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.SetForm
import `fun`.harshit.keelgym.logic.SetType
import `fun`.harshit.keelgym.logic.SetVelocity
import `fun`.harshit.keelgym.logic.Supplement
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.service.Alarms
import `fun`.harshit.keelgym.sync.GymIngest
import `fun`.harshit.keelgym.widget.WidgetRefresh
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import java.io.File
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

object Repo {

    /**
     * Built-in exercises, filled only by load and never written back to disk here.
     */
    var seed by mutableStateOf<List<Exercise>>(emptyList()); private set
    /**
     * User-made or imported exercises, archived ones included; persisted as exercises.json.
     */
    var custom by mutableStateOf<List<Exercise>>(emptyList()); private set
    /**
     * Id lookup derived from seed and custom; every change to custom must be followed by
     * rebuildExercises or this map goes stale.
     */
    var exercises by mutableStateOf<Map<String, Exercise>>(emptyMap()); private set
    /**
     * Finished workouts, kept sorted by startedAt newest first by every writer; each change also
     * bumps historyRev.
     */
    var history by mutableStateOf<List<Workout>>(emptyList()); private set
    /**
     * The single in-progress workout, mirrored to active.json; start returns it instead of opening
     * a second one.
     */
    var active by mutableStateOf<Workout?>(null); private set
    var templates by mutableStateOf<List<Template>>(emptyList()); private set
    var programs by mutableStateOf<List<Program>>(emptyList()); private set
    var metrics by mutableStateOf<List<BodyMetric>>(emptyList()); private set
    var supplements by mutableStateOf<List<Supplement>>(emptyList()); private set
    var reminders by mutableStateOf<List<Reminder>>(emptyList()); private set
    var setTypes by mutableStateOf<List<SetType>>(emptyList()); private set
    var barSessions by mutableStateOf<List<BarSession>>(emptyList()); private set
    var photos by mutableStateOf<List<ProgressPhoto>>(emptyList()); private set
    var nutritionPlan by mutableStateOf<NutritionPlan?>(null); private set
    /**
     * Food log ordered by day, then by at (see sortFood); after load, ids are non-blank and
     * unique.
     */
    var food by mutableStateOf<List<FoodEntry>>(emptyList()); private set

    // Assistant ids (and "plan:<id>") mapped to the time the user removed them.
    private var removedAssistant: Map<String, Long> = emptyMap()

    /**
     * Makes load a one-time step; it is set only after every list is in place.
     */
    var loaded by mutableStateOf(false); private set

    /**
     * Bumped on every history change; prs() uses it as its cache key, so a history write that
     * skipped the bump would serve stale records.
     */
    var historyRev by mutableIntStateOf(0); private set

    /**
     * One daemon thread, so queued file jobs run in the order they were queued and never keep the
     * process alive.
     */
    private val io = Executors.newSingleThreadExecutor { r -> Thread(r, "gym-io").apply { isDaemon = true } }
    /**
     * Guards every mutation; JVM monitors are re-entrant, so locked methods that call other locked
     * methods (update from attachVelocity, saveProgram from startProgram) do not deadlock.
     */
    private val lock = Any()

    /**
     * Last PR result, keyed by (historyRev, e1RM formula).
     */
    private var prCache: Triple<Int, String, PrEngine.Result>? = null

    /**
     * Adds exercises an assistant import created, skipping ids already in custom and upserting
     * each new one to Sync, then rebuilds the map and writes the file once; callers hold the lock.
     */
    private fun addCreatedExercises(list: List<Exercise>) {
        if (list.isEmpty()) return
        for (ex in list) {
            if (custom.any { it.id == ex.id }) continue
            custom = custom + ex
            val element = gymJson.encodeToJsonElement(Exercise.serializer(), ex)
            Sync.upsert("exercise", ex.id, element, ex.updatedAt)
        }
        rebuildExercises()
        write("exercises.json", gymJson.encodeToString(custom))
    }

    /**
     * Reads every file synchronously on the caller's thread, falling back to empty data per file;
     * workouts and metrics pass through Sanitize and each list gets the order the rest of the
     * object keeps.
     */
    fun load() {
        if (loaded) return
        seed = SeedExercises.parse(GymEnv.app)
        custom = readFile<List<Exercise>>("exercises.json", emptyList())
        history = Sanitize.workouts(readFile<List<Workout>>("history.json", emptyList())).sortedByDescending { it.startedAt }
        active = readFile<Workout?>("active.json", null)?.let { Sanitize.workout(it) }
        templates = readFile<List<Template>>("templates.json", emptyList())
        programs = readFile<List<Program>>("programs.json", emptyList())
        metrics = Sanitize.metrics(readFile<List<BodyMetric>>("metrics.json", emptyList())).sortedBy { it.at }
        barSessions = readFile<List<BarSession>>("barsessions.json", emptyList()).sortedByDescending { it.at }
        photos = readFile<List<ProgressPhoto>>("photos.json", emptyList()).sortedByDescending { it.at }
        supplements = readFile<List<Supplement>>("supplements.json", emptyList())
        reminders = readFile<List<Reminder>>("reminders.json", emptyList())
        setTypes = readFile<List<SetType>>("settypes.json", emptyList())
        nutritionPlan = readFile<NutritionPlan?>("nutrition.json", null)
        // Blank ids are dropped and, for repeated ids, distinctBy keeps the first, before the
        // day-then-time order that sortFood also uses.
        food = readFile<List<FoodEntry>>("foodlog.json", emptyList())
            .filter { it.id.isNotBlank() }.distinctBy { it.id }
            .sortedWith(compareBy<FoodEntry>({ it.day }, { it.at }))
        removedAssistant = readFile("assistant_removed.json", emptyMap<String, Long>())
        // Must run after both seed and custom are set.
        rebuildExercises()
        loaded = true
    }

    /**
     * Called after every change to custom so the id map stays in step with it.
     */
    private fun rebuildExercises() {
        // Custom entries come last, so where a seed exercise shares an id with a custom one (an
        // edited built-in), associateBy keeps the custom entry. Archived customs are left out of
        // this map but stay in custom.
        exercises = (seed + custom.filter { !it.archived }).associateBy { it.id }
    }

    /**
     * Creates the folder on each call, so reads and writes never meet a folder that does not
     * exist.
     */
    private fun dir(): File = File(GymEnv.app.filesDir, "gym").apply { mkdirs() }

    // A file that fails to decode is moved aside as "<name>.bad" and the fallback is used.
    private inline fun <reified T> readFile(name: String, fallback: T): T {
        // reified T lets decodeFromString pick the serializer; for example a truncated
        // history.json throws, is renamed to history.json.bad, and load starts with empty history.
        return runCatching {
            val f = File(dir(), name)
            if (!f.exists()) fallback else gymJson.decodeFromString<T>(f.readText())
        }.getOrElse {
            runCatching { File(dir(), name).renameTo(File(dir(), "$name.bad")) }
            fallback
        }
    }

    /**
     * Queues the write on io. The JSON string is built by the caller, so it is a snapshot of the
     * state at call time. Content goes to "<name>.tmp" first and is then renamed over the target,
     * so an interrupted write leaves the old file whole. If the rename fails, the target is
     * deleted and the rename retried. Errors are swallowed.
     */
    private fun write(name: String, content: String) {
        io.execute {
            runCatching {
                val target = File(dir(), name)
                val tmp = File(dir(), "$name.tmp")
                tmp.writeText(content)
                if (!tmp.renameTo(target)) { target.delete(); tmp.renameTo(target) }
            }
        }
    }

    /**
     * Runs a block under lock and discards its result; the methods below that return values use
     * synchronized directly.
     */
    private fun mutate(block: () -> Unit) = synchronized(lock, block)

    /**
     * Returns the current active workout if there is one. Otherwise it builds a new one stamped
     * with now, status "active", the given exercises and program link, and the latest "weight"
     * metric value. It saves the workout before notifying the widget and GymIngest.
     */
    fun start(
        title: String = "Workout",
        exs: List<WorkoutExercise> = emptyList(),
        templateId: String? = null,
        programId: String? = null,
        dayIndex: Int = -1,
    ): Workout = synchronized(lock) {
        active?.let { return it }
        val w = Workout(
            id(),
            title,
            now(),
            0L,
            "active",
            exs,
            templateId,
            programId,
            dayIndex,
            latestMetric("weight")?.value,
            "",
            0,
            now(),
        )
        active = w
        saveActive()
        WidgetRefresh.poke(GymEnv.app)
        GymIngest.workoutStarted(w)
        return w
    }

    /**
     * Not locked itself; it relies on start for the one-active rule. If a workout is already
     * active, that workout comes back untouched and no back-dating happens.
     */
    fun startBackdated(title: String, startedAt: Long, t: Template? = null): Workout {
        active?.let { return it }
        val started = t?.let { startFromTemplate(it) } ?: start(title)
        // Backdated sessions are given a one-hour span.
        update { it.copy(startedAt = startedAt, endedAt = startedAt + 3_600_000L) }
        // Returns active because it carries the overwritten times; started is only a fallback.
        return active ?: started
    }

    /**
     * Warmups are dropped, and each working set becomes a PlanSet whose rep range is its own rep
     * count on both ends (8 when reps is null), e.g. 5 reps at 100 gives min 5, max 5, weight 100.
     * An exercise with only warmups gets one default PlanSet.
     */
    fun templateFromWorkout(w: Workout, name: String = w.title) {
        val exs = w.exercises.map { we ->
            val sets = we.sets.filter { it.type != "warmup" }
                .map { s -> PlanSet(s.type, s.reps ?: 8, s.reps ?: 8, s.weight, restSec = s.restSec) }
                .ifEmpty { listOf(PlanSet()) }
            TemplateExercise(we.exerciseId, sets, we.group, we.restOverride, we.note, bar = we.bar)
        }
        val tpl = Template(id(), name, "", exs)
        saveTemplate(tpl)
    }

    /**
     * Every edit of the active workout funnels through here: it does nothing when there is none,
     * otherwise it stamps updatedAt, saves active.json and reports to GymIngest. f runs under the
     * lock.
     */
    fun update(f: (Workout) -> Workout) = mutate {
        val a = active ?: return@mutate
        active = f(a).copy(updatedAt = now())
        saveActive()
        GymIngest.activeChanged(active)
    }

    fun updateExercise(weId: String, f: (WorkoutExercise) -> WorkoutExercise) = update { it.mapExercise(weId, f) }

    /**
     * The new entry's sets come from freshSets, so they repeat the last session's working sets or
     * are three blank sets.
     */
    fun addExercise(exId: String) = update { w ->
        val fresh = WorkoutExercise(id = id(), exerciseId = exId, sets = freshSets(exId))
        w.copy(exercises = w.exercises + fresh)
    }

    fun removeExercise(weId: String) = update { w ->
        w.copy(exercises = w.exercises.filterNot { it.id == weId })
    }

    /**
     * The copy source is the last working set, or the first set when all are warmups. The copy
     * gets a new id and cleared note, done and doneAt, so it starts unfinished. With copyLast
     * false, or no sets at all, a blank SetEntry is added.
     */
    fun addSet(weId: String, copyLast: Boolean = true) = update {
        it.mapExercise(weId) { we ->
            val last = we.sets.lastOrNull { s -> s.type != "warmup" } ?: we.sets.firstOrNull()
            val next = if (copyLast && last != null) last.copy(id = id(), note = "", done = false, doneAt = 0L)
                       else SetEntry(id = id())
            we.copy(sets = we.sets + next)
        }
    }

    fun removeSet(weId: String, setId: String) = update { it.mapExercise(weId) { e -> e.withoutSet(setId) } }

    fun updateSet(weId: String, setId: String, f: (SetEntry) -> SetEntry) = update {
        it.mapExercise(weId) { e ->
            e.copy(sets = e.sets.map { s -> if (s.id == setId) f(s) else s })
        }
    }

    /**
     * Group 0 means ungrouped. If this exercise shares a nonzero group with the one above, it
     * leaves the group; otherwise it joins the one above. It reuses that group, or takes one past
     * the highest group in use, e.g. groups [0,0,2] toggling the second gives [3,3,2]. The first
     * exercise never changes.
     */
    fun toggleSuperset(weId: String) = update { w ->
        val exs = w.exercises
        val i = exs.indexOfFirst { it.id == weId }
        if (i < 0) return@update w
        val cur = exs[i]
        if (cur.group != 0 && i > 0 && exs[i - 1].group == cur.group) {
            // Only the toggled exercise is reset to 0; the one above keeps its group.
            w.copy(exercises = exs.mapIndexed { idx, e -> if (idx == i) e.copy(group = 0) else e })
        } else if (i - 1 >= 0) {
            val prevGroup = exs[i - 1].group
            val newGroup = if (prevGroup != 0) prevGroup else (exs.maxOf { it.group } + 1)
            w.copy(exercises = exs.mapIndexed { idx, e ->
                if (idx == i || idx == i - 1) e.copy(group = newGroup) else e
            })
        } else w
    }

    /**
     * Only the exercise id changes; logged sets stay as they are.
     */
    fun swapExercise(weId: String, newId: String) = updateExercise(weId) { we ->
        we.copy(exerciseId = newId)
    }

    /**
     * New warmups go just before the first working set, after any existing warmups. When every set
     * is a warmup, or there are none, they are appended.
     */
    fun insertWarmups(weId: String, sets: List<Calc.WarmSet>) = updateExercise(weId) { we ->
        val firstWorking = we.sets.indexOfFirst { it.type != "warmup" }.let { if (it < 0) we.sets.size else it }
        val warm = sets.map { SetEntry(id = id(), type = "warmup", weight = it.weight, reps = it.reps) }
        val newSets = we.sets.take(firstWorking) + warm + we.sets.drop(firstWorking)
        we.copy(sets = newSets)
    }

    /**
     * delta is a signed step, e.g. -1 moves up one place. A move that would leave the list is
     * ignored. With [a,b,c], moving a by +1 removes it and reinserts at 1, giving [b,a,c].
     */
    fun moveExercise(weId: String, delta: Int) = update { w ->
        val list = w.exercises.toMutableList()
        val i = list.indexOfFirst { it.id == weId }
        val j = i + delta
        if (i < 0 || j < 0 || j >= list.size) return@update w
        list.add(j, list.removeAt(i))
        w.copy(exercises = list)
    }

    /**
     * Velocity is always replaced; a null form keeps the set's existing form.
     */
    private fun withVelocity(
        weId: String, setId: String, v: SetVelocity?, form: SetForm?, w: Workout,
    ): Workout = w.mapExercise(weId) { e ->
        e.copy(sets = e.sets.map { x -> if (x.id == setId) x.copy(velocity = v, form = form ?: x.form) else x })
    }

    /**
     * Sends the reading to the active workout when the id matches, else edits the stored workout
     * through saveWorkoutEdit, which also syncs it; false when neither holds the id.
     */
    fun attachVelocity(
        workoutId: String, weId: String, setId: String, v: SetVelocity, form: SetForm? = null,
    ): Boolean = synchronized(lock) {
        val a = active
        if (a != null && a.id == workoutId) {
            update { withVelocity(weId, setId, v, form, it) }
            return true
        }
        val w = history.firstOrNull { it.id == workoutId } ?: return false
        saveWorkoutEdit(withVelocity(weId, setId, v, form, w))
        return true
    }

    private fun Workout.mapExercise(weId: String, f: (WorkoutExercise) -> WorkoutExercise): Workout =
        copy(exercises = exercises.map { if (it.id == weId) f(it) else it })

    private fun WorkoutExercise.withoutSet(setId: String) = copy(sets = sets.filterNot { it.id == setId })

    /**
     * Only sets marked done survive, and exercises left with none are dropped. active is cleared
     * before the emptiness check, so a workout with nothing done is discarded and null is
     * returned. endedAt is kept only when it lies after startedAt (as after startBackdated);
     * otherwise it is now.
     */
    fun finishActive(): Workout? = synchronized(lock) {
        val a = active ?: return null
        val cleaned = a.exercises
            .map { we -> we.copy(sets = we.sets.filter { it.done }) }
            .filter { it.sets.isNotEmpty() }
        active = null
        saveActive()
        if (cleaned.isEmpty()) return null
        val finished = a.copy(
            status = "done",
            endedAt = if (a.endedAt > a.startedAt) a.endedAt else now(),
            exercises = cleaned,
            updatedAt = now(),
        )
        history = (history + finished).sortedByDescending { it.startedAt }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        Sync.upsert("workout", finished.id, gymJson.encodeToJsonElement(Workout.serializer(), finished), finished.updatedAt)
        // Moves the program's pointer to the day after the one just finished.
        finished.programId?.let { advanceProgram(it, finished.dayIndex) }
        WidgetRefresh.poke(GymEnv.app)
        ModelRepo.legacyChanged()
        // Health Connect export only runs when the hcWrite setting is on.
        if (Settings.hcWrite) HealthConnectBridge.writeLater(GymEnv.app, finished)
        return finished
    }

    /**
     * GymIngest sees the workout before it is cleared.
     */
    fun discardActive() = mutate { GymIngest.activeDiscarded(active); active = null; saveActive() }

    /**
     * Only works when nothing is active. The workout leaves history and becomes active again with
     * status "active"; no Sync call is made here.
     */
    fun reopen(id: String): Boolean = synchronized(lock) {
        if (active != null) return@synchronized false
        val w = history.firstOrNull { it.id == id } ?: return@synchronized false
        history = history.filterNot { it.id == id }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        active = w.copy(status = "active", updatedAt = now())
        saveActive()
        true
    }

    /**
     * Clearing is also queued on io, so the delete lands after any write of active.json queued
     * before it.
     */
    private fun saveActive() {
        val a = active
        if (a == null) io.execute { runCatching { File(dir(), "active.json").delete() } }
        else write("active.json", gymJson.encodeToString(a))
    }

    /**
     * Replaces the workout with the same id, or adds it, keeps the newest-first order and pushes
     * the edited copy to Sync.
     */
    fun saveWorkoutEdit(w: Workout) = mutate {
        val edited = w.copy(updatedAt = now())
        history = (history.filterNot { it.id == edited.id } + edited).sortedByDescending { it.startedAt }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        Sync.upsert("workout", edited.id, gymJson.encodeToJsonElement(Workout.serializer(), edited), edited.updatedAt)
        ModelRepo.legacyChanged()
    }

    /**
     * Copies working sets with new ids and done cleared. Because start is used, an already active
     * workout is returned instead.
     */
    fun repeatWorkout(src: Workout): Workout {
        val exs = src.exercises.map { we ->
            WorkoutExercise(id = id(), exerciseId = we.exerciseId, sets = we.sets
                .filter { it.type != "warmup" }
                .map { s -> s.copy(id = id(), done = false, doneAt = 0L) },
                group = we.group, restOverride = we.restOverride, note = we.note,
                bar = we.bar)
        }
        return start(title = src.title, exs = exs)
    }

    /**
     * With edit true, an assistant template is marked edited, which later AssistantMerge decisions
     * receive. Assistant templates are stored locally but not sent to Sync. A replaced template
     * moves to the end of the list.
     */
    fun saveTemplate(t: Template, edit: Boolean = true) = mutate {
        val fixed = t.copy(updatedAt = now(), edited = t.edited || (edit && t.origin == "assistant"))
        templates = templates.filterNot { it.id == fixed.id } + fixed
        write("templates.json", gymJson.encodeToString(templates))
        if (fixed.origin != "assistant")
            Sync.upsert("template", fixed.id, gymJson.encodeToJsonElement(Template.serializer(), fixed), fixed.updatedAt)
    }

    /**
     * Sets are computed by planSets; the template's restSec becomes the workout exercise's
     * restOverride.
     */
    fun startFromTemplate(t: Template, programId: String? = null, dayIndex: Int = -1): Workout {
        val exs = t.exercises.map { te ->
            WorkoutExercise(id = id(), exerciseId = te.exerciseId, sets = planSets(te),
                group = te.group, restOverride = te.restSec, note = te.note, bar = te.bar)
        }
        return start(title = t.name, exs = exs, templateId = t.id, programId = programId, dayIndex = dayIndex)
    }

    /**
     * Gathers the done sets of this exercise from at most the 6 most recent done workouts that
     * contain it (history is newest first), and counts consecutive fails. It then asks Progress
     * for each set's next weight and reps; progs is read at each plan set's index, so one entry
     * per plan set is expected.
     */
    fun planSets(te: TemplateExercise): List<SetEntry> {
        val byExercise = history.filter { it.status == "done" }.mapNotNull { w ->
            w.exercises.filter { it.exerciseId == te.exerciseId }
                .flatMap { it.sets }.filter { it.done }.takeIf { it.isNotEmpty() }
        }.take(6)
        val last = byExercise.firstOrNull().orEmpty()
        val fails = Progress.consecutiveFails(byExercise, te.sets, setTypes)
        val progs = Progress.next(te.progression, te.sets, last, fails,
            Settings.plateStep, Settings.formula, setTypes)
        return te.sets.mapIndexed { i, ps ->
            val w = progs[i].weight ?: ps.weight ?: ps.pct?.let { pct ->
                prs().records[te.exerciseId]?.bestE1rm?.takeIf { it > 0.0 }?.let { e1 ->
                    Calc.round(e1 * pct / 100, Settings.plateStep).takeIf { it > 0 }
                }
            }
            SetEntry(id = id(), type = ps.type, weight = w, reps = progs[i].reps ?: ps.repMin,
                rpe = ps.rpe, restSec = ps.restSec)
        }
    }

    /**
     * Assistant templates get no Sync delete; an unknown id still sends one, since null origin is
     * not "assistant".
     */
    fun deleteTemplate(id: String) = mutate {
        val doomed = templates.find { it.id == id }
        templates = templates.filterNot { it.id == id }
        write("templates.json", gymJson.encodeToString(templates))
        if (doomed?.origin != "assistant")
            Sync.delete("template", id)
    }

    /**
     * A pointer past the last day resets to 0 (3 days, pointer 3 gives 0). Saving an active
     * program sets active false on every other, so at most one stays active. enqueue false or
     * assistant origin skips Sync.
     */
    fun saveProgram(p: Program, edit: Boolean = true, enqueue: Boolean = true) = mutate {
        val fixed = p.copy(updatedAt = now(), edited = p.edited || (edit && p.origin == "assistant"))
        val pointer = if (fixed.pointer >= fixed.days.size) 0 else fixed.pointer
        val day0 = fixed.copy(pointer = pointer)
        programs = programs.filterNot { it.id == day0.id }.map {
            if (day0.active) it.copy(active = false) else it
        } + day0
        write("programs.json", gymJson.encodeToString(programs))
        if (enqueue && day0.origin != "assistant")
            Sync.upsert("program", day0.id, gymJson.encodeToJsonElement(Program.serializer(), day0), day0.updatedAt)
    }

    fun deleteProgram(id: String) = mutate {
        val doomed = programs.find { it.id == id }
        programs = programs.filterNot { it.id == id }
        write("programs.json", gymJson.encodeToString(programs))
        if (doomed?.origin != "assistant")
            Sync.delete("program", id)
    }

    /**
     * Programs with no days never count as active.
     */
    val activeProgram: Program? get() = programs.firstOrNull { it.active && it.days.isNotEmpty() }

    /**
     * The pointer is clamped to the day range; days is non-empty here because activeProgram
     * requires it. The template is null when the day has none or it no longer exists.
     */
    fun nextDay(): Triple<Program, Int, Template?>? {
        val p = activeProgram ?: return null
        val idx = p.pointer.coerceIn(0, p.days.lastIndex)
        val day = p.days[idx]
        val tpl = day.templateId?.let { tid -> templates.find { it.id == tid } }
        return Triple(p, idx, tpl)
    }

    /**
     * Wraps after the last day, e.g. 4 days with day 3 finished gives 0. An index outside the days
     * leaves the pointer alone.
     */
    private fun advanceProgram(programId: String, finishedDayIndex: Int) {
        val p = programs.find { it.id == programId } ?: return
        val fixed = if (finishedDayIndex >= 0 && finishedDayIndex < p.days.size) {
            (finishedDayIndex + 1) % p.days.size
        } else p.pointer
        saveProgram(p.copy(pointer = fixed), edit = false)
    }

    fun startProgram(id: String) = mutate {
        val p = programs.find { it.id == id } ?: return@mutate
        saveProgram(p.copy(active = true, pointer = 0), edit = false)
    }

    /**
     * Assistant programs not yet started.
     */
    val assistantPending: List<Program> get() = programs.filter { it.origin == "assistant" && !it.active }
    fun programById(id: String): Program? = programs.find { it.id == id }

    /**
     * Applies a payload parked by applyAssistantProgram; false when none is parked or it does not
     * parse as an object. srcAt comes from its "__at" field, else one past the current srcAt.
     * install then clears the parked key.
     */
    fun applyPendingUpdate(programId: String): Boolean = synchronized(lock) {
        val raw = GymEnv.store.getString("ap_pending_$programId") ?: ""
        val obj = runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull()
            ?: return@synchronized false
        val existing = programs.find { it.id == programId }
        install(AssistantImport.build(programId, AssistantParse.program(obj),
            AJ.num(obj, "__at")?.toLong() ?: ((existing?.srcAt ?: 0L) + 1), buildCtx()), existing)
        true
    }

    /**
     * A program counts as edited when it or any of its templates is. The removal time, 0 when
     * never removed, lets AssistantMerge weigh a program the user deleted. Returns false only for
     * IGNORE.
     */
    private fun applyAssistantProgram(id: String, o: JsonObject, srcAt: Long): Boolean {
        val existing = programs.firstOrNull { it.id == id }
        val edited = existing?.edited == true || templates.any { it.programId == id && it.edited }
        when (AssistantMerge.decide(
            existing != null, existing?.srcAt ?: 0L, edited, srcAt, removedAssistant[id] ?: 0L,
        )) {
            AssistantMerge.Decision.IGNORE -> return false
            AssistantMerge.Decision.FLAG_UPDATE -> {
                // Keep the newer payload aside until the user applies it.
                GymEnv.store.putString("ap_pending_$id", JsonObject(o + ("__at" to JsonPrimitive(srcAt))).toString())
                // Keeps the current program in use and only flags that an update waits.
                programs = programs.map { if (it.id == id) it.copy(updateAvailable = true) else it }
                writePrograms()
            }
            AssistantMerge.Decision.REPLACE ->
                install(AssistantImport.build(id, AssistantParse.program(o), srcAt, buildCtx()), existing)
        }
        return true
    }

    /**
     * The program id comes from the payload's programId, else the part before the last ":d", e.g.
     * "abc:d2" gives "abc" and an id with no ":d" gives "". Unlike programs, the age check uses
     * the template's updatedAt, and anything but REPLACE is refused.
     */
    private fun applyAssistantTemplate(id: String, o: JsonObject, srcAt: Long): Boolean {
        val existing = templates.firstOrNull { it.id == id }
        val programId = AJ.str(o, "programId") ?: id.substringBeforeLast(":d", "")
        if (AssistantMerge.decide(
                existing != null, existing?.updatedAt ?: 0L, existing?.edited == true, srcAt,
                removedAssistant[programId] ?: 0L,
            ) != AssistantMerge.Decision.REPLACE
        ) return false
        // Filled by AssistantImport.template with the exercises it creates; insertion order is
        // kept for addCreatedExercises.
        val created = LinkedHashMap<String, Exercise>()
        // Progression text is the rest of the first notes line starting with the "Progression
        // (assistant): " prefix, or "" when no line has it.
        val progression = programs.firstOrNull { it.id == programId }?.notes
            ?.lineSequence()
            ?.firstOrNull { it.startsWith("Progression (assistant): ") }
            ?.removePrefix("Progression (assistant): ") ?: ""
        val template = AssistantImport.template(
            id,
            programId,
            AssistantParse.templateDay(o),
            progression,
            buildCtx(),
            created,
            srcAt = srcAt,
        )
        addCreatedExercises(created.values.toList())
        templates = templates.filterNot { it.id == id } + template
        writeTemplates()
        return true
    }

    /**
     * Nothing happens when the build produced no program. All templates tied to the program are
     * replaced by the built ones, placed first. The previous active flag and pointer carry over,
     * clamped to the new days, e.g. pointer 5 with 3 days gives 2 and no days gives 0.
     */
    private fun install(b: Built, existing: Program?) {
        val program = b.program ?: return
        addCreatedExercises(b.newExercises)
        templates = b.templates + templates.filterNot { it.programId == program.id }
        writeTemplates()
        val wasActive = existing?.active ?: false
        val pointer = existing?.pointer ?: 0
        val installed = program.copy(
            pointer = pointer.coerceIn(0, maxOf(program.days.size - 1, 0)),
            active = wasActive,
        )
        programs = programs.filterNot { it.id == installed.id } + installed
        writePrograms()
        // Clears any parked update for this program.
        GymEnv.store.putString("ap_pending_" + installed.id, "")
    }

    /**
     * Removes the program and its templates and returns them for restoreAssistantProgram. Only
     * assistant programs get a removal time, which later imports are judged against. No Sync call
     * is made.
     */
    fun removeAssistantProgram(id: String): RemovedProgram? = synchronized(lock) {
        val program = programs.firstOrNull { it.id == id } ?: return@synchronized null
        val removedTemplates = templates.filter { it.programId == id }
        programs = programs.filterNot { it.id == id }
        templates = templates.filterNot { it.programId == id }
        writePrograms()
        writeTemplates()
        if (program.origin == "assistant") {
            removedAssistant = removedAssistant + (id to now())
            writeRemoved()
        }
        RemovedProgram(program, removedTemplates)
    }

    /**
     * Clears the removal time and puts the program back; the saved templates replace any with the
     * same ids.
     */
    fun restoreAssistantProgram(r: RemovedProgram) = mutate {
        removedAssistant = removedAssistant - r.program.id
        writeRemoved()
        programs = programs.filterNot { it.id == r.program.id } + r.program
        templates = r.templates + templates.filterNot { t -> r.templates.any { it.id == t.id } }
        writePrograms()
        writeTemplates()
    }

    /**
     * Returns true when local data changed, or for assistant payloads when they were taken in or
     * flagged. Plain entities use last-writer-wins on the updatedAt argument, and an equal stamp
     * counts as already held (local 1000 vs incoming 1000 gives false, 1001 replaces). Any
     * exception gives false.
     */
    fun mergeRemote(entity: String, entityId: String, el: JsonElement, updatedAt: Long): Boolean = synchronized(lock) {
        try {
            val obj = el as? JsonObject
            return when (entity) {
                "workout" -> {
                    val w = Sanitize.workout(gymJson.decodeFromJsonElement(Workout.serializer(), el))
                    val existing = history.find { it.id == w.id }
                    if (existing != null && existing.updatedAt >= updatedAt) false
                    else {
                        history = (history.filterNot { it.id == w.id } + w).sortedByDescending { it.startedAt }
                        historyRev++
                        write("history.json", gymJson.encodeToString(history))
                        ModelRepo.legacyChanged()
                        true
                    }
                }
                "template" -> {
                    // Assistant templates skip the stamp check and go through AssistantMerge.
                    if (obj != null && AssistantParse.isAssistantTemplate(obj))
                        applyAssistantTemplate(entityId, obj, updatedAt)
                    else {
                        val t = gymJson.decodeFromJsonElement(Template.serializer(), el)
                        val existing = templates.find { it.id == t.id }
                        if (existing != null && existing.updatedAt >= updatedAt) false
                        else {
                            templates = templates.filterNot { it.id == t.id } + t
                            write("templates.json", gymJson.encodeToString(templates))
                            true
                        }
                    }
                }
                "program" -> {
                    if (obj != null && AssistantParse.isAssistantProgram(obj))
                        applyAssistantProgram(entityId, obj, updatedAt)
                    else {
                        val p = gymJson.decodeFromJsonElement(Program.serializer(), el)
                        val existing = programs.find { it.id == p.id }
                        if (existing != null && existing.updatedAt >= updatedAt) false
                        else {
                            programs = programs.filterNot { it.id == p.id } + p
                            write("programs.json", gymJson.encodeToString(programs))
                            true
                        }
                    }
                }
                "metric" -> {
                    val m = gymJson.decodeFromJsonElement(BodyMetric.serializer(), el)
                    // Non-finite values are refused, as addMetric does.
                    if (!m.value.isFinite()) false
                    else if (metrics.any { it.id == m.id && it.updatedAt >= updatedAt }) false
                    else {
                        metrics = (metrics.filterNot { it.id == m.id } + m).sortedBy { it.at }
                        write("metrics.json", gymJson.encodeToString(metrics))
                        true
                    }
                }
                "exercise" -> {
                    val e = gymJson.decodeFromJsonElement(Exercise.serializer(), el)
                    val existing = custom.find { it.id == e.id }
                    if (existing != null && existing.updatedAt >= updatedAt) false
                    else {
                        custom = custom.filterNot { it.id == e.id } + e
                        rebuildExercises()
                        write("exercises.json", gymJson.encodeToString(custom))
                        true
                    }
                }
                "nutrition_log", "meal_log", "foodlog", "nutrition", "food_log" -> {
                    if (obj == null) false else mergeNutrition(entity, entityId, obj, updatedAt)
                }
                else -> false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Applies a remote deletion locally without calling Sync back.
     */
    fun removeRemote(entity: String, id: String) = mutate {
        when (entity) {
            "template" -> {
                val t = templates.firstOrNull { it.id == id }
                // Assistant templates the user has edited stay local.
                if (t != null && t.origin == "assistant" && t.edited) return@mutate
                templates = templates.filterNot { it.id == id }
                writeTemplates()
            }
            "metric" -> {
                metrics = metrics.filterNot { it.id == id }
                write("metrics.json", gymJson.encodeToString(metrics))
            }
            "program" -> {
                val p = programs.firstOrNull { it.id == id }
                // Assistant programs are only removed when inactive and neither they nor any of
                // their templates are edited, and then their templates go with them; otherwise
                // nothing changes. Other programs are removed alone, keeping their templates.
                if (p != null && p.origin == "assistant") {
                    if (!p.active && !p.edited && templates.none { it.programId == id && it.edited }) {
                        programs = programs.filterNot { it.id == id }
                        templates = templates.filterNot { it.programId == id }
                        writePrograms()
                        writeTemplates()
                    }
                    return@mutate
                }
                programs = programs.filterNot { it.id == id }
                writePrograms()
            }
            "workout" -> {
                history = history.filterNot { it.id == id }
                historyRev++
                write("history.json", gymJson.encodeToString(history))
                ModelRepo.legacyChanged()
            }
            "nutrition_log", "meal_log", "foodlog", "nutrition", "food_log" -> {
                // The id is looked up among food entries first; only when none matches is the plan
                // checked, and an edited plan is kept.
                if (food.any { it.id == id }) {
                    food = food.filterNot { it.id == id }
                    writeFood()
                    return@mutate
                }
                if (nutritionPlan?.id == id) {
                    val plan = nutritionPlan
                    if (plan == null || !plan.edited) {
                        nutritionPlan = null
                        io.execute { runCatching { File(dir(), "nutrition.json").delete() } }
                    }
                }
            }
        }
    }

    /**
     * Bundles the current exercises, an e1RM lookup that gives 0.0 when there is no record, the
     * plate step, a validity check backed by Rules.validate, and the current time.
     */
    private fun buildCtx(): BuildCtx = BuildCtx(exercises.values, { exId -> prs().records[exId]?.bestE1rm ?: 0.0 },
        Settings.plateStep, { Rules.validate(it) == null }, now())

    /**
     * Today's epoch day is passed to the log parsers. LOG takes one entry and skips it when a
     * local copy is at least as new. LOGS replaces every entry sharing an id, with no stamp check,
     * and fails only when it yields none. PLAN is judged against the plan's srcAt and its
     * "plan:<id>" removal time.
     */
    private fun mergeNutrition(entity: String, id: String, o: JsonObject, updatedAt: Long): Boolean {
        val today = LocalDate.now().toEpochDay()
        when (AssistantParse.classify(entity, o)) {
            AssistantParse.Nut.LOG -> {
                val entry = AssistantParse.logEntry(id, o, updatedAt, today) ?: return false
                if (food.any { it.id == id && it.updatedAt >= updatedAt }) return false
                food = sortFood(food.filterNot { it.id == id } + entry)
                writeFood()
            }
            AssistantParse.Nut.LOGS -> {
                val entries = AssistantParse.logEntries(id, o, updatedAt, today)
                if (entries.isEmpty()) return false
                food = sortFood(entries + food.filterNot { f -> entries.any { it.id == f.id } })
                writeFood()
            }
            AssistantParse.Nut.PLAN -> {
                val current = nutritionPlan
                when (AssistantMerge.decide(
                    current != null, current?.srcAt ?: 0L,
                    current?.edited == true, updatedAt, removedAssistant["plan:$id"] ?: 0L,
                )) {
                    AssistantMerge.Decision.REPLACE -> {
                        nutritionPlan = AssistantParse.plan(id, o, updatedAt)
                        writePlan()
                        GymEnv.store.putString("ap_pending_plan", "")
                    }
                    AssistantMerge.Decision.FLAG_UPDATE -> {
                        GymEnv.store.putString(
                            "ap_pending_plan",
                            JsonObject(o + ("__at" to JsonPrimitive(updatedAt))).toString(),
                        )
                        // With no current plan this stays null, and the parked payload waits for a
                        // plan to exist (see applyPendingPlan).
                        nutritionPlan = current?.copy(updateAvailable = true)
                        writePlan()
                    }
                    AssistantMerge.Decision.IGNORE -> return false
                }
            }
            AssistantParse.Nut.UNKNOWN -> return false
        }
        return true
    }

    /**
     * Non-finite values are dropped silently; at defaults to now and may be back-dated, since the
     * list is ordered by at.
     */
    fun addMetric(type: String, value: Double, at: Long = now(), note: String = "") = mutate {
        if (!value.isFinite()) return@mutate
        val metric = BodyMetric(id(), type, value, at, note, now())
        metrics = (metrics + metric).sortedBy { it.at }
        write("metrics.json", gymJson.encodeToString(metrics))
        Sync.upsert("metric", metric.id, gymJson.encodeToJsonElement(BodyMetric.serializer(), metric), metric.updatedAt)
    }

    /**
     * Picks by measurement time, not by list order.
     */
    fun latestMetric(type: String): BodyMetric? = metrics.filter { it.type == type }.maxByOrNull { it.at }

    fun deleteMetric(id: String) = mutate {
        metrics = metrics.filterNot { it.id == id }
        write("metrics.json", gymJson.encodeToString(metrics))
        Sync.delete("metric", id)
    }

    /**
     * Refuses ids already present. With announce, updatedAt is raised to at least one past its old
     * value, e.g. stamp 5000 with now 4000 gives 5001. Receivers then see it as strictly newer,
     * since mergeRemote ignores equal stamps. Without announce the stamp is kept and nothing is
     * synced.
     */
    fun attachWorkout(w: Workout, announce: Boolean): Boolean = synchronized(lock) {
        if (history.any { it.id == w.id }) return@synchronized false
        val stored = if (announce) w.copy(updatedAt = maxOf(now(), w.updatedAt + 1)) else w
        history = (history + stored).sortedByDescending { it.startedAt }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        if (announce) Sync.upsert("workout", stored.id, gymJson.encodeToJsonElement(Workout.serializer(), stored), stored.updatedAt)
        WidgetRefresh.poke(GymEnv.app)
        ModelRepo.legacyChanged()
        true
    }

    /**
     * Removes a workout without a Sync delete and returns it, so attachWorkout can put it back;
     * null when absent.
     */
    fun detachWorkout(id: String): Workout? = synchronized(lock) {
        val w = history.find { it.id == id } ?: return@synchronized null
        history = history.filterNot { it.id == id }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        WidgetRefresh.poke(GymEnv.app)
        ModelRepo.legacyChanged()
        w
    }

    fun deleteWorkout(id: String) = mutate {
        history = history.filterNot { it.id == id }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        Sync.delete("workout", id)
        ModelRepo.legacyChanged()
    }

    /**
     * Reminders' alarms are cancelled before the list is cleared. The file delete is queued on io,
     * so it runs after writes already queued. seed and the removal times are kept.
     */
    fun wipeAll() = mutate {
        history = emptyList(); historyRev++; active = null
        templates = emptyList(); programs = emptyList()
        nutritionPlan = null; food = emptyList(); metrics = emptyList(); custom = emptyList(); barSessions = emptyList(); photos = emptyList()
        reminders.forEach { runCatching { Alarms.cancel(GymEnv.app, it) } }
        supplements = emptyList(); reminders = emptyList(); setTypes = emptyList()
        rebuildExercises()
        io.execute { deleteAllFiles() }
        ModelRepo.wipeAll()
    }
    /** Replaces the training data with a backup's lists, as a restore. */
    fun restoreAll(
        exercises: List<Exercise>, workouts: List<Workout>, templates: List<Template>, programs: List<Program>,
        metrics: List<BodyMetric>, setTypes: List<SetType>, barSessions: List<BarSession>, food: List<FoodEntry>,
        nutritionPlan: NutritionPlan?,
    ) = mutate {
        // Only the listed data is replaced; photos, supplements and reminders stay, and nothing is
        // sent to Sync. Workouts and metrics pass through Sanitize as in load.
        custom = exercises; rebuildExercises()
        history = Sanitize.workouts(workouts).sortedByDescending { it.startedAt }; historyRev++
        this.templates = templates; this.programs = programs
        this.metrics = Sanitize.metrics(metrics).sortedBy { it.at }
        this.setTypes = setTypes; this.barSessions = barSessions.sortedByDescending { it.at }
        this.food = food; this.nutritionPlan = nutritionPlan
        write("exercises.json", gymJson.encodeToString(custom)); write("history.json", gymJson.encodeToString(history))
        write("templates.json", gymJson.encodeToString(templates)); write("programs.json", gymJson.encodeToString(programs))
        write("metrics.json", gymJson.encodeToString(this.metrics)); write("settypes.json", gymJson.encodeToString(setTypes))
        write("barsessions.json", gymJson.encodeToString(this.barSessions)); writeFood(); writePlan()
        ModelRepo.legacyChanged()
    }
    /**
     * Deletes only plain files in the gym folder; the photos and bar folders are elsewhere.
     */
    private fun deleteAllFiles() {
        runCatching { dir().listFiles()?.filter { it.isFile }?.forEach { it.delete() } }
    }

    fun id(): String = UUID.randomUUID().toString()
    fun now(): Long = System.currentTimeMillis()

    /**
     * The default before of Long.MAX_VALUE considers every stored workout.
     */
    fun previous(exId: String, before: Long = Long.MAX_VALUE): List<SetEntry> = Analytics.previousSets(history, exId, before)

    // Cached per history revision and e1RM formula.
    fun prs(): PrEngine.Result = synchronized(lock) {
        val f = Settings.formula
        val c = prCache
        if (c != null && c.first == historyRev && c.second == f) c.third
        else PrEngine.compute(history.filter { it.status == "done" }, exercises + custom.associateBy { it.id }, f, setTypes)
            .also { prCache = Triple(historyRev, Settings.formula, it) }
    }

    /**
     * Repeats the targets of the last session's working sets (type, weight, reps, time, distance,
     * tempo) with new ids and nothing done; with no history, three blank sets.
     */
    fun freshSets(exId: String): List<SetEntry> {
        val prev = previous(exId).filter { it.type != "warmup" }
        return if (prev.isEmpty()) List(3) { SetEntry(id()) }
               else prev.map { SetEntry(id(), type = it.type, weight = it.weight, reps = it.reps, timeSec = it.timeSec, distM = it.distM, tempo = it.tempo) }
    }

    /**
     * Falls back from the id map to custom (which still holds archived ones), then to text built
     * from the id, e.g. "imp_bench_press" gives "Bench press".
     */
    fun name(exId: String): String = exercises[exId]?.name ?: custom.find { it.id == exId }?.name ?: exId.removePrefix("imp_").replace('_', ' ').replaceFirstChar { it.uppercase() }

    /**
     * Goes through saveExercise, so the change is synced and the exercise leaves the id map.
     */
    fun archiveExercise(id: String) = mutate { custom.find { it.id == id }?.let { saveExercise(it.copy(archived = true)) } }

    /**
     * Forces custom and source, so saving an edited built-in stores a custom copy with the same id
     * that overrides the seed entry in the map.
     */
    fun saveExercise(e: Exercise) = mutate {
        val ex = e.copy(custom = true, source = "custom", updatedAt = now())
        custom = custom.filterNot { it.id == ex.id } + ex
        rebuildExercises()
        write("exercises.json", gymJson.encodeToString(custom))
        Sync.upsert("exercise", ex.id, gymJson.encodeToJsonElement(Exercise.serializer(), ex), ex.updatedAt)
    }

    /**
     * An exact slug match wins; otherwise the first name whose slug contains the query's slug.
     * Containment needs a query slug of at least 4 characters, so shorter ones only match exactly.
     */
    fun findByName(n: String): Exercise? {
        val s = Csv.slug(n)
        return exercises.values.firstOrNull { Csv.slug(it.name) == s }
            ?: exercises.values.firstOrNull { Csv.slug(it.name).let { e -> e.contains(s) && s.length >= 4 } }
    }

    /**
     * Skips workouts whose id, or whose startedAt and title together, are already in history. Each
     * new one is synced, and the count added is returned (0 changes nothing).
     */
    fun addImported(list: List<Workout>): Int = synchronized(lock) {
        val seenSig = history.map { it.startedAt to it.title }.toSet()
        val seenId = history.map { it.id }.toSet()
        val fresh = Sanitize.workouts(list).filter { (it.startedAt to it.title) !in seenSig && it.id !in seenId }
        if (fresh.isEmpty()) return 0
        history = (fresh + history).sortedByDescending { it.startedAt }
        historyRev++
        write("history.json", gymJson.encodeToString(history))
        fresh.forEach {
            Sync.upsert("workout", it.id, gymJson.encodeToJsonElement(Workout.serializer(), it), it.updatedAt)
        }
        ModelRepo.legacyChanged()
        return fresh.size
    }

    /**
     * Duration is minutes converted to milliseconds, e.g. 45 gives 2,700,000. It goes through
     * addImported, so a workout with the same start and title returns 0.
     */
    fun addPast(title: String, startedAt: Long, durationMin: Int, exs: List<WorkoutExercise>): Int {
        val w = Workout(id = id(), title = title, startedAt = startedAt,
            endedAt = startedAt + durationMin * 60_000L, status = "done",
            exercises = exs, updatedAt = now())
        return addImported(listOf(w))
    }

    /**
     * Marks assistant plans edited, resets srcAt to now and clears the update flag before syncing
     * under entity "nutrition" with planJson.
     */
    fun savePlan(p: NutritionPlan) = mutate {
        val t = now()
        val plan = p.copy(edited = p.edited || p.origin == "assistant", srcAt = t, updatedAt = t, updateAvailable = false)
        nutritionPlan = plan; writePlan()
        Sync.upsert("nutrition", plan.id, planJson(plan), t)
    }

    /**
     * Records a "plan:<id>" removal time and drops any parked plan update; returns the plan for
     * restorePlan, or null when there is none.
     */
    fun removePlan(): NutritionPlan? = synchronized(lock) {
        val removed = nutritionPlan ?: return@synchronized null
        nutritionPlan = null; writePlan()
        removedAssistant = removedAssistant + ("plan:${removed.id}" to now()); writeRemoved(); GymEnv.store.putString("ap_pending_plan", "")
        removed
    }

    fun restorePlan(p: NutritionPlan) = mutate {
        removedAssistant = removedAssistant - "plan:${p.id}"; writeRemoved()
        nutritionPlan = p; writePlan()
    }

    /**
     * Needs an existing plan to keep its id; srcAt comes from the parked "__at", else one past the
     * current srcAt.
     */
    fun applyPendingPlan(): Boolean = synchronized(lock) {
        val p = nutritionPlan ?: return@synchronized false
        val raw = GymEnv.store.getString("ap_pending_plan") ?: ""
        val obj = runCatching { Json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return@synchronized false
        nutritionPlan = AssistantParse.plan(p.id, obj, AJ.num(obj, "__at")?.toLong() ?: p.srcAt + 1)
        writePlan(); GymEnv.store.putString("ap_pending_plan", "")
        true
    }

    /**
     * Targets of 0 and blank meal times or doses are left out; meal items always carry every
     * field.
     */
    internal fun planJson(p: NutritionPlan): JsonElement = buildJsonObject {
        put("kind", "plan"); put("source", "app")
        if (p.targets.calories > 0) put("calories", p.targets.calories)
        if (p.targets.proteinG > 0) put("proteinG", p.targets.proteinG)
        if (p.targets.carbsG > 0) put("carbsG", p.targets.carbsG)
        if (p.targets.fatG > 0) put("fatG", p.targets.fatG)
        if (p.targets.fiberG > 0) put("fiberG", p.targets.fiberG)
        if (p.targets.waterMl > 0) put("waterMl", p.targets.waterMl)
        putJsonArray("meals") { p.meals.forEach { m -> add(buildJsonObject {
            put("name", m.name); if (m.time.isNotBlank()) put("time", m.time)
            putJsonArray("items") { m.items.forEach { i -> add(buildJsonObject {
                put("food", i.food); put("grams", i.grams); put("kcal", i.kcal)
                put("proteinG", i.proteinG); put("carbsG", i.carbsG); put("fatG", i.fatG)
            }) } }
        }) } }
        putJsonArray("supplements") { p.supplements.forEach { s -> add(buildJsonObject {
            put("name", s.name); if (s.doseText.isNotBlank()) put("doseText", s.doseText)
            if (s.time.isNotBlank()) put("time", s.time)
        }) } }
    }

    /**
     * The date is written as an ISO date string from the epoch day; zero grams, fiber and water,
     * and blank meal, portion, note and photo, are left out.
     */
    internal fun logJson(e: FoodEntry): JsonElement = buildJsonObject {
        put("kind", "log"); put("source", "app")
        put("date", LocalDate.ofEpochDay(e.day).toString()); put("at", e.at)
        put("food", e.name); if (e.meal.isNotBlank()) put("meal", e.meal)
        if (e.grams > 0) put("grams", e.grams)
        put("kcal", e.kcal); put("proteinG", e.proteinG); put("carbsG", e.carbsG); put("fatG", e.fatG)
        if (e.fiberG > 0) put("fiberG", e.fiberG); if (e.waterMl > 0) put("waterMl", e.waterMl)
        put("macro_source", e.macroSource); put("status", e.status)
        if (e.portion.isNotBlank()) put("portion", e.portion)
        if (e.note.isNotBlank()) put("note", e.note); if (e.photo.isNotBlank()) put("photo_ref", e.photo)
    }

    /**
     * Deleting the file when there is no plan goes through io, keeping its order with queued
     * writes.
     */
    private fun writePlan() {
        val p = nutritionPlan
        if (p == null) io.execute { runCatching { File(dir(), "nutrition.json").delete() } }
        else write("nutrition.json", gymJson.encodeToString(p))
    }

    private fun writeRemoved() = write("assistant_removed.json", gymJson.encodeToString(removedAssistant))

    private fun writeFood() = write("foodlog.json", gymJson.encodeToString(food))

    private fun writePrograms() = write("programs.json", gymJson.encodeToString(programs))

    private fun writeTemplates() = write("templates.json", gymJson.encodeToString(templates))

    /**
     * An entry with the same id is replaced. An at of 0 or less becomes now. The stored copy is
     * returned and synced as "nutrition".
     */
    fun addFood(e: FoodEntry): FoodEntry = synchronized(lock) {
        val t = now()
        val entry = e.copy(at = if (e.at > 0) e.at else now(), updatedAt = t)
        food = sortFood(food.filterNot { it.id == entry.id } + entry)
        writeFood()
        Sync.upsert("nutrition", entry.id, logJson(entry), entry.updatedAt)
        entry
    }

    fun deleteFood(id: String) = mutate {
        food = food.filterNot { it.id == id }; writeFood()
        Sync.delete("nutrition", id)
    }

    /**
     * Replaces by id and keeps photos newest first; no updatedAt stamp is set here.
     */
    fun savePhoto(p: ProgressPhoto) = mutate {
        photos = (photos.filterNot { it.id == p.id } + p).sortedByDescending { it.at }
        write("photos.json", gymJson.encodeToString(photos))
        GymIngest.photo(p)
    }

    /**
     * Also deletes the image file from the app's "photos" folder, ignoring errors.
     */
    fun deletePhoto(id: String) = mutate {
        val doomed = photos.find { it.id == id }
        photos = photos.filterNot { it.id == id }
        write("photos.json", gymJson.encodeToString(photos))
        GymIngest.deleted("gym.photo.deleted", id)
        doomed?.let { runCatching { File(File(GymEnv.app.filesDir, "photos"), it.file).delete() } }
    }

    /** A progress photo's picture, scaled to fit [maxDim]; null when the file is gone. */
    fun loadPhotoBitmap(ctx: Context, p: ProgressPhoto, maxDim: Int): Bitmap? = PhotoUtil.loadPhoto(ctx, p.file, maxDim)

    /** The product behind a scanned barcode (cache, server, then OpenFoodFacts), or null. */
    suspend fun lookupProduct(code: String): Product? = Barcode.lookup(code)

    fun saveBarSession(b: BarSession) = mutate {
        val s = b.copy(updatedAt = now())
        barSessions = (barSessions.filterNot { it.id == s.id } + s).sortedByDescending { it.at }
        write("barsessions.json", gymJson.encodeToString(barSessions)); GymIngest.barSession(s)
    }

    /**
     * Also removes the session's "bar/<id>.jpg" image and its form snapshots.
     */
    fun deleteBarSession(id: String) = mutate {
        barSessions = barSessions.filterNot { it.id == id }
        write("barsessions.json", gymJson.encodeToString(barSessions))
        GymIngest.deleted("gym.bar.deleted", id)
        runCatching { File(File(GymEnv.app.filesDir, "bar"), "$id.jpg").delete() }
        FormSnapshots.delete(GymEnv.app, id)
    }

    /**
     * Same order as load uses for the food log.
     */
    private fun sortFood(l: List<FoodEntry>): List<FoodEntry> =
        l.sortedWith(compareBy<FoodEntry>({ it.day }, { it.at }))

    /**
     * Produces "log:<ISO date>:<12 hex chars>", the hex taken from a random UUID with dashes
     * removed.
     */
    fun foodId(day: Long): String {
        val date = LocalDate.ofEpochDay(day)
        val uuid = UUID.randomUUID().toString()
        return "log:$date:${uuid.replace("-", "").take(12)}"
    }

    fun saveSupplement(supplement: Supplement) = mutate {
        val s = supplement.copy(updatedAt = now())
        supplements = supplements.filterNot { it.id == s.id } + s
        write("supplements.json", gymJson.encodeToString(supplements)); GymIngest.supplement(s)
    }

    /**
     * Also deletes reminders with src "s" that point at this supplement; deleteReminder re-enters
     * the lock.
     */
    fun deleteSupplement(id: String) = mutate {
        supplements = supplements.filterNot { it.id == id }
        write("supplements.json", gymJson.encodeToString(supplements))
        GymIngest.deleted("gym.supplement.deleted", id)
        reminders.filter { it.src == "s" && it.refId == id }.forEach { deleteReminder(it.id) }
    }

    /**
     * A scheduling failure is swallowed; the reminder is still saved and reported.
     */
    fun saveReminder(r: Reminder) = mutate {
        val reminder = r.copy(updatedAt = now())
        reminders = reminders.filterNot { it.id == reminder.id } + reminder
        write("reminders.json", gymJson.encodeToString(reminders))
        runCatching { Alarms.schedule(GymEnv.app, reminder) }
        GymIngest.reminder(reminder)
    }

    /**
     * The alarm is cancelled after the list and file update, and only if the reminder existed.
     */
    fun deleteReminder(id: String) = mutate {
        val doomed = reminders.find { it.id == id }
        reminders = reminders.filterNot { it.id == id }
        write("reminders.json", gymJson.encodeToString(reminders))
        GymIngest.deleted("gym.reminder.deleted", id)
        doomed?.let { runCatching { Alarms.cancel(GymEnv.app, it) } }
    }

    /**
     * Replaces the whole list at once.
     */
    fun saveSetTypes(l: List<SetType>) = mutate { setTypes = l; write("settypes.json", gymJson.encodeToString(l)); GymIngest.setTypes(l) }

    /**
     * Undo bundle returned by removeAssistantProgram and taken by restoreAssistantProgram.
     */
    class RemovedProgram(val program: Program, val templates: List<Template>)
}
