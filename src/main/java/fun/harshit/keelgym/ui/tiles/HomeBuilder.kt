/*
 * Assembles one HomeModel snapshot for the home screen from two workout sources: the Repo history
 * of v1 workouts and the ModelRepo store of v2 sessions and set rows. build runs buildOrThrow and,
 * if it throws, returns the unloaded empty model instead, so callers get a model either way.
 * buildOrThrow works section by section: this week's count, six weeks of volume, body weight,
 * today's nutrition, up to three recent PRs, the active workout, the next planned workout and the
 * date header. Nothing is written back to either repository.
 */
package `fun`.harshit.keelgym.ui.tiles

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Targets
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.SessionPlan
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.VolumeKind
import `fun`.harshit.keelgym.model.SessionRecord
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * Builds the home snapshot from the loaded repositories. Read-only: it reads
 * the store and history lists and writes nothing.
 *
 * [build] wraps everything: any unexpected failure returns the empty model.
 */
object HomeBuilder {

    /**
     * As a getter, the zone is looked up again on every access rather than fixed once.
     */
    private val zone: ZoneId get() = ZoneId.systemDefault()

    /**
     * The now argument only feeds the header date and the "days ago" texts; today's day for the
     * week maths comes from LocalDate.now(zone).
     */
    fun build(now: Long = System.currentTimeMillis()): HomeModel =
        runCatching { buildOrThrow(now) }.getOrElse { empty(now) }

    private fun buildOrThrow(now: Long): HomeModel {
        val todayDay = LocalDate.now(zone).toEpochDay()

        // --- THIS WEEK --------------------------------------------------------
        val completedV1 = Repo.history.filter { it.status == "done" }
        // The store is read only when ModelRepo.ready is set, and a failed read becomes an empty
        // list, so v2 data then drops out without an error.
        val sessions =
            if (ModelRepo.ready)
                runCatching { ModelRepo.store.sessions() }
                    .getOrDefault(emptyList())
            else emptyList<SessionRecord>()
        // Sessions carrying a legacyWorkoutId are left out, so a workout that is also in
        // completedV1 is not counted twice.
        val completedV2 =
            sessions.filter { it.status == SessionStatus.COMPLETED && it.legacyWorkoutId == null }
        // Holds one day per workout, so two workouts on one day give two entries and
        // sessionsThisWeek counts workouts, not distinct days.
        val workoutDays =
            completedV2.map { Analytics.day(it.startedAt, zone).toEpochDay() } +
                completedV1.map { Analytics.day(it.startedAt, zone).toEpochDay() }
        val weekStartDay = Analytics.weekStart(LocalDate.now(zone)).toEpochDay()
        // There is no upper bound, so a workout dated after today also counts.
        val sessionsThisWeek = workoutDays.count {
            it >= weekStartDay
        }

        // Weekly volume, 6 buckets oldest-first.
        val volumes = DoubleArray(6)
        // weekIndex 0 is the current week and lands in slot 5, and index 5 lands in slot 0. For
        // example, a workout two weeks back has index 2 and goes to slot 3. Indexes outside 0..5
        // are dropped.
        completedV1.forEach { s ->
            val idx = HomeMath.weekIndex(Analytics.day(s.startedAt, zone).toEpochDay(), todayDay)
            if (idx in 0..5) volumes[5 - idx] += Analytics.workoutVolume(s, Repo.exercises, Repo.setTypes)
        }
        if (completedV2.isNotEmpty()) {
            val inWindow = completedV2.filter {
                HomeMath.weekIndex(Analytics.day(it.startedAt, zone).toEpochDay(), todayDay) in 0..5
            }
            if (inWindow.isNotEmpty()) {
                // All set rows are read in one call and then filtered to the in-window session
                // ids, instead of one read per session.
                val ids = inWindow.map { it.id }.toSet()
                val sets = runCatching {
                    ModelRepo.store.sets().filter { row -> row.sessionId in ids }
                }.getOrDefault(emptyList())
                val byId = inWindow.associateBy { it.id }
                sets.groupBy { it.sessionId }.forEach { (id, raw) ->
                    val session = byId[id] ?: return@forEach
                    val idx = HomeMath.weekIndex(Analytics.day(session.startedAt, zone).toEpochDay(), todayDay)
                    if (idx in 0..5) {
                        // Only FULL volume lines are summed, and a failure in Accounting for one
                        // session adds 0 instead of aborting the whole build.
                        volumes[5 - idx] += kotlin.runCatching {
                            Accounting.volume(raw).lines
                                .filter { it.kind == VolumeKind.FULL }
                                .sumOf { it.value }
                        }.getOrDefault(0.0)
                    }
                }
            }
        }

        // --- BODY -------------------------------------------------------------
        val weights = Repo.metrics.filter { it.type == "weight" }.sortedBy { it.at }
        // weights is sorted ascending by time, so the last element is the most recent sample.
        val latest = weights.lastOrNull()
        // Nearest sample at least six days before the latest one.
        val week = latest?.let { l ->
            weights.lastOrNull { it.at <= l.at - 6 * 24 * 60 * 60 * 1000L }
        }
        // The change is null when no sample is at least six days older. For example, latest 80.0
        // and the older sample 81.2 give -1.2. The sparkline holds the last 30 samples, oldest
        // first.
        val weightInfo = latest?.let {
            WeightInfo(it.value, week?.let { w -> it.value - w.value }, weights.takeLast(30).map { m -> m.value.toFloat() })
        }

        // With no nutrition plan, the default Targets() supplies the macro and water targets.
        val plan = Repo.nutritionPlan?.targets ?: Targets()
        val todayEntries = NutritionMath.forDay(Repo.food, todayDay)
        val tt = NutritionMath.total(todayEntries)
        val target = NutritionMath.targetKcal(plan)
        val nutri = NutriInfo(
            kcal = tt.kcal, kcalTarget = target,
            protein = Macro(tt.proteinG, plan.proteinG),
            carbs = Macro(tt.carbsG, plan.carbsG),
            fat = Macro(tt.fatG, plan.fatG),
            waterMl = tt.waterMl, waterTarget = plan.waterMl,
            recents = NutritionMath.recent(Repo.food, 6).map {
                RecentFood(it.name, it.kcal, it.portion)
            },
            meals = todayEntries.count { it.waterMl <= 0.0 },
        )

        // --- RECENT PRS -------------------------------------------------------
        // PR hits keyed by set id.
        val prHits: Map<String, List<PrEngine.Hit>> =
            if (completedV1.isEmpty()) emptyMap()
            else runCatching { Repo.prs().hits }.getOrDefault(emptyMap())

        val prs = mutableListOf<PrLine>()
        // Scans the 12 newest v1 workouts, newest first, adding one line per set that has hits.
        // The labelled break stops everything once three lines exist.
        outer@ for (w in completedV1.sortedByDescending { it.startedAt }.take(12)) {
            for (entry in w.exercises) for (set in entry.sets) {
                val hits = prHits[set.id] ?: continue
                // A weight, e1rm or rep hit is preferred over other kinds, and only those kinds
                // get the value and unit appended to the label.
                val hit = hits.firstOrNull {
                    it.kind in listOf(
                        "weight",
                        "e1rm",
                        "rep",
                    )
                } ?: hits.first()
                prs += PrLine(
                    exercise = Repo.name(entry.exerciseId),
                    what = hit.label() + if (hit.kind in listOf(
                            "weight",
                            "e1rm",
                            "rep",
                        )) " ${Settings.show(hit.value)} ${Settings.unit}" else "",
                    whenText = dayAgo(w.startedAt, now),
                )
                if (prs.size >= 3) break@outer
            }
        }

        // --- ACTIVE THEN UPCOMING --------------------------------------------
        // Unfinished v1 workout first, then an active v2 session.
        val active = Repo.active
        // An unfinished v1 workout in Repo.active takes precedence over an ACTIVE v2 session.
        val activeSession = sessions.firstOrNull { it.status == SessionStatus.ACTIVE }
        val activeInfo = when {
            // Progress is done sets over all sets across exercises, and native is false for the v1
            // path.
            active != null -> ActiveInfo(
                active.id, active.title, active.startedAt,
                active.exercises.sumOf { e -> e.sets.count { it.done } },
                active.exercises.sumOf { it.sets.size },
                false,
            )
            activeSession != null -> {
                // Progress is derived from the session's stored working set rows.
                val rows = runCatching { ModelRepo.store.setsFor(activeSession.id) }
                    .getOrDefault(emptyList())
                    .filter {
                        // Skipped and non-working rows leave both numerator and denominator. For
                        // example, 5 working sets with 3 completed, plus 2 warm-ups, give 3 of 5.
                        it.status != SetStatus.SKIPPED &&
                            it.setType.countsAsWorking
                    }
                ActiveInfo(
                    activeSession.id,
                    activeSession.title.ifBlank { "Workout" },
                    activeSession.startedAt,
                    rows.count { it.status == SetStatus.COMPLETED },
                    rows.size,
                    native = true,
                )
            }
            else -> null
        }
        // A LoggingEngine result is used when the store is ready and the call succeeds. A null or
        // a failure falls back to Repo.nextDay.
        val upcoming: NextInfo? = run {
            // Versioned next workout first, legacy next day otherwise.
            val nextv1 =
                if (!ModelRepo.ready) null
                else runCatching { LoggingEngine(ModelRepo.store).nextWorkout() }.getOrNull()
            if (nextv1 != null) {
                val p: SessionPlan = nextv1.next.plan
                // Each line reads like "3 x 8-12", or "3 per side x 10" when reps are fixed and
                // perSide is set.
                NextInfo(
                    title = p.label,
                    subtitle = nextv1.version.name.ifBlank { "Program" },
                    lines = p.prescriptions.map { rx ->
                        ExLine(
                            LogText.shortName(rx.name.ifBlank { LogText.prettyId(rx.exerciseId) }),
                            "${rx.workingSets}${if (rx.perSide) " per side" else ""} x ${if (rx.repsMin == rx.repsMax) rx.repsMax.toString() else "${rx.repsMin}-${rx.repsMax}"}",
                        )
                    },
                    p.prescriptions.size,
                    setCount = p.workingSetTotal,
                    nextv1.version.id,
                    nativePosition = nextv1.next.position,
                )
            } else {
                val next = Repo.nextDay()
                if (next == null) null
                else {
                    // The day template may be null, so every use of it below has a fallback.
                    val (prog, idx, day: Template?) = next
                    // The title tries the program day's label, then the template name, then a
                    // 1-based "Day N".
                    val label = prog.days[idx].label.ifBlank { day?.name ?: "Day ${idx + 1}" }
                    // The rep text comes from the first set only, so an exercise with no sets
                    // shows "0 x ".
                    val ex = day?.exercises?.map { le ->
                        ExLine(
                            Repo.name(le.exerciseId),
                            "${le.sets.size} x ${le.sets.firstOrNull()?.let { s ->
                                if (s.repMin == s.repMax) "${s.repMax}"
                                    else "${s.repMin}-${s.repMax}" } ?: ""}",
                        )
                    }.orEmpty()
                    // The subtitle reads like "Name - day 2 of 4", with idx shifted to 1-based.
                    NextInfo(label, prog.name + " - day ${idx + 1} of ${prog.days.size}",
                        lines = ex, day?.exercises?.size ?: 0,
                        setCount = day?.exercises?.sumOf { it.sets.size } ?: 0,
                        classicProgramId = prog.id, classicDay = idx,
                        classicTemplateId = day?.id)
                }
            }
        }

        // --- HEADER DATE ------------------------------------------------------
        val date = dateLabel(now)

        // weekVolume is slot 5, the current week, while volumeWeeks passes all six oldest-first
        // slots through HomeMath.normalise. health is null on this path.
        return HomeModel(
            loaded = true,
            dateLabel = date,
            active = activeInfo,
            next = upcoming,
            weekSessions = sessionsThisWeek,
            weeklyGoal = Settings.weeklyGoal,
            streakWeeks = HomeMath.weekStreak(workoutDays, todayDay),
            weekVolume = volumes[5],
            volumeWeeks = HomeMath.normalise(volumes.toList()),
            weight = weightInfo,
            nutrition = nutri,
            prs = prs,
            health = null,
            unit = Settings.unit,
            hasHistory = completedV1.isNotEmpty() || completedV2.isNotEmpty(),
        )
    }

    // "Saturday 15 May" from an epoch ms.
    fun dateLabel(now: Long): String =
        SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(Date(now))

    /**
     * Integer division truncates: 36 hours gives 1, "yesterday", and 20 days gives 20 / 7 = 2, "2
     * weeks ago". A time in the future gives d <= 0 and so "today".
     */
    fun dayAgo(at: Long, now: Long): String {
        val d = ((now - at) / 86400000L).toInt()
        return when {
            d <= 0 -> "today"
            d == 1 -> "yesterday"
            d < 14 -> "$d days ago"
            else -> "${d / 7} weeks ago"
        }
    }

    /**
     * Marks the model as not loaded, with zero counts and volumes, six zero bars and empty
     * nutrition, passed positionally in HomeModel's order.
     */
    fun empty(now: Long = System.currentTimeMillis()): HomeModel =
        HomeModel(false, dateLabel(now), null, null, 0, Settings.weeklyGoal, 0, 0.0,
            List(6) { 0f }, null,
            NutriInfo(0.0, 0.0, Macro(0.0, 0.0), Macro(0.0, 0.0), Macro(0.0, 0.0), 0.0, 0.0, emptyList(), 0),
            emptyList(), null, Settings.unit)
}
