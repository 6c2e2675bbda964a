/*
 * Exposes the gym app's data and actions as named tools. Each tool is a ToolDef that pairs a name,
 * a description, a sensitivity tag and a parameter list with a handler that turns a JSON argument
 * object into a plain-text reply. build() creates the list once, lazily, and callers reach it
 * through visible() and find(), which hide the health tool unless a flag is on. Handlers read and
 * change shared state in Repo, Settings, RestTimer and HealthVault, so each write tool acts on
 * whatever workout is active when it is called. Most replies are shortened by ToolKit.cap or
 * ToolKit.lines, and missing or bad arguments come back as reply text rather than exceptions.
 */
package `fun`.harshit.keelgym

import android.net.Uri

import `fun`.harshit.keelgym.ToolKit.bool
import `fun`.harshit.keelgym.ToolKit.int
import `fun`.harshit.keelgym.ToolKit.num
import `fun`.harshit.keelgym.ToolKit.str

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Ask
import `fun`.harshit.keelgym.logic.AskData
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.MetricTypes
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.SetTypes
import `fun`.harshit.keelgym.logic.Targets
import `fun`.harshit.keelgym.logic.TemplateExercise
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.service.RestTimer

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

import kotlinx.serialization.json.JsonObject

/**
 * Gym assistant tools.
 *
 * Screens open via the keelgym:// deep link.
 */
object GymTools {

    /**
     * Name of the health tool. visible() compares tool names against it to drop that tool when the
     * health flag is off.
     */
    const val HEALTH = "health_summary"
    /**
     * Sensitivity tags given to each ToolDef. READ goes to tools that only report, and WRITE to
     * tools that change data or app state. In this list, SENSITIVE goes to the tools that delete,
     * remove or discard.
     */
    private const val READ = "read"
    private const val WRITE = "write"
    private const val SENSITIVE = "sensitive"

    /**
     * Shared by gym_workout_detail, gym_template_from_workout and gym_delete_workout. pick() turns
     * the 1-based index into a position in done().
     */
    private val idxP =
        ToolKit.p("index", "integer", "Workout number, 1 is the latest finished workout")

    /**
     * Built on first access, so build() runs once and names, find and visible all reuse the same
     * ToolDef instances. The screens set below is what open() checks, and it also accepts
     * "log-meal".
     */
    val all: List<ToolDef> by lazy { build() }

    /** Screens that gym_open accepts. */
    private val screens =
        setOf("today", "workout", "history", "exercises", "progress", "nutrition", "bar", "log-meal")

    /**
     * Wraps the vararg parameters into a list, so each entry in build() can list its ToolParams
     * inline with the handler as a trailing lambda.
     */
    private fun def(
        name: String, desc: String, sens: String,
        vararg ps: ToolParam, run: (JsonObject) -> String,
    ) = ToolDef(name, desc, sens, ps.toList(), run)

    /**
     * Each entry's lambda reads its arguments through the ToolKit str, int and num extensions and
     * passes them to one private handler below. Some defaults named in the descriptions are
     * applied in the lambda, such as weeks 1 for gym_volume and 8 for gym_weekly_volume. Others,
     * such as the history limit of 8, are applied inside the handler, so a changed default must be
     * changed in both the description and the code that applies it.
     */
    private fun build(): List<ToolDef> {
        return listOf(
            def("gym_summary", "Short status: active workout, last workout, " +
                    "week count and streak, weight, today's nutrition.", READ) { summary() },
            def("gym_active_workout", "The workout in progress with each set " +
                    "numbered. Read-only.", READ) { active() },
            def("gym_last_workout", "The workout in progress, or the last " +
                    "finished workout. Read-only.", READ) { lastWorkout() },
            def("gym_workout_history", "Recent finished workouts with date, " +
                    "sets and volume.", READ,
                ToolKit.p("limit", "integer", "How many, default 8"),
                ToolKit.p("exercise", "string", "Only workouts containing this exercise")
            ) { history(it) },
            def("gym_workout_detail", "Every set of one finished workout.", READ,
                idxP,
                ToolKit.p("id", "string", "Workout id instead of index")
            ) { detail(it) },
            def("gym_prs", "Personal records, optionally for one exercise. " +
                    "Read-only.", READ,
                ToolKit.p("exercise", "string", "Exercise name, optional")
            ) { prs(it.str("exercise")) },
            def("gym_volume", "Hard sets per muscle over the last weeks.", READ,
                ToolKit.p("weeks", "integer", "Weeks 1 to 52, default 1")
            ) { volume(it.int("weeks") ?: 1) },
            def("gym_weekly_volume", "Total training volume and workout count " +
                    "for each of the last weeks.", READ,
                ToolKit.p("weeks", "integer", "Default 8")
            ) { weeklyVolume(it.int("weeks") ?: 8) },
            def("gym_exercise_search", "Search the exercise library by name, " +
                    "muscle or equipment.", READ,
                ToolKit.p("query", "string", "Name part"),
                ToolKit.p("muscle", "string", "Muscle such as chest"),
                ToolKit.p("equipment", "string", "Equipment such as barbell")
            ) { exSearch(it) },
            def("gym_exercise_info", "One exercise: muscles, equipment, record, " +
                    "recent sessions and e1RM trend.", READ,
                ToolKit.p("exercise", "string", "Exercise name", true)
            ) { exInfo(it) },
            def("gym_progress", "Progress of one lift over time: e1RM change, " +
                    "best, plateau check.", READ,
                ToolKit.p("exercise", "string", "Exercise name", true),
                ToolKit.p("weeks", "integer", "Window in weeks, default 12")
            ) { progress(it) },
            def("gym_plateaus", "Lifts that have not set a new e1RM best in " +
                    "their last 3 sessions.", READ) { plateaus() },
            def("gym_streak", "Training streak in weeks, workouts this week " +
                    "versus the weekly goal, and the last 8 weeks.", READ) { streak() },
            def("gym_body_metrics", "Body weight and measurements: latest, " +
                    "change and trend.", READ,
                ToolKit.p("type", "string", "weight, bodyfat, waist, chest, arm, " +
                        "thigh, hips, neck or calf; default weight"),
                ToolKit.p("days", "integer", "Window, default 90")
            ) { bodyMetrics(it) },
            def("gym_body_add", "Log a body weight or measurement.", WRITE,
                ToolKit.p("type", "string", "weight, bodyfat, waist, chest, arm, " +
                        "thigh, hips, neck, calf; default weight"),
                ToolKit.p("value", "number", "The value", true),
                ToolKit.p("unit", "string", "kg or lb for weight; default the app unit")
            ) { bodyAdd(it) },
            def("gym_body_delete", "Delete the latest entry of a body metric type.",
                SENSITIVE,
                ToolKit.p("type", "string", "Metric type", true)
            ) { bodyDelete(it) },
            def("gym_template_list", "Workout templates with exercise counts.",
                READ) { templateList() },
            def("gym_template_detail", "The exercises and planned sets of one " +
                    "template.", READ,
                ToolKit.p("template", "string", "Template name", true)
            ) { templateDetail(it) },
            def("gym_template_from_workout", "Save a finished workout as a " +
                    "new template.", WRITE,
                idxP,
                ToolKit.p("name", "string", "Template name")
            ) { templateFromWorkout(it) },
            def("gym_template_delete", "Delete a template by name.", SENSITIVE,
                ToolKit.p("template", "string", "Template name", true)
            ) { templateDelete(it) },
            def("gym_program_list", "The programs and splits on this phone " +
                    "with days and the next day.", READ) { programList() },
            def("gym_program_activate", "Make a program the active one, " +
                    "starting at day 1.", WRITE,
                ToolKit.p("program", "string", "Program name", true)
            ) { programActivate(it) },
            def("gym_program_delete", "Delete a program by name.", SENSITIVE,
                ToolKit.p("program", "string", "Program name", true)
            ) { programDelete(it) },
            def("gym_plan_next", "The next workout in the active program with " +
                    "suggested weights and reps.", READ) { planNext() },
            def("gym_deload_advice", "Whether a deload is due, judged from your " +
                    "own training log.", READ) { deload() },

            def("gym_start_workout", "Start a workout from a template, the " +
                    "next program day, or empty.", WRITE,
                ToolKit.p("template", "string", "Template name, optional")
            ) { startWorkout(it.str("template")) },
            def("gym_add_exercise", "Add an exercise to the workout in " +
                    "progress.", WRITE,
                ToolKit.p("exercise", "string", "Exercise name", true)
            ) { addExercise(it) },
            def("gym_remove_exercise", "Remove an exercise and its sets from " +
                    "the workout in progress.", SENSITIVE,
                ToolKit.p("exercise", "string", "Exercise name", true)
            ) { removeExercise(it) },
            def("gym_log_set", "Log a finished set in the workout in progress.",
                WRITE,
                ToolKit.p("exercise", "string", "Exercise name", true),
                ToolKit.p("reps", "integer", "Reps"),
                ToolKit.p("weight", "number", "Weight"),
                ToolKit.p("unit", "string", "kg or lb"),
                ToolKit.p("seconds", "integer", "Duration for timed sets"),
                ToolKit.p("rpe", "number", "RPE"),
                ToolKit.p("rir", "integer", "Reps in reserve"),
                ToolKit.p("type", "string", "Set type such as working or warmup"),
                ToolKit.p("note", "string", "Note")
            ) { logSet(it) },
            def("gym_edit_set", "Edit a logged set; defaults to the last logged set.",
                WRITE,
                ToolKit.p("exercise", "string", "Exercise name, default the latest"),
                ToolKit.p("set", "integer", "Set number, default last done"),
                ToolKit.p("reps", "integer", "New reps"),
                ToolKit.p("weight", "number", "New weight"),
                ToolKit.p("unit", "string", "kg or lb"),
                ToolKit.p("rpe", "number", "New RPE"),
                ToolKit.p("type", "string", "New set type"),
                ToolKit.p("note", "string", "New note")
            ) { editSet(it) },
            def("gym_undo_last_set", "Mark the last logged set as not done " +
                    "(keeps the row).", WRITE) { undoLastSet() },
            def("gym_delete_last_set", "Delete the last logged set of the " +
                    "workout in progress.", SENSITIVE) { deleteLastSet() },
            def("gym_finish_workout", "Finish the workout in progress and save " +
                    "it to the history.", WRITE) { finish() },
            def("gym_discard_workout", "Discard the workout in progress " +
                    "without saving.", SENSITIVE) { discard() },
            def("gym_delete_workout", "Delete a finished workout from the " +
                    "history.", SENSITIVE,
                idxP,
                ToolKit.p("id", "string", "Workout id instead of index")
            ) { delete(it) },
            def("gym_rest_status", "Rest timer: running or not, time left, " +
                    "default rest.", READ) { restStatus() },
            def("gym_rest_start", "Start the rest timer.", WRITE,
                ToolKit.p("seconds", "integer", "Seconds, default the app's rest time")
            ) { restStart(it) },
            def("gym_rest_add", "Add seconds to the running rest timer.", WRITE,
                ToolKit.p("seconds", "integer", "Seconds, default 30")
            ) { restAdd(it) },
            def("gym_rest_stop", "Stop the rest timer.", WRITE) { restStop() },
            def("gym_bar_summary", "Bar tracking sessions: load, mean speed, " +
                    "velocity loss, quality.", READ,
                ToolKit.p("exercise", "string", "Exercise name, optional"),
                ToolKit.p("limit", "integer", "Default 8")
            ) { barSummary(it) },
            def("gym_nutrition_today", "Today's food, calories and macros " +
                    "against targets.", READ) { nutritionToday() },
            def("gym_nutrition_log", "Food entries for a day.", READ,
                ToolKit.p("date", "string", "yyyy-mm-dd, default today")
            ) { nutritionLog(it) },
            def("gym_nutrition_week", "Average calories and macros over the " +
                    "last days and days on target.", READ,
                ToolKit.p("days", "integer", "Default 7")
            ) { nutritionWeek(it) },
            def("gym_nutrition_targets", "Daily calorie, macro and water " +
                    "targets.", READ) { targetsGet() },
            def("gym_nutrition_set_targets", "Set daily targets; only the given " +
                    "values change.", WRITE,
                ToolKit.p("calories", "number", "kcal"),
                ToolKit.p("proteinG", "number", "Protein g"),
                ToolKit.p("carbsG", "number", "Carbs g"),
                ToolKit.p("fatG", "number", "Fat g"),
                ToolKit.p("fiberG", "number", "Fiber g"),
                ToolKit.p("waterMl", "number", "Water ml")
            ) { targetsSet(it) },
            def("gym_nutrition_plan", "The meal plan: meals and planned items.",
                READ) { mealPlan() },
            def("gym_nutrition_log_add", "Log food or water for a day.", WRITE,
                ToolKit.p("name", "string", "Food name"),
                ToolKit.p("kcal", "number", "Calories"),
                ToolKit.p("proteinG", "number", "Protein g"),
                ToolKit.p("carbsG", "number", "Carbs g"),
                ToolKit.p("fatG", "number", "Fat g"),
                ToolKit.p("fiberG", "number", "Fiber g"),
                ToolKit.p("waterMl", "number", "Water ml"),
                ToolKit.p("grams", "number", "Grams"),
                ToolKit.p("meal", "string", "Meal name"),
                ToolKit.p("portion", "string", "For example 2 rotis or 300 g"),
                ToolKit.p("status", "string", "consumed (default), partly or planned"),
                ToolKit.p("note", "string", "Optional note"),
                ToolKit.p("time", "string", "When it was eaten, like 13:30 or 1:30 pm"),
                ToolKit.p("date", "string", "yyyy-mm-dd, default today")
            ) { nutritionLogAdd(it) },
            def("gym_nutrition_delete", "Delete a food entry; id 'last' " +
                    "removes the newest of today.", SENSITIVE,
                ToolKit.p("id", "string", "Entry id from gym_nutrition_log, or last", true)
            ) { nutritionDelete(it) },
            def("gym_settings", "Current Gym settings: unit, formula, rest, " +
                    "goal, bar and plates.", READ) { settingsGet() },
            def("gym_setting_set", "Change a Gym setting: unit, formula, " +
                    "restDefault, autoRest, restSound, restVibrate, keepAwake, " +
                    "weeklyGoal, plateStep, barKg, formAnalysis, voiceCue.", WRITE,
                ToolKit.p("key", "string", "Setting name", true),
                ToolKit.p("value", "string", "New value", true)
            ) { settingSet(it) },
            def("gym_open", "Open a Gym screen: today, workout, history, " +
                    "exercises, progress, nutrition, bar.", WRITE,
                ToolKit.p("screen", "string", "Screen name", true)
            ) { open(it) },
            def("gym_ask", "Ask a question answered from your workouts, body " +
                    "metrics, bar sets and food log.", READ,
                ToolKit.p("question", "string", "For example how is my bench going", true)
            ) { ask(it.str("question")) },
            def(HEALTH,
                "Read-only summary of the private health log. Only works when " +
                "the owner enabled it in Settings; no dosing advice.", READ,
            ) { healthSummary() },

            )
    }

    /**
     * Builds a one-paragraph status from independent parts. Every part except the week count line
     * is skipped when its data is missing, and ToolKit.cap cuts the joined text at 600 characters.
     */
    private fun summary(): String {
        val parts = ArrayList<String>()
        // Counts only the sets marked done, across all exercises of the active workout. Planned
        // sets that are not yet done are left out.
        Repo.active?.let { parts.add("Active: ${it.title}, ${it.exercises.sumOf { e -> e.sets.count { s -> s.done } }} sets done") }
        // done() keeps the order of Repo.history, and its first entry is taken as the last
        // finished workout. pick() uses the same convention for index 1.
        done().firstOrNull()?.let { parts.add("Last: ${it.title} ${day(it.startedAt)}") }
        val now = LocalDate.now()
        val week = Analytics.weekStart(now)
        // Each finished workout's day is compared with the start of the current week from
        // Analytics.weekStart, so the count starts again from zero when a new week begins.
        val wk = done().count { Analytics.day(it.startedAt) >= week }
        parts.add("This week $wk/${Settings.weeklyGoal}, streak ${Analytics.weekStreak(Repo.history)} wk")
        Repo.latestMetric("weight")?.let { parts.add("Weight ${Settings.showU(it.value)}") }
        // nextDay() yields the program and a day index. Only that day's label is shown here.
        Repo.nextDay()?.let { (p, d) -> parts.add("Next: ${p.days[d].label}") }
        // With no plan, this falls back to a default Targets(), so hasTargets decides whether a
        // day with nothing eaten is still reported.
        val plan = Repo.nutritionPlan?.targets ?: Targets()
        val t = NutritionMath.total(NutritionMath.forDay(Repo.food, now.toEpochDay()))
        // The food part appears when anything was eaten today or any target is set. Calories and
        // protein are rounded to whole numbers.
        if (t.kcal > 0 || NutritionMath.hasTargets(plan)) parts.add("Food ${Math.round(t.kcal)} kcal, ${Math.round(t.proteinG)} g protein")
        // remainingMs() is in milliseconds, and integer division drops the fraction, so 45900 ms
        // shows as 45s.
        if (RestTimer.running) parts.add("Rest timer ${RestTimer.remainingMs() / 1000}s left")
        return ToolKit.cap(parts.joinToString(". ") + ".", 600)
    }

    /**
     * Lists each exercise of the active workout with its sets numbered from 1 in list order. These
     * numbers match the set argument of gym_edit_set, which indexes the same list with num - 1.
     */
    private fun active(): String {
        val w = Repo.active ?: return "No workout in progress."
        return buildString {
            append("${w.title}, started ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(w.startedAt))}\n")
            w.exercises.forEach { wx ->
                append("- ${exName(wx.exerciseId)}: ")
                append(wx.sets.mapIndexed { i, s ->
                    val mark = if (s.done) "" else "(todo) "
                    "${i + 1}) $mark${setTxt(s).ifBlank { "empty" }}"
                }.joinToString(", "))
                append("\n")
            }
        }.trim().let { ToolKit.cap(it) }
    }

    /**
     * Prefers the active workout and labels it as such. It falls back to the newest finished
     * workout only when nothing is in progress.
     */
    private fun lastWorkout(): String {
        Repo.active?.let { return "Active workout:\n${wText(it)}" }
        return done().firstOrNull()?.let { wText(it) }
            ?: "No workouts logged yet."
    }

    /**
     * Lists finished workouts, optionally only those that contain the named exercise.
     */
    private fun history(a: JsonObject): String {
        val exName = a.str("exercise")
        // The inner return leaves history() itself, so a name that findEx cannot resolve ends the
        // call with an error. An absent name leaves ex null, which means no filter.
        val ex = exName?.let { findEx(it) ?: return "Unknown exercise \"$it\"." }
        val finished = done()
        val all = finished
            .filter { ex == null || it.exercises.any { we -> we.exerciseId == ex.id } }
        if (all.isEmpty()) return "No workouts found."
        // The limit is clamped to 1..30, and a missing limit gives 8.
        val n = a.int("limit")?.coerceIn(1, 30) ?: 8
        val lines = all.take(n).map { w ->
            val num = finished.indexOf(w) + 1
            val sets = w.exercises.sumOf { it.sets.count { s -> s.done } }
            "$num. ${day(w.startedAt)} ${w.title}: $sets sets, volume " +
                "${Settings.volumeText(Analytics.workoutVolume(w, Repo.exercises, Repo.setTypes))}${Settings.unit}"
        }
        // With 12 matches and a limit of 8, this adds "...and 4 more", which is placed ahead of
        // the eight workout lines.
        val more = if (all.size > n) listOf("...and ${all.size - n} more") else emptyList()
        return ToolKit.lines(more + lines, 40)
    }

    private fun detail(a: JsonObject): String =
        pick(a)?.let { wText(it) } ?: "No such workout."

    /**
     * Matches records by a case-insensitive substring of the exercise name and orders them by best
     * e1RM, highest first. Without a query the top 15 are shown; with a query only the top 5.
     */
    private fun prs(q: String?): String {
        val all = Repo.prs().records.entries
            .filter { q == null || Repo.name(it.key).contains(q, ignoreCase = true) }
            .sortedByDescending { it.value.bestE1rm }
        val shown = all.take(if (q == null) 15 else 5)
        if (shown.isEmpty()) return if (q == null) "No records yet." else "No records for \"$q\"."
        return ToolKit.cap(shown.joinToString("\n") { (id, r) ->
            val reps = r.byReps.entries.sortedBy { it.key }
                .take(6).joinToString(" ") { "${it.key}RM ${Settings.show(it.value)}" }
            // An exercise with no rep maxes gets no bracketed part. A zero best weight or e1RM is
            // passed to showU as null rather than as 0.
            val repsPart = if (reps.isBlank()) "" else " ($reps)"
            "${Repo.name(id)}: best ${Settings.showU(r.bestWeight.takeIf { it > 0 })}, " +
                "e1RM ${Settings.showU(r.bestE1rm.takeIf { it > 0 })}$repsPart"
        })
    }

    /**
     * The window is 1..52 weeks counted back from now in 7-day blocks of milliseconds; for
     * example, 2 weeks gives from = now - 1,209,600,000. The reply text says that secondary
     * muscles count half, but the counts are printed as Analytics.muscleSets returns them, sorted
     * highest first and formatted with Calc.fmt.
     */
    private fun volume(weeks: Int): String {
        val now = System.currentTimeMillis()
        val w = weeks.coerceIn(1, 52)
        val from = now - w * (7 * 86_400_000L)
        val m = Analytics.muscleSets(Repo.history, Repo.exercises, from, now + 1, Repo.setTypes)
        if (m.isEmpty()) return "No sets in the last $w week(s)."
        return ToolKit.cap("Hard sets per muscle, last $w week(s) (secondary muscles count half):\n" +
            m.entries.sortedByDescending { it.value }.joinToString("\n") { "${it.key}: ${Calc.fmt(it.value)}" })
    }

    /**
     * Clamps the window to 1..26 weeks. Each pair from Analytics.weeklyVolume is a week start and
     * a volume. The workout count for that week is recomputed here from done() by matching week
     * starts.
     */
    private fun weeklyVolume(weeks: Int): String {
        val w = weeks.coerceIn(1, 26)
        val finished = done()
        // The lines are reversed from the order Analytics.weeklyVolume returns before being
        // limited to 30.
        return ToolKit.lines(Analytics.weeklyVolume(Repo.history, Repo.exercises, w, types = Repo.setTypes).map { (ws, v) ->
            val sessions = finished.count {
                Analytics.weekStart(Analytics.day(it.startedAt)) == ws
            }
            "week of $ws: ${Settings.volumeText(v)}${Settings.unit}, $sessions workout(s)"
        }.reversed(), 30)
    }

    /**
     * Every filter that is given must match, and each is a case-insensitive substring test. The
     * muscle filter matches either a primary or a secondary muscle. Results are sorted by name and
     * limited to 25 lines.
     */
    private fun exSearch(a: JsonObject): String {
        val q = a.str("query")
        val muscle = a.str("muscle")
        val eq = a.str("equipment")
        val found = Repo.exercises.values.filter { e ->
            (q == null || e.name.contains(q, true)) &&
                (muscle == null || (e.secondary + e.primary).any { it.contains(muscle, true) }) &&
                (eq == null || e.equipment.contains(eq, true))
        }.sortedBy { it.name }
        if (found.isEmpty()) return "No matching exercises."
        return ToolKit.lines(found.map {
            "${it.name} (${it.primary.joinToString("/")}, ${it.equipment})"
        }, 25)
    }

    /**
     * needEx returns either an exercise or an error text, never both. err!! is therefore reached
     * only when the exercise is null, which is exactly when needEx sets the error.
     */
    private fun exInfo(a: JsonObject): String {
        val (e, err) = needEx(a)
        e ?: return err!!
        return buildString {
            append("${e.name}: ${e.primary.joinToString(", ")}")
            if (e.secondary.isNotEmpty()) append(" (also ${e.secondary.joinToString(", ")})")
            append("; ${e.equipment}; rest ${e.restSec}s")
            // Notes are cut to their first 200 characters.
            if (e.notes.isNotBlank()) append("\nNotes: ${e.notes.take(200)}")
            Repo.prs().records[e.id]?.let { r ->
                append("\nRecord: best ${Settings.showU(r.bestWeight.takeIf { it > 0 })}, " +
                    "e1RM ${Settings.showU(r.bestE1rm.takeIf { it > 0 })}")
            }
            // Takes the first three finished workouts that include the exercise, in done() order.
            // For each, it lists only the done sets, merging repeated entries of the same exercise
            // within one workout.
            done()
                .filter { ww -> ww.exercises.any { it.exerciseId == e.id } }
                .take(3).forEach { ww ->
                    val sets = ww.exercises.filter { it.exerciseId == e.id }
                        .flatMap { it.sets }.filter { it.done }
                    append("\n${day(ww.startedAt)}: ${sets.joinToString(", ") { setTxt(it) }}")
                }
            val series = e1Values(e.id)
            // changePct gets the full e1RM series with no window argument, and a null result
            // leaves the line out. The format prints a sign and one decimal, so 3.46 prints as
            // +3.5.
            GymInsights.changePct(series)?.let { append("\ne1RM change over recent sessions: ${"%+.1f".format(it)}%") }
        }.let { ToolKit.cap(it) }
    }

    /**
     * The window is 1..260 weeks, default 12. At least two e1RM points must fall inside the
     * window. The first and last of them give the change, while the plateau status is judged on
     * the whole series, not just the window.
     */
    private fun progress(a: JsonObject): String {
        val (e, err) = needEx(a)
        e ?: return err!!
        val weeks = (a.int("weeks") ?: 12).coerceIn(1, 260)
        val from = System.currentTimeMillis() - weeks * (7 * 86_400_000L)
        val all = e1SeriesOf(e.id)
        val series = all.filter { it.first >= from }
        if (series.size < 2) return "Not enough ${e.name} sessions in that window (${series.size})."
        val values = series.map { it.second }
        // Passing values.size asks changePct to cover every session in the window. A null change
        // prints as +0.0%.
        val change = GymInsights.changePct(values, values.size)
        return ToolKit.cap(
            "${e.name}: e1RM ${Settings.show(values.first())} -> ${Settings.show(values.last())} ${Settings.unit} " +
                "over ${values.size} sessions (${"%+.1f".format(change ?: 0.0)}%), " +
                "best ${Settings.show(values.max())}. Status: ${GymInsights.plateau(all.map { it.second }) ?: "too little data"}.",
        )
    }

    /**
     * Scans every library exercise. A lift qualifies only with at least four e1RM sessions in the
     * last 120 days, and it is listed when GymInsights.plateau returns a verdict starting with
     * "plateau". The verdict is judged on the full series, so the 120-day cut only decides which
     * lifts are checked.
     */
    private fun plateaus(): String {
        val from = System.currentTimeMillis() - 120L * 86_400_000L
        val flagged = Repo.exercises.values.mapNotNull { ex ->
            val s = e1SeriesOf(ex.id)
            if (s.count { it.first >= from } < 4) return@mapNotNull null
            val v = GymInsights.plateau(s.map { it.second }) ?: return@mapNotNull null
            // The best e1RM comes from all sessions, not just the window. Each line begins with
            // the exercise name, so sorting the strings sorts by name.
            if (v.startsWith("plateau")) ex.name + ": best e1RM " +
                Settings.showU(s.maxOf { it.second }) else null
        }
        return if (flagged.isEmpty()) "No plateaus found in the last 4 months."
        else ToolKit.lines(flagged.sorted(), 20)
    }

    /**
     * Counts finished workouts for the current week and the seven weeks before it, with index 0
     * being this week. Each workout is placed by the week start of its day.
     */
    private fun streak(): String {
        val week = Analytics.weekStart(LocalDate.now())
        val finished = done()
        val weeks = (0..7).map { off ->
            val ws = week.minusWeeks(off.toLong())
            finished.count { Analytics.weekStart(Analytics.day(it.startedAt)) == ws }
        }
        // weekStreak is called twice. Without a goal it counts weeks with any workout; with
        // Settings.weeklyGoal it counts weeks that meet the goal, as the reply text states.
        return "Streak ${Analytics.weekStreak(Repo.history)} week(s) with at least one workout, " +
            "${Analytics.weekStreak(Repo.history, Settings.weeklyGoal)} week(s) hitting the goal of ${Settings.weeklyGoal}. " +
            "This week ${weeks[0]}. Last 8 weeks newest first: ${weeks.joinToString(", ")}."
    }

    /**
     * The type defaults to weight and must be one of the keys in MetricTypes.all. days is clamped
     * to 1..3650, default 90. Entries in the window are sorted oldest first, so the first and last
     * entries give the change.
     */
    private fun bodyMetrics(a: JsonObject): String {
        val type = (a.str("type") ?: "weight").lowercase()
        if (MetricTypes.all.none { it.first == type }) {
            return "Unknown type. Use ${MetricTypes.all.joinToString(", ") { it.first }}."
        }
        val days = (a.int("days") ?: 90).coerceIn(1, 3650)
        val from = System.currentTimeMillis() - days * 86_400_000L
        val list = Repo.metrics.filter { it.type == type && it.at >= from }.sortedBy { it.at }
        if (list.isEmpty()) return "No $type entries in that window."
        val isW = type == "weight"
        // Weight values go through Settings.showU and follow the app unit. bodyfat prints with %,
        // and every other type prints with cm.
        fun v(x: Double) = if (isW) Settings.showU(x) else "${Calc.fmt(x)} ${if (type == "bodyfat") "%" else "cm"}"
        val latest = list.last()
        val first = list.first()
        val out = buildString {
            append("${MetricTypes.label(type)}: latest ${v(latest.value)} (${day(latest.at)}), " +
                "first ${v(first.value)}, change ")
            // The change is latest minus first, so a loss comes out negative. For weight the app
            // unit is appended; other types show the bare difference.
            append(if (isW) "${Settings.show(latest.value - first.value)}${Settings.unit}"
                else Calc.fmt(latest.value - first.value))
            append(", ${list.size} entries.")
            // The smoothed trend is the last value of an EMA over the window, and it needs at
            // least three weight entries.
            if (isW && list.size >= 3) {
                val ema = Analytics.ema(list.map { it.value }).last()
                append(" Smoothed trend ${v(ema)}.")
            }
            // The slope uses all weight metrics over a 28-day span ending today, whatever the days
            // argument is. It is left out when weightSlopePerWeek returns null.
            if (isW) NutritionMath.weightSlopePerWeek(Repo.metrics, LocalDate.now().toEpochDay(), 28)?.let {
                append(" Slope ${Settings.show(it.toDouble())} ${Settings.unit}/week over 4 weeks.")
            }
            // Ends with the six newest entries, printed oldest first.
            append("\nRecent: " + list.takeLast(6).joinToString(", ") { "${day(it.at)} ${v(it.value)}" })
        }
        return ToolKit.cap(out)
    }

    /**
     * Templates are sorted by name and limited to 40 lines.
     */
    private fun templateList(): String {
        if (Repo.templates.isEmpty()) return "No templates yet."
        return ToolKit.lines(Repo.templates.sortedBy { it.name }.map {
            "- ${it.name}: ${it.exercises.size} exercise(s)"
        }, 40)
    }

    /**
     * tpl() prefers an exact case-insensitive name and otherwise takes the first template whose
     * name contains the text.
     */
    private fun templateDetail(a: JsonObject): String {
        val n = a.str("template") ?: return "template is required."
        val t = tpl(n) ?: return "No template named \"$n\"."
        return ToolKit.cap(buildString {
            append(t.name + (if (t.notes.isBlank()) "" else " (${t.notes.take(100)})"))
            append("\n" + t.exercises.joinToString("\n") { wx ->
                val sets = wx.sets.size
                // The rep range comes from the first planned set only. A min of 8 and max of 12
                // prints "8-12", while 5 and 5 prints "5", so a line reads like "3 x 8-12".
                val reps = wx.sets.firstOrNull()?.let {
                    if (it.repMin == it.repMax) "${it.repMin}" else "${it.repMin}-${it.repMax}"
                } ?: "?"
                "- ${exName(wx.exerciseId)}: $sets x $reps" +
                    (if (wx.progression.kind == "none") "" else ", progression ${wx.progression.kind}")
            })
        })
    }

    /**
     * Checks the type the same way bodyMetrics does. For weight, kgOf converts with the unit
     * argument or the app unit, and the converted value is what gets stored; other types store the
     * number as given. The 0 to 1000 bound is applied after conversion, so 2000 lb (about 907 kg)
     * passes.
     */
    private fun bodyAdd(a: JsonObject): String {
        val type = (a.str("type") ?: "weight").lowercase()
        if (MetricTypes.all.none { it.first == type }) {
            return "Unknown type. Use ${MetricTypes.all.joinToString(", ") { it.first }}."
        }
        val v = a.num("value") ?: return "value is required."
        val kg = if (type == "weight") kgOf(a, "value") ?: return "value is required." else v
        if (kg <= 0 || kg > 1000) return "That value looks wrong."
        Repo.addMetric(type, kg)
        return "Logged ${MetricTypes.label(type)}: " +
            (if (type == "weight") Settings.showU(kg) else Calc.fmt(kg)) + "."
    }

    /**
     * Removes only the most recent entry of the type, as Repo.latestMetric chooses it. The type is
     * lowercased but not checked against MetricTypes.
     */
    private fun bodyDelete(a: JsonObject): String {
        val type = a.str("type")?.lowercase() ?: return "type is required."
        val m = Repo.latestMetric(type) ?: return "No $type entries."
        Repo.deleteMetric(m.id)
        return "Deleted the ${day(m.at)} ${MetricTypes.label(type)} entry."
    }

    /**
     * Returns kilograms. A unit of "lb" always converts, a missing unit converts when the app is
     * set to pounds, and any other unit text, "kg" included, leaves the number as it is. For
     * example, weight 135 with no unit in a pound app becomes Calc.lbToKg(135). A missing number
     * gives null.
     */
    private fun kgOf(a: JsonObject, key: String = "weight") =
        a.num(key)?.let {
            val unit = a.str("unit")?.lowercase()
            when {
                unit == "lb" -> Calc.lbToKg(it)
                unit == null && Settings.isLb -> Calc.lbToKg(it)
                else -> it
            }
        }

    /**
     * The workout comes from pick(), by id or by 1-based index. Without a name argument, the
     * workout title becomes the template name.
     */
    private fun templateFromWorkout(a: JsonObject): String {
        val w = pick(a) ?: return "No such workout."
        val name = a.str("name") ?: w.title
        Repo.templateFromWorkout(w, name)
        return "Saved template \"$name\" from ${w.title}."
    }

    /**
     * Deletes by the resolved template's id, so a partial name deletes the first template whose
     * name contains it.
     */
    private fun templateDelete(a: JsonObject): String {
        val n = a.str("template") ?: return "template is required."
        val t = tpl(n) ?: return "No template named \"$n\"."
        Repo.deleteTemplate(t.id)
        return "Deleted template \"${t.name}\"."
    }

    /**
     * Programs are sorted by name. Only an active program with days shows a next day, taken from
     * its pointer clamped into the day range; for example, pointer 5 on a 3-day program shows the
     * third day. Programs whose origin is "assistant" are tagged.
     */
    private fun programList(): String {
        val ps = Repo.programs
        if (ps.isEmpty()) return "No programs or splits yet."
        return ToolKit.lines(ps.sortedBy { it.name }.map { p ->
            val next = if (p.active && p.days.isNotEmpty())
                " \u00b7 next: ${p.days[p.pointer.coerceIn(0, p.days.lastIndex)].label}" else ""
            "- ${p.name}${if (p.origin == "assistant") " (from assistant)" else ""}" +
                "${if (p.active) " [active]" else ""}: ${p.days.joinToString(", ") { it.label }}$next"
        }, 20)
    }

    /**
     * A program without days is refused before Repo.startProgram is called. The reply names the
     * first day, matching the tool description, which says the program starts at day 1.
     */
    private fun programActivate(a: JsonObject): String {
        val pn = a.str("program") ?: return "program is required."
        val p = prog(pn) ?: return "No program named \"$pn\"."
        if (p.days.isEmpty()) return "That program has no days."
        Repo.startProgram(p.id)
        return "Activated \"${p.name}\", next day: ${p.days.first().label}."
    }

    /**
     * prog() resolves names like tpl(): an exact case-insensitive match first, then a substring,
     * so a partial name deletes the first program that matches.
     */
    private fun programDelete(a: JsonObject): String {
        val pn = a.str("program") ?: return "program is required."
        val p = prog(pn) ?: return "No program named \"$pn\"."
        Repo.deleteProgram(p.id)
        return "Deleted program \"${p.name}\"."
    }

    /**
     * nextDay() gives the program, a day index and an optional template. A blank day label falls
     * back to the template name, then to "Day n" counted from 1.
     */
    private fun planNext(): String {
        val (p, d, t) = Repo.nextDay()
            ?: return "No active program. Activate one with gym_program_activate."
        val label = p.days[d].label.ifBlank { t?.name ?: "Day ${d + 1}" }
        t ?: return "Next: $label (${p.name}), no template attached."
        return ToolKit.cap("Next: $label (${p.name})\n" +
            t.exercises.joinToString("\n") { planExerciseLine(it) })
    }

    /**
     * Groups the planned sets from Repo.planSets by their (weight, reps) pair, in order of first
     * appearance. For example, three sets of 8 at 60 and one of 10 at 50 print as "3 x 8 @ 60" and
     * "1 x 10 @ 50", with each weight shown through showU. A missing weight drops the @ part, and
     * missing reps print "?".
     */
    private fun planExerciseLine(wx: TemplateExercise): String {
        val name = exName(wx.exerciseId)
        val groups = Repo.planSets(wx).groupBy { s -> Pair(s.weight, s.reps) }
        val parts = groups.entries.joinToString(", ") { (k, sets) ->
            val w = k.first?.let { " @ ${Settings.showU(it)}" } ?: ""
            "${sets.size} x ${k.second ?: "?"}$w"
        }
        return "- $name: $parts"
    }

    /**
     * Looks for an exact case-insensitive name first, and otherwise the first program whose name
     * contains the text.
     */
    private fun prog(n: String): Program? =
        Repo.programs.firstOrNull { it.name.equals(n, true) }
            ?: Repo.programs.firstOrNull { it.name.contains(n, true) }


    /**
     * Gathers the signals that GymInsights.deload turns into the reply: the week streak, the
     * volumes of the last four weeks, how many lifts regressed out of those tracked, and the mean
     * RPE of last week's working sets.
     */
    private fun deload(): String {
        val now = System.currentTimeMillis()
        // Per lift: are the last two e1RM sessions below 97% of the best before them?
        val cutoff = now - 60L * 86_400_000L
        var liftsRegressed = 0; var liftsTracked = 0
        for (ex in Repo.exercises.values) {
            // Lifts with fewer than four e1RM points in the last 60 days are skipped and not
            // counted as tracked.
            val series = e1SeriesOf(ex.id).filter { it.first >= cutoff }.map { it.second }
            if (series.size < 4) continue
            liftsTracked++
            val prior = series.dropLast(2).max()
            if (series.takeLast(2).all { it < prior * 0.97 }) liftsRegressed++
        }
        // Mean RPE of non-warmup sets over the last week
        val wk = now - 7L * 86_400_000L
        // Only done sets that are not typed "warmup" and that carry an RPE count. The mean is
        // passed only when there are at least three such values; otherwise null is passed.
        val rpes = done().filter { it.startedAt >= wk }
            .flatMap { w -> w.exercises.flatMap { it.sets } }
            .filter { it.done && it.type != "warmup" }
            .mapNotNull { it.rpe }
        // deltas holds the volume values of the last four weeks from Analytics.weeklyVolume, with
        // the week starts dropped.
        val deltas = Analytics.weeklyVolume(Repo.history, Repo.exercises, 4, types = Repo.setTypes)
            .map { it.second }
        return GymInsights.deload(
            Analytics.weekStreak(Repo.history), deltas,
            liftsRegressed, liftsTracked,
            rpes.takeIf { it.size >= 3 }?.average())
    }

    /**
     * pick() resolves the target. An id may match any workout in history, while an index only
     * counts finished ones.
     */
    private fun delete(a: JsonObject): String {
        val w = pick(a) ?: return "No such workout."
        Repo.deleteWorkout(w.id); return "Deleted ${w.title} from ${day(w.startedAt)}."
    }

    /**
     * Refuses while a workout is active. A named template wins. Otherwise the active program's
     * next day starts from its template, passing the program id and day index. With no program, or
     * a day with no template, an empty workout starts. The workout screen link is opened in every
     * case that starts a workout, and its result is not checked.
     */
    private fun startWorkout(template: String?): String {
        Repo.active?.let { return "A workout is already active (${it.title}). Finish it first." }
        val w: Workout = if (template != null) {
            val t = tpl(template) ?: return "No template named \"$template\"."
            Repo.startFromTemplate(t)
        } else {
            val nd = Repo.nextDay()
            if (nd != null) {
                val (p, idx, t) = nd
                t?.let { Repo.startFromTemplate(it, p.id, idx) } ?: Repo.start()
            } else Repo.start()
        }
        GymEnv.openLink(Uri.parse("keelgym://workout"))
        return "Started \"${w.title}\" with ${w.exercises.size} exercise(s)."
    }

    private fun addExercise(a: JsonObject): String {
        // Checks for an active workout before resolving the name, so that error comes first.
        Repo.active ?: return "No active workout. Call gym_start_workout first."
        val (e, err) = needEx(a)
        e ?: return err!!
        Repo.addExercise(e.id); return "Added ${e.name}."
    }

    /**
     * When the exercise appears more than once, its last entry is removed along with that entry's
     * sets.
     */
    private fun removeExercise(a: JsonObject): String {
        val w = Repo.active ?: return "No active workout."
        val (e, err) = needEx(a)
        e ?: return err!!
        val wx = w.exercises.lastOrNull { it.exerciseId == e.id }
            ?: return "${e.name} is not in the workout."
        Repo.removeExercise(wx.id); return "Removed ${e.name}."
    }

    /**
     * Either reps or seconds is required. The weight is optional and goes through kgOf, so it is
     * stored in kilograms.
     */
    private fun logSet(a: JsonObject): String {
        val w = Repo.active ?: return "No active workout. Call gym_start_workout first."
        val (e, err) = needEx(a)
        e ?: return err!!
        val reps = a.int("reps")
        val sec = a.int("seconds")
        if (reps == null && sec == null) return "reps (or seconds) is required."
        val w_kg = kgOf(a)
        var wx = w.exercises.lastOrNull { it.exerciseId == e.id }
        // w was read before the add, so the active workout is read again and its last exercise is
        // taken as the one just added.
        if (wx == null) { Repo.addExercise(e.id); wx = Repo.active?.exercises?.lastOrNull() ?: return "Could not add the exercise." }
        // Fill the first open set if there is one, else append a new set.
        val openSet = wx.sets.firstOrNull { !it.done }
        // Reusing the open set's id lets updateSet replace that row in place; otherwise the new
        // set gets a fresh Repo.id() and is appended. The type defaults to working and the note to
        // empty, and the entry is built already logged and stamped with the current time.
        val set = SetEntry(
            openSet?.id ?: Repo.id(),
            a.str("type") ?: "working",
            w_kg, reps, sec, null,
            a.num("rpe"),
            a.int("rir"),
            null, "both",
            a.str("note") ?: "",
            true, System.currentTimeMillis(),
        )
        if (openSet != null) Repo.updateSet(wx.id, openSet.id) { set }
        else Repo.updateExercise(wx.id) { it.copy(sets = it.sets + set) }
        // The reply joins only the parts that were given: the weight, then xReps, then the seconds
        // for timed sets.
        return "Logged ${e.name}: " + listOfNotNull(
            w_kg?.let { Settings.showU(it) }, reps?.let { "x$it" }, sec?.let { "${it}s" },
        ).joinToString(" ") + "."
    }

    /**
     * With a set number, the set is found by 1-based position in the named exercise, or in the
     * exercise of the last logged set, and it may be a set not yet done. Without a number, the
     * last done set is edited, optionally within the named exercise.
     */
    private fun editSet(a: JsonObject): String {
        val w = Repo.active ?: return "No active workout."
        val exArg = a.str("exercise")
        val ex = exArg?.let { findEx(it) ?: return "Unknown exercise \"$it\"." }
        val num = a.int("set")
        val target: Pair<WorkoutExercise, SetEntry> = if (num != null) {
            val wx = (if (ex != null) w.exercises.lastOrNull { it.exerciseId == ex.id }
                      else lastDone(w, null)?.first)
                ?: return "No such exercise in the workout."
            wx to (wx.sets.getOrNull(num - 1) ?: return "No set $num.")
        } else {
            lastDone(w, ex) ?: return "No logged set to edit."
        }
        val (wx, s) = target
        val kg = kgOf(a)
        // At least one change is required. reps counts only when a.int returns a value for it.
        if (kg == null && a.int("reps") == null && a.num("rpe") == null &&
            a.str("type") == null && a.str("note") == null) {
            return "Give weight, reps, rpe, type or note."
        }
        // Each field keeps its current value unless a new one is given. Seconds and RIR cannot be
        // changed here.
        Repo.updateSet(wx.id, s.id) { cur ->
            cur.copy(
                weight = kg ?: cur.weight,
                reps = a.int("reps") ?: cur.reps,
                rpe = a.num("rpe") ?: cur.rpe,
                type = a.str("type") ?: cur.type,
                note = a.str("note") ?: cur.note,
            )
        }
        // s is the snapshot from before the edit, so the set is read back from Repo.active to show
        // its new values.
        val after = Repo.active?.exercises?.firstOrNull { it.id == wx.id }?.sets?.firstOrNull { it.id == s.id }
        return "Updated ${exName(wx.exerciseId)}: ${after?.let { setTxt(it) } ?: ""}."
    }

    /**
     * Keeps the last done set as a row but marks it not done and clears its time. The reply shows
     * the set's values from before the change.
     */
    private fun undoLastSet(): String {
        val w = Repo.active ?: return "No active workout."
        val (wx, s) = lastDone(w, null) ?: return "No logged set to undo."
        Repo.updateSet(wx.id, s.id) { it.copy(done = false, doneAt = 0) }
        return "Un-logged the last ${exName(wx.exerciseId)} set (${setTxt(s)})."
    }

    /**
     * Removes the same set that undo would pick: the done set with the latest time.
     */
    private fun deleteLastSet(): String {
        val w = Repo.active ?: return "No active workout."
        val (wx, s) = lastDone(w, null) ?: return "No logged set to delete."
        Repo.removeSet(wx.id, s.id)
        return "Deleted the last ${exName(wx.exerciseId)} set (${setTxt(s)})."
    }

    /**
     * Judging by its reply text, finishActive returns null when no sets were logged. The count
     * covers every set of the saved workout.
     */
    private fun finish(): String {
        Repo.active ?: return "No active workout."
        val w = Repo.finishActive() ?: return "Nothing to save: no sets were logged."
        return "Saved \"${w.title}\" with ${w.exercises.sumOf { it.sets.size }} set(s)."
    }

    private fun discard(): String {
        val w = Repo.active ?: return "No active workout."
        Repo.discardActive(); return "Discarded \"${w.title}\"."
    }

    /**
     * remainingMs is in milliseconds, and only whole seconds are passed to Calc.clock.
     */
    private fun restStatus(): String =
        if (RestTimer.running) "Rest timer running: ${Calc.clock((RestTimer.remainingMs() / 1000).toInt())} left. " +
            "Default rest ${Settings.restDefault}s."
        else "Rest timer is not running. Default rest ${Settings.restDefault}s."

    /**
     * Seconds default to Settings.restDefault and are clamped to 5..3600, so 2 becomes 5.
     */
    private fun restStart(a: JsonObject): String {
        val s = (a.int("seconds") ?: Settings.restDefault).coerceIn(5, 3600)
        RestTimer.start(GymEnv.app, s)
        return "Rest timer started for ${s}s."
    }

    /**
     * Acts only on a running timer. Adds 30 seconds by default, clamped to 1..600.
     */
    private fun restAdd(a: JsonObject): String {
        if (!RestTimer.running) return "Rest timer is not running."
        val s = (a.int("seconds") ?: 30).coerceIn(1, 600)
        RestTimer.add(GymEnv.app, s); return "Added ${s}s."
    }

    private fun restStop(): String {
        if (!RestTimer.running) return "Rest timer is not running."
        RestTimer.stop(GymEnv.app); return "Rest timer stopped."
    }

    /**
     * Sessions are sorted newest first and can be limited to one exercise.
     */
    private fun barSummary(a: JsonObject): String {
        val name = a.str("exercise")
        val ex = name?.let { findEx(it) ?: return "Unknown exercise \"$name\"." }
        val sessions = Repo.barSessions
            .filter { ex == null || it.exerciseId == ex.id }
            .sortedByDescending { it.at }
        if (sessions.isEmpty()) return "No bar tracking sessions yet."
        // The limit is clamped to 1..30, default 8.
        val n = (a.int("limit") ?: 8).coerceIn(1, 30)
        // Mean speed is the average of each rep's mcv, and 0.0 when there are no reps. A negative
        // quality is left out of the line.
        val lines = sessions.take(n).map { s ->
            val mv = if (s.reps.isEmpty()) 0.0 else s.reps.map { it.mcv }.average()
            val q = if (s.quality >= 0) ", quality ${s.quality}" else ""
            "${day(s.at)} ${exName(s.exerciseId)} ${Settings.showU(s.loadKg.takeIf { it > 0 })}: " +
                "${s.reps.size} rep(s), mean speed ${"%.2f".format(mv)} m/s, " +
                "velocity loss ${"%.0f".format(s.velocityLossPct)}%$q"
        }
        val more = if (sessions.size > n) listOf("...and ${sessions.size - n} more") else emptyList()
        return ToolKit.lines(more + lines, 40)
    }

    /**
     * Stops early only when nothing is logged and no target is set. The per-entry list shows only
     * entries with calories or protein above zero, with calories rounded.
     */
    private fun nutritionToday(): String {
        val p = Repo.nutritionPlan?.targets ?: Targets()
        val entries = NutritionMath.forDay(Repo.food, LocalDate.now().toEpochDay())
        if (entries.isEmpty() && !NutritionMath.hasTargets(p)) return "Nothing logged today and no targets set."
        return buildString {
            append("Today: " + NutritionMath.line(NutritionMath.total(entries), p) + ".")
            entries.filter { it.kcal > 0 || it.proteinG > 0 }.forEach {
                append("\n- ${it.name}: ${Calc.fmt(Math.round(it.kcal).toDouble())} kcal")
            }
        }.let { ToolKit.cap(it) }
    }

    /**
     * A date that fails to parse is an error, while a missing date means today. Entries print with
     * the last 8 characters of their id, which gym_nutrition_delete accepts through its suffix
     * match.
     */
    private fun nutritionLog(a: JsonObject): String {
        val day = a.str("date")?.let { dateArg(a) ?: return "date must be yyyy-mm-dd." }
            ?: LocalDate.now().toEpochDay()
        val entries = NutritionMath.forDay(Repo.food, day)
        if (entries.isEmpty()) return "No food logged for ${LocalDate.ofEpochDay(day)}."
        return ToolKit.lines(entries.map {
            "${it.id.takeLast(8)}: ${it.name}${if (it.meal.isBlank()) "" else " (${it.meal})"} " +
                "${Math.round(it.kcal)} kcal, P${Math.round(it.proteinG)} " +
                "C${Math.round(it.carbsG)} F${Math.round(it.fatG)}" +
                (if (it.waterMl > 0) ", ${Math.round(it.waterMl)} ml" else "")
        }, 40)
    }

    /** The date argument as an epoch day, or null when missing or not yyyy-mm-dd. */
    private fun dateArg(a: JsonObject): Long? {
        val s = a.str("date") ?: return null
        // LocalDate.parse expects ISO yyyy-mm-dd, and any parse exception becomes null.
        return runCatching { LocalDate.parse(s).toEpochDay() }.getOrNull()
    }

    /**
     * Averages over the n days ending today, with n clamped to 1..90, default 7. Days on target
     * are reported only when the calorie target is above zero.
     */
    private fun nutritionWeek(a: JsonObject): String {
        val n = (a.int("days") ?: 7).coerceIn(1, 90)
        val to = LocalDate.now().toEpochDay()
        val avg = NutritionMath.averages(Repo.food, to, n)
        val p = Repo.nutritionPlan?.targets ?: Targets()
        if (avg.daysLogged == 0) return "No food logged in the last $n days."
        val onTarget = NutritionMath.daysOnTarget(NutritionMath.series(Repo.food, to, n), p.calories)
        return "Last $n days, ${avg.daysLogged} logged: average " +
            "${Math.round(avg.avg.kcal)} kcal, protein ${Math.round(avg.avg.proteinG)} g, " +
            "carbs ${Math.round(avg.avg.carbsG)} g, fat ${Math.round(avg.avg.fatG)} g" +
            (if (avg.avg.waterMl > 0) ", water ${Math.round(avg.avg.waterMl)} ml" else "") +
            (if (p.calories > 0) ". On calorie target $onTarget day(s)." else ".")
    }

    /**
     * All targets print rounded to whole numbers.
     */
    private fun targetsGet(): String {
        val p = Repo.nutritionPlan?.targets ?: Targets()
        if (!NutritionMath.hasTargets(p)) return "No targets set."
        return "Targets: ${Math.round(p.calories)} kcal, protein ${Math.round(p.proteinG)} g, " +
            "carbs ${Math.round(p.carbsG)} g, fat ${Math.round(p.fatG)} g, " +
            "fiber ${Math.round(p.fiberG)} g, water ${Math.round(p.waterMl)} ml."
    }

    /**
     * Only the values that are given replace the current targets, and each one passes through
     * NutritionMath.clean. The reply comes from targetsGet, so it shows the saved result.
     */
    private fun targetsSet(a: JsonObject): String {
        val keys = listOf("calories", "proteinG", "carbsG", "fatG", "fiberG", "waterMl")
        if (keys.none { a.num(it) != null }) {
            return "Give at least one of ${keys.joinToString(", ")}."
        }
        // A missing plan starts from a default NutritionPlan.
        val plan = Repo.nutritionPlan ?: NutritionPlan()
        val t = plan.targets
        Repo.savePlan(plan.copy(targets = Targets(
            calories = a.num("calories")?.let { NutritionMath.clean(it) } ?: t.calories,
            proteinG = a.num("proteinG")?.let { NutritionMath.clean(it) } ?: t.proteinG,
            carbsG = a.num("carbsG")?.let { NutritionMath.clean(it) } ?: t.carbsG,
            fatG = a.num("fatG")?.let { NutritionMath.clean(it) } ?: t.fatG,
            fiberG = a.num("fiberG")?.let { NutritionMath.clean(it) } ?: t.fiberG,
            waterMl = a.num("waterMl")?.let { NutritionMath.clean(it) } ?: t.waterMl,
        )))
        return targetsGet()
    }

    /**
     * Each meal line shows the name, an optional time, the items with grams when above zero, and
     * the meal's calorie total from mealTotals.
     */
    private fun mealPlan(): String {
        val plan = Repo.nutritionPlan ?: return "No meal plan."
        if (plan.meals.isEmpty()) return "The plan has targets but no meals."
        return ToolKit.cap(plan.meals.joinToString("\n") { m ->
            val t = NutritionMath.mealTotals(m)
            "${m.name}${if (m.time.isBlank()) "" else " ${m.time}"}: " +
                m.items.joinToString(", ") { "${it.food}${if (it.grams > 0) " ${Math.round(it.grams)} g" else ""}" } +
                " (${Math.round(t.kcal)} kcal)"
        })
    }

    /**
     * Accepts the aliases food, calories, protein, carbs and fat. At least one of calories,
     * protein, carbs, fat or water must be given, so fiber or grams alone are refused.
     */
    private fun nutritionLogAdd(a: JsonObject): String {
        val name = a.str("name") ?: a.str("food") ?: "Food"
        val kcal = a.num("kcal") ?: a.num("calories")
        val pro = a.num("proteinG") ?: a.num("protein")
        val carbs = a.num("carbsG") ?: a.num("carbs")
        val fat = a.num("fatG") ?: a.num("fat")
        val water = a.num("waterMl")
        if (kcal == null && pro == null && carbs == null && fat == null && water == null)
            return "kcal (or proteinG, carbsG, fatG, waterMl) is required."
        // A missing or unparsable date falls back to today without an error, unlike nutritionLog,
        // which rejects a bad date.
        val day = dateArg(a) ?: LocalDate.now().toEpochDay()
        val st = NutritionMath.status(a.str("status"))
        // Text fields are cut to length: name 80, meal 30, portion 60 and note 300 characters. The
        // id comes from Repo.foodId for that day, and source is set to "tool".
        val e = FoodEntry(
            id = Repo.foodId(day),
            day = day,
            at = NutritionMath.timeOnDay(day, a.str("time")),
            name = name.take(80),
            meal = (a.str("meal") ?: "").take(30),
            grams = NutritionMath.clean(a.num("grams")),
            kcal = NutritionMath.clean(kcal),
            proteinG = NutritionMath.clean(pro),
            carbsG = NutritionMath.clean(carbs),
            fatG = NutritionMath.clean(fat),
            fiberG = NutritionMath.clean(a.num("fiberG")),
            waterMl = NutritionMath.clean(water),
            source = "tool",
            portion = (a.str("portion") ?: "").take(60),
            status = st,
            note = (a.str("note") ?: "").take(300),
        )
        Repo.addFood(e)
        // Planned entries return early, without a day total.
        if (e.status == "planned") return "Planned ${e.name} (not counted as eaten)."
        val t = NutritionMath.total(NutritionMath.forDay(Repo.food, day))
        val p = Repo.nutritionPlan?.targets ?: Targets()
        // The total line is cut before ", protein", so only the part ahead of it is shown.
        return "Logged ${e.name}: ${NutritionMath.line(t, p).substringBefore(", protein")} for that day."
    }

    /**
     * "last" picks today's entry with the latest time. Any other id matches a full id or the end
     * of one, so the 8-character ids from gym_nutrition_log work, and the first match wins.
     */
    private fun nutritionDelete(a: JsonObject): String {
        val id = a.str("id") ?: return "id is required."
        val e = if (id == "last")
            NutritionMath.forDay(Repo.food, LocalDate.now().toEpochDay()).maxByOrNull { it.at }
        else Repo.food.firstOrNull { it.id == id || it.id.endsWith(id) }
        e ?: return "No such food entry."
        Repo.deleteFood(e.id); return "Deleted ${e.name}."
    }

    /**
     * Lists the current values of most settings. restSound, restVibrate and voiceCue can be set
     * but are not shown here.
     */
    private fun settingsGet(): String =
        "Unit ${Settings.unit}, formula ${Settings.formula}, rest ${Settings.restDefault}s " +
            "(auto ${Settings.autoRest}), weekly goal ${Settings.weeklyGoal}, " +
            "bar ${Settings.barKg} kg, plate step ${Settings.plateStep}, " +
            "plates ${Settings.plates.joinToString("/") { Calc.fmt(it) }}, form analysis ${Settings.formAnalysis}, " +
            "keep awake ${Settings.keepAwake}."

    /**
     * The value is read both as a boolean and as a number, and each key uses the form it needs. An
     * unknown key returns an error and changes nothing.
     */
    private fun settingSet(a: JsonObject): String {
        val key = a.str("key") ?: return "key is required."
        val raw = a.str("value") ?: return "value is required."
        val b = a.bool("value")
        val n = raw.toDoubleOrNull()
        var shown = raw
        // Numeric keys are clamped. restDefault (5..1800) and weeklyGoal (1..14) are also cut to
        // whole numbers, so 90.7 becomes 90. barKg is clamped to 0..50 and plateStep to 0.25..25.
        when (key) {
            "unit" -> {
                if (raw != "kg" && raw != "lb") return "unit must be kg or lb."
                Settings.putUnit(raw)
            }
            "formula" -> {
                if (raw !in listOf("epley", "brzycki", "lombardi")) return "formula must be epley, brzycki or lombardi."
                Settings.putFormula(raw)
            }
            "restDefault" -> Settings.putRest((n ?: return "Number needed.").toInt().coerceIn(5, 1800).also { shown = "$it" })
            "autoRest" -> Settings.putAutoRest(b ?: return "true or false needed.")
            "restSound" -> Settings.putRestSound(b ?: return "true or false needed.")
            "restVibrate" -> Settings.putRestVibrate(b ?: return "true or false needed.")
            "keepAwake" -> Settings.putKeepAwake(b ?: return "true or false needed.")
            "weeklyGoal" -> Settings.putWeeklyGoal((n ?: return "Number needed.").toInt().coerceIn(1, 14).also { shown = "$it" })
            "barKg" -> Settings.putBar((n ?: return "Number needed.").coerceIn(0.0, 50.0).also { shown = "$it" })
            "plateStep" -> Settings.putPlateStep((n ?: return "Number needed.").coerceIn(0.25, 25.0).also { shown = "$it" })
            "formAnalysis" -> Settings.putFormAnalysis(b ?: return "true or false needed.")
            "voiceCue" -> Settings.putVoiceCue(b ?: return "true or false needed.")
            else -> return "Unknown or protected setting \"$key\"."
        }
        // The reply shows the value after clamping and truncation. For example, restDefault 4000 is
        // stored and reported as 1800.
        return "Set $key to $shown."
    }

    private fun open(a: JsonObject): String {
        val screen = a.str("screen")?.lowercase()
            ?: return "screen is required."
        if (screen !in screens) {
            return "Unknown screen. Use ${screens.joinToString(", ")}."
        }
        val ok = GymEnv.openLink(Uri.parse("keelgym://$screen"))
        return if (ok) "Opened $screen." else "Could not open $screen."
    }

    /**
     * Passes the whole history, exercise library, metrics, bar sessions, food log and targets to
     * Ask.answer, along with the formula, set types and unit flag. The answer is capped.
     */
    private fun ask(q: String?): String {
        if (q == null) return "question is required, for example \"how is my bench press going?\"."
        return ToolKit.cap(Ask.answer(q, AskData(
            workouts = Repo.history,
            exercises = Repo.exercises,
            metrics = Repo.metrics,
            bar = Repo.barSessions,
            formula = Settings.formula,
            types = Repo.setTypes,
            lb = Settings.isLb,
            food = Repo.food,
            targets = Repo.nutritionPlan?.targets ?: Targets(),
        )))
    }

    /**
     * Reads HealthVault.peek for the app context. It counts compounds not archived and all logged
     * doses, and shows the time of the latest dose. It then lists each result of the newest panel,
     * using the marker's name and unit when Markers.find knows the key. Any non-zero status from
     * Markers.status flags the value.
     */
    private fun healthSummary(): String {
        val data = HealthVault.peek(GymEnv.app)
        val sb = StringBuilder("Health log summary (read-only, enabled by the owner):\n")
        sb.append("Compounds tracked: ${data.compounds.count { !it.archived }}; " +
            "doses logged: ${data.doses.size}; last dose: ")
        sb.append(data.doses.maxByOrNull { it.at }
            ?.let { SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(it.at)) } ?: "none")
        sb.append('\n')
        data.panels.maxByOrNull { it.at }?.let { panel ->
            sb.append("Latest bloodwork " +
                SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(panel.at)) + ":\n")
            for ((key, value) in panel.results) {
                val marker = Markers.find(key)
                val status = Markers.status(data, key, value)
                val unit = marker?.unit ?: ""
                val flag = if (status != 0) " (outside the typical range)" else ""
                sb.append("- ${marker?.name ?: key}: ${Calc.fmt(value)} $unit$flag\n")
            }
        }
        sb.append("This tool reports what was logged. It does not give dosing advice.")
        return ToolKit.cap(sb.toString())
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    private fun done() = Repo.history.filter { it.status == "done" }

    /**
     * Weekday, day of month and short month in the device locale, with no year or time.
     */
    private fun day(ms: Long) = SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(Date(ms))

    private fun exName(id: String) = Repo.name(id)

    /**
     * An id searches all of history. Otherwise index 1 means the first finished workout, and an
     * index of 0 or below, or past the end, gives null.
     */
    private fun pick(a: JsonObject): Workout? {
        val id = a.str("id")
        if (id != null) return Repo.history.firstOrNull { it.id == id }
        val i = ((a.int("index") ?: 1) - 1)
        return done().getOrNull(i)
    }

    /**
     * An exact case-insensitive name wins; otherwise the first template whose name contains the
     * text.
     */
    private fun tpl(n: String) =
        Repo.templates.firstOrNull { it.name.equals(n, true) }
            ?: Repo.templates.firstOrNull { it.name.contains(n, true) }

    /**
     * Tries Repo.findByName first, then the first library exercise whose name contains the text,
     * ignoring case.
     */
    private fun findEx(n: String): Exercise? = Repo.findByName(n)
        ?: Repo.exercises.values.firstOrNull { it.name.contains(n, true) }

    /**
     * Returns a pair so callers can hand the error text straight back as their reply.
     */
    private fun needEx(a: JsonObject): Pair<Exercise?, String?> {
        val n = a.str("exercise") ?: return null to "exercise is required."
        val e = findEx(n) ?: return null to "Unknown exercise \"$n\"."
        return e to null
    }

    /** e1RM per session as the app's own analytics compute it. */
    private fun e1SeriesOf(id: String) =
        Analytics.e1rmSeries(Repo.history, id, Repo.exercises[id], Settings.formula, Repo.setTypes)

    /**
     * Drops the timestamps and keeps only the e1RM values, in series order.
     */
    private fun e1Values(id: String) = e1SeriesOf(id).map { it.second }

    /** The done set with the latest doneAt, optionally limited to one exercise. */
    private fun lastDone(w: Workout, ex: Exercise?) = w.exercises
        .filter { ex == null || it.exerciseId == ex.id }
        .flatMap { we -> we.sets.filter { it.done }.map { we to it } }
        .maxByOrNull { it.second.doneAt }

    private fun setTxt(s: SetEntry): String {
        val tag = SetTypes.find(s.type, Repo.setTypes).short.let { if (it.isBlank()) "" else "[$it] " }
        return tag + listOfNotNull(
            s.weight?.let { "${Settings.show(it)}${Settings.unit}" },
            s.reps?.let { "x$it" },
            s.timeSec?.let { "${it}s" },
            s.rpe?.let { "@${Calc.fmt(it)}" },
        ).joinToString(" ")
    }

    /**
     * The header shows the title and start time, plus the duration in whole minutes when the end
     * time is after the start. Only done sets are listed, and the form estimate is the mean score
     * of the sets that are not low-confidence, cut to a whole number.
     */
    private fun wText(w: Workout): String = buildString {
        val fmt = SimpleDateFormat("EEE d MMM HH:mm", Locale.getDefault())
        append("${w.title} \u00b7 ${fmt.format(Date(w.startedAt))}")
        if (w.endedAt > w.startedAt) append(" \u00b7 ${(w.endedAt - w.startedAt) / 60_000} min")
        append('\n')
        // Form scores from low-confidence estimates are left out.
        w.exercises.forEach { wx ->
            append("- ${exName(wx.exerciseId)}: " +
                wx.sets.filter { it.done }.joinToString(", ") { setTxt(it) })
            val formScores = wx.sets.mapNotNull { it.form }.filter { !it.lowConfidence }
                .takeIf { it.isNotEmpty() }
            if (formScores != null) {
                append(" (heuristic form estimate ~${formScores.map { it.score }.average().toInt()}, " +
                    "one camera, not a coach)")
            }
            append('\n')
        }
    }.trim().let { ToolKit.cap(it) }

    /**
     * Includes every tool, the health tool among them, whatever the flag is.
     */
    val names: List<String> get() = all.map { it.name }

    /**
     * Searches through visible(), so health_summary cannot be found while the flag is off.
     */
    fun find(name: String, healthOn: Boolean): ToolDef? =
        visible(healthOn).firstOrNull { it.name == name }

    /** Tools to send; health_summary only when the flag is on. */
    fun visible(healthOn: Boolean): List<ToolDef> =
        if (healthOn) all else all.filterNot { it.name == HEALTH }

}
