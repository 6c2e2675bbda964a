/*
 * Builds the history tab and the classic today page with their helpers. HistoryScreen keeps
 * selection, search, filter and pick state in Compose state, shows a detail in place of the list
 * when a selected id matches, and otherwise lists new-logger sessions before classic workouts. The
 * calendar feeds exportDay, which stores the day so the CSV launcher's result can write it.
 * TodayScreen shows the running workout or the ways to start one, and each classic start there
 * goes through begin. Deletes on both screens are AskDelete values handed to DeleteConfirm.
 */
package `fun`.harshit.keelgym.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.compose.ui.platform.LocalContext
import app.ui.AnimationSpecs
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.ButtonVariant
import app.ui.ComposeStyles
import app.ui.SpacingTokens
import app.ui.SwipeAction
import app.ui.ThemedBottomSheet
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Csv
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.Targets
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.service.Alarms
import `fun`.harshit.keelgym.ui.spec.NativeSessionDetail
import `fun`.harshit.keelgym.ui.spec.nativeFinishedSessions
import java.time.LocalDate
import `fun`.harshit.keelgym.ui.spec.setup.NextWorkoutCard
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The history tab: finished sessions of the new logger, then classic workouts, newest first, with
 * search, a filter by exercise, multi-select delete and swipe-to-delete with undo; the calendar
 * picks one day to export as CSV. A chosen one shows its detail in
 * place of the list. [openId] opens one at once ("n:<id>" for a new-logger session);
 * [onOpenWorkout] shows the workout screen after a repeat or reopen.
 */
@Composable
fun HistoryScreen(openId: String?, onBack: (() -> Unit)?, onOpenWorkout: () -> Unit) {
    // Keyed on openId, so a different openId resets both selections. For example, "n:42" leaves
    // sel null and sets nativeSel to "42", while "abc" sets sel to "abc" and nativeSel to null.
    val sel = rememberSaveable(openId) { mutableStateOf(openId?.takeUnless { it.startsWith("n:") }) }
    val nativeSel = rememberSaveable(openId) { mutableStateOf(openId?.takeIf { it.startsWith("n:") }?.removePrefix("n:")) }
    val query = rememberSaveable { mutableStateOf("") }
    // Keys starting with "n:" are new-logger sessions; any other key is read as a classic workout
    // id, with a leading "c:" removed when deleting.
    val picked = remember { mutableStateOf(emptyList<String>()) }
    // Null means no delete question is shown; a value opens DeleteConfirm below.
    val ask = remember { mutableStateOf<AskDelete?>(null) }
    val snack = ComposeStyles.defaultStyle.current
    val natives by nativeFinishedSessions()
    val ctx = LocalContext.current
    val calendar = remember { mutableStateOf(false) }
    val filter = remember { mutableStateOf(false) }
    // Exercise ids the filter keeps; an empty set turns the filter off.
    val only = rememberSaveable { mutableStateOf(emptySet<String>()) }
    // Holds the chosen day between launching the file picker and its result, because the result
    // callback only receives the uri.
    val exportDay = remember { mutableStateOf<LocalDate?>(null) }
    // The launcher's input is the suggested file name; its callback gets the created document's
    // uri, or null when the picker is cancelled.
    val saveDay = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        val day = exportDay.value
        if (uri != null && day != null) {
            // Writes the day's workouts, with Repo.name turning exercise ids into names; a
            // non-null result of writeUri is shown as a snackbar message.
            writeUri(ctx, uri, Csv.export(workoutsOn(day)) { Repo.name(it) })?.let { snack.addActionWithHint(it, null, null) }
        }
    }

    // The new-logger detail wins over the classic one; an id not found in natives falls through to
    // the classic lookup and then the list.
    val chosenNative = natives.firstOrNull { it.id == nativeSel.value }
    if (chosenNative != null) {
        NativeSessionDetail(chosenNative, onBack = { nativeSel.value = null; onBack?.invoke() })
        // Returning here skips the list and every dialog below while the detail is open.
        return
    }
    // This lookup does not check the status, unlike the list below.
    val chosen = Repo.history.firstOrNull { it.id == sel.value }
    if (chosen != null) {
        WorkoutDetail(chosen, onBack = { sel.value = null; onBack?.invoke() }, onOpenWorkout = onOpenWorkout)
        return
    }

    // Search matches the title or any exercise name of the workout; the filter keeps workouts
    // with any of its exercises.
    val q = query.value.trim()
    // Example: with only holding the squat id, a workout with squat and bench stays, one with
    // bench alone is dropped.
    val shown = Repo.history
        .filter { w -> w.status == "done" && (q.isEmpty() || w.title.contains(q, true) || w.exercises.any { Repo.name(it.exerciseId).contains(q, true) }) }
        .filter { w -> only.value.isEmpty() || w.exercises.any { it.exerciseId in only.value } }
        .sortedByDescending { it.startedAt }
    // New-logger sessions are matched on their title only, and the exercise filter does not apply
    // to them.
    val nativeShown = natives.filter { q.isEmpty() || it.title.contains(q, true) }.sortedByDescending { it.startedAt }
    // Any pick puts the list in pick mode: the selection bar appears and swipe-to-delete is turned
    // off.
    val selecting = picked.value.isNotEmpty()

    TabPage {
        // Each keystroke writes query, so the lists above are rebuilt on the next composition.
        item { UiComponents.showOptionalDialog(query.value, { query.value = it }, Modifier, "Search workouts") }
        item {
            UiComponents.ChipRow {
                // Only raises the calendar flag; the date picker is drawn at the end of this
                // function.
                UiComponents.ActionButton("Calendar", { openCalendar(calendar) }, variant = ButtonVariant.Ghost, icon = AppIcons.calendar)
                // The label counts the chosen exercises, so two ids give "Filter (2)"; the button
                // flips the filter row.
                UiComponents.ActionButton(
                    if (only.value.isEmpty()) "Filter" else "Filter (${only.value.size})",
                    { if (filter.value) closeFilter(filter) else openFilter(filter) },
                    variant = ButtonVariant.Ghost,
                )
            }
        }
        if (filter.value) {
            item {
                UiComponents.ChipRow {
                    // One chip per distinct exercise id across all of Repo.history, unfinished
                    // workouts included, in first-seen order; a tap adds or removes the id in
                    // only.
                    Repo.history.flatMap { w -> w.exercises.map { it.exerciseId } }.distinct().forEach { id ->
                        FilterChip(
                            selected = id in only.value,
                            onClick = { only.value = if (id in only.value) only.value - id else only.value + id },
                            label = { Text(Repo.name(id)) },
                        )
                    }
                }
            }
        }
        if (selecting) {
            item {
                UiComponents.ChipRow {
                    Text("${picked.value.size} selected", color = ThemeParser.currentTheme.primary)
                    // Receives the picks and both shown lists.
                    HistoryPickAllContent(picked, shown, nativeShown)(this)
                    // Builds the delete question from the current picks through askDeleteSelected.
                    UiComponents.ActionButton("Delete", { askDeleteSelected(picked, ask, shown) }, variant = ButtonVariant.Ghost)
                    // Clearing the picks ends pick mode.
                    UiComponents.ActionButton("Cancel", { picked.value = emptyList() }, variant = ButtonVariant.Ghost)
                }
            }
        }
        // Also shown when search or the filter hide every entry.
        if (shown.isEmpty() && nativeShown.isEmpty()) item { Hint("No workouts yet") }
        // The item key is the same "n:" key used for picks.
        items(nativeShown, key = { "n:" + it.id }) { ns ->
            val key = "n:" + ns.id
            // A blank title is shown as "Workout" in the delete question and the undo action.
            val name = ns.title.ifBlank { "Workout" }
            val menu = listOf(
                ButtonOptions("Select", NativeSelectToggleAction(picked, key), icon = AppIcons.select),
                deleteMenuItem { ask.value = AskDelete(listOf(nativeTarget(ns.id)), name) },
            )
            // As for classic rows: no swipe-to-delete while picking entries.
            val swipe = if (selecting) null else SwipeAction("Delete", AppIcons.delete, ThemeParser.currentTheme.errorColor, NativeDeleteAction(snack, ns, name))
            // Item placement is animated when rows are added, removed or reordered.
            UiComponents.SwipeRow(AnimationSpecs.animateItemPlacement(this), action = swipe) {
                NativeSessionRowContent(ns, selecting, key, menu, picked, nativeSel)()
            }
        }
        // Classic rows get the picks, snackbar, selection and delete state to act on.
        items(shown, key = { it.id }) { w -> WorkoutRowContent(w, picked, selecting, snack, sel, ask)(this) }
    }

    // Deleting the picked entries ends the selection.
    DeleteConfirm(ask.value, onDismiss = { ask.value = null }, onDeleted = { picked.value = emptyList() })
    // A picked day goes to exportDay, which closes the calendar itself.
    if (calendar.value) {
        UiComponents.DatePicker(
            onDismiss = { closeCalendar(calendar) },
            onPick = { day -> exportDay(day, exportDay, { closeCalendar(calendar) }, ctx, saveDay) },
        )
    }
}

/**
 * These four helpers only set a flag; the calendar and the filter row are drawn while theirs is
 * true.
 */
internal fun openCalendar(state: MutableState<Boolean>) {
    state.value = true
}

internal fun closeCalendar(state: MutableState<Boolean>) {
    state.value = false
}

internal fun openFilter(state: MutableState<Boolean>) {
    state.value = true
}

internal fun closeFilter(state: MutableState<Boolean>) {
    state.value = false
}

/** The finished classic workouts started on [day], oldest first. */
internal fun workoutsOn(day: LocalDate): List<Workout> =
    Repo.history.filter { it.status == "done" && Analytics.day(it.startedAt) == day }.sortedBy { it.startedAt }

/**
 * Exports the workouts of [day] as CSV: [onDone] closes the calendar, then the file picker opens
 * with the day in its name, and the save writes the day kept in [pending]. A day without
 * workouts only says so.
 */
internal fun exportDay(
    day: LocalDate,
    pending: MutableState<LocalDate?>,
    onDone: () -> Unit,
    ctx: Context,
    save: ManagedActivityResultLauncher<String, Uri?>,
) {
    // Runs before the empty check, so the calendar closes whether or not there is anything to
    // export.
    onDone()
    // An empty day leaves pending untouched and opens no picker.
    if (workoutsOn(day).isEmpty()) {
        Toast.makeText(ctx, "No workouts on $day", Toast.LENGTH_SHORT).show()
        return
    }
    // Set before launching, so the result callback finds the day.
    pending.value = day
    // LocalDate's text is its ISO form, so the suggested name reads like workouts-YYYY-MM-DD.csv.
    save.launch("workouts-$day.csv")
}

/** Asks to delete every picked entry; one picked workout is named by its title. */
private fun askDeleteSelected(picked: MutableState<List<String>>, ask: MutableState<AskDelete?>, shown: List<Workout>) {
    // Example: picks "n:7" and "c:abc" become nativeTarget("7") and classicTarget("abc").
    val targets = picked.value.map { if (it.startsWith("n:")) nativeTarget(it.removePrefix("n:")) else classicTarget(it.removePrefix("c:")) }
    // A title is used only when exactly one pick exists and it is a shown classic workout matched
    // as "c:" plus its id; picks "c:abc" with abc titled "Legs" give "Legs", two picks give
    // "Workout".
    val title = shown.firstOrNull { "c:" + it.id == picked.value.singleOrNull() }?.title ?: "Workout"
    ask.value = AskDelete(targets, title)
}

/** Adds [key] to the picks, or removes it when already picked. */
internal fun toggle(picked: MutableState<List<String>>, key: String) {
    // A key is added only when absent, so the list holds no duplicates and removal drops the one
    // copy.
    picked.value = if (key in picked.value) picked.value - key else picked.value + key
}

/** Row of a finished workout: its title, date and length; [selectedId]'s row is highlighted. */
@Composable
fun WorkoutRow(
    workout: Workout,
    selectedId: String?,
    modifier: Modifier = Modifier,
    menuItems: List<ButtonOptions> = emptyList(),
    selecting: Boolean = false,
    isPicked: Boolean = false,
    onToggle: (() -> Unit)? = null,
    onPress: () -> Unit,
) {
    // The date, then a middle dot and the length only when minutesText returns non-empty text.
    val sub = dateText(workout.startedAt, "EEE d MMM yyyy") +
        minutesText(workout.startedAt, workout.endedAt).let { if (it.isEmpty()) "" else " · $it" }
    // Outside pick mode the row shows as picked when it is selectedId's workout; in pick mode only
    // isPicked counts. A long press calls onToggle.
    GymRow(
        title = workout.title,
        sub = sub,
        icon = GymIcons.dumbbell,
        iconTint = ThemeParser.currentTheme.primary,
        modifier = modifier,
        selecting = selecting,
        picked = isPicked || (!selecting && workout.id == selectedId),
        menu = menuItems,
        onLongPress = onToggle,
        onClick = onPress,
    )
}

/**
 * One finished workout: length, volume and sets, then each exercise with its done sets. The
 * menu repeats, reopens, saves as template, shares or deletes it.
 */
@Composable
fun WorkoutDetail(workout: Workout, onBack: () -> Unit, onOpenWorkout: () -> Unit) {
    val snack = ComposeStyles.defaultStyle.current
    val ctx = LocalContext.current
    // Starts as false; the delete confirm below shows only while it equals true, and
    // WorkoutDetailMenu receives it to set.
    val ask = remember { mutableStateOf<Any?>(false) }
    // System back runs the same onBack as the top bar.
    BackHandler(onBack = onBack)
    Page(
        title = workout.title,
        onBack = onBack,
        actions = { WorkoutDetailMenu(snack, workout, onOpenWorkout, ctx, ask)(this) },
    ) {
        item {
            // Duration falls back to "-" when minutesText is empty; Sets counts done sets over all
            // exercises, so 4, 3 and 0 done sets show 7.
            StatRow(
                listOf(
                    "Duration" to minutesText(workout.startedAt, workout.endedAt).ifEmpty { "-" },
                    "Volume" to "${Settings.volumeText(Analytics.workoutVolume(workout, Repo.exercises, Repo.setTypes))} ${Settings.unit}",
                    "Sets" to workout.exercises.sumOf { we -> we.sets.count { it.done } }.toString(),
                ),
            )
        }
        item { Hint(dateText(workout.startedAt, "EEE d MMM yyyy")) }
        // Notes are shown only when they hold more than whitespace.
        if (workout.notes.isNotBlank()) item { Hint(workout.notes) }
        // An exercise with no done sets is still listed, with an empty subtitle.
        items(workout.exercises) { we ->
            UiComponents.showSettingRow(Repo.name(we.exerciseId), subtitle = we.sets.filter { it.done }.joinToString("  ", transform = SetSummary))
        }
    }
    // After the delete the workout is gone, so the detail closes.
    if (ask.value == true) {
        DeleteConfirm(
            AskDelete(listOf(classicTarget(workout.id)), workout.title),
            onDismiss = { setWorkoutDetailAsk(ask, false) },
            onDeleted = { onBack() },
        )
    }
}

/** Opens or closes the workout detail's delete question. */
internal fun setWorkoutDetailAsk(ask: MutableState<Any?>, value: Boolean) {
    ask.value = value
}

/** Shares the workout as text: title, date, then each exercise with its done sets. */
internal fun share(ctx: Context, w: Workout) {
    // The text reads as the title, a middle dot and the date, then one line per exercise of the
    // form name, colon, done sets separated by two spaces.
    val body = buildString {
        append(w.title).append(" · ").append(dateText(w.startedAt, "EEE d MMM yyyy"))
        // Exercises without done sets still get a line that ends after the colon.
        for (we in w.exercises) {
            append('\n').append(Repo.name(we.exerciseId)).append(": ")
            append(we.sets.filter { it.done }.joinToString("  ", transform = SetSummary))
        }
    }
    // If no app can take the share, the error is swallowed and nothing happens.
    runCatching {
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an activity.
        ctx.startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body).putExtra(Intent.EXTRA_SUBJECT, w.title),
            "Share workout").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * The classic today page: the running classic workout, or the ways to start one (the new logger's
 * card, the program's next day, assistant programs waiting to start, the classic logger with its
 * template and past-workout pickers), then the week, today's nutrition and the recent workouts.
 * [onOpenWorkout] shows the classic workout, [onNav] opens a route, [nav] is the new logger's.
 */
@Composable
fun TodayScreen(onOpenWorkout: () -> Unit, onNav: (String) -> Unit, nav: NativeNav) {
    val ctx = LocalContext.current
    val snack = ComposeStyles.defaultStyle.current
    // The result is ignored: without the notification permission a workout still starts.
    val perm = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // The two picker flags survive recreation; the delete and program questions do not.
    val tplPicker = rememberSaveable { mutableStateOf(false) }
    val pastPicker = rememberSaveable { mutableStateOf(false) }
    val askDelete = remember { mutableStateOf<AskDelete?>(null) }
    val confirmProgram = remember { mutableStateOf<Program?>(null) }
    // Holds the Workout or SessionRecord picked from a recent row; any other value, null included,
    // shows the page.
    val opened = remember { mutableStateOf<Any?>(null) }
    val natives by nativeFinishedSessions()
    // An open detail replaces the page, and the return skips the sheets and dialogs below.
    when (val o = opened.value) {
        is Workout -> { WorkoutDetail(o, { opened.value = null }, onOpenWorkout); return }
        is SessionRecord -> { NativeSessionDetail(o, onBack = { opened.value = null }); return }
    }
    val active = Repo.active
    // Finished classic workouts, newest first; the week count and the classic logger item use the
    // same list.
    val done = Repo.history.filter { it.status == "done" }.sortedByDescending { it.startedAt }
    val weekStart = Analytics.weekStart(LocalDate.now())
    // Counts done workouts whose day is on or after the week start of today; one from the day
    // before the week start is left out.
    val thisWeek = done.count { !Analytics.day(it.startedAt).isBefore(weekStart) }
    // Each RecentItem carries either a classic workout or a new-logger session; with 8 classic and
    // 5 native entries, the 10 newest of the 13 remain.
    val recent = (done.map { RecentItem(it.startedAt, it, null) } + natives.map { RecentItem(it.startedAt, null, it) })
        .sortedByDescending { it.at }.take(10)
    val today = todayEpoch()
    val food = NutritionMath.forDay(Repo.food, today)
    // Water entries are those with no positive calories and some water, so a drink with calories
    // counts only as food.
    val water = food.filter { it.kcal <= 0.0 && it.waterMl > 0.0 }
    val theme = ThemeParser.currentTheme

    Page(title = "Today") {
        // A running classic workout replaces every start option below.
        if (active != null) {
            item { ActiveWorkoutItem(onOpenWorkout, active)(this) }
        } else {
            item { Text("New logger", Modifier.padding(top = SpacingTokens.spacingSm), color = theme.accent, style = theme.typography.label) }
            val ns = nav.active
            // An unfinished new-logger session shows its resume card instead of the start box.
            if (ns != null) {
                item { NativeResumeCard(ns, nav.onOpen) { askDelete.value = AskDelete(listOf(nativeTarget(ns.id)), ns.title.ifBlank { "Workout" }) } }
            } else {
                item {
                    UiComponents.ContentBox {
                        Text("Start workout", style = theme.typography.headline)
                        Hint("The new logger follows your program and records sets, extensions and bar paths. Load the starting program first, or open the logger to see what is missing.")
                        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                            UiComponents.ActionButton("Start workout", nav.onOpen, icon = AppIcons.startIcon())
                            UiComponents.ActionButton("Set up", nav.onSetup, variant = ButtonVariant.Tonal)
                        }
                    }
                }
            }
            // Shown whenever no classic workout is running, whether or not a new-logger session
            // is.
            item { NextWorkoutCard(onStartWorkout = nav.onStart) }
            // day is an index into program.days, so index 0 of four days shows "day 1 of 4";
            // without a template the exercise count is left out.
            Repo.nextDay()?.let { (program, day, tpl) ->
                item(key = "next") {
                    UiComponents.ContentBox {
                        Text("Next: " + program.days[day].label, style = theme.typography.cardTitle)
                        Hint("${program.name} · day ${day + 1} of ${program.days.size}" + (tpl?.let { " · ${it.exercises.size} exercises" } ?: ""))
                        UiComponents.ChipRow {
                            // The start goes through begin, so the permission request and opening
                            // the workout follow the same path as the other starts.
                            UiComponents.ActionButton("Start", { begin(onOpenWorkout, ctx, perm) { startWorkoutFromDay(tpl, program, day) } }, icon = AppIcons.startIcon())
                            UiComponents.ActionButton("Skip to the next day", { advanceProgramDay(program, day) }, variant = ButtonVariant.Ghost)
                        }
                    }
                }
            }
            // A card's actions either open plans or set confirmProgram, which shows
            // StartProgramDialog at the end.
            items(Repo.assistantPending, key = { "a:" + it.id }) { p -> AssistantProgramCard(p, { onNav("plans") }, { confirmProgram.value = p }) }
            item { ClassicLoggerStartItem(ctx, perm, onOpenWorkout, done, tplPicker, pastPicker)(this) }
        }
        item { WeeklyGoalCard(thisWeek, done)(this) }
        // Without a nutrition plan the card compares today's totals with a default Targets().
        item { NutritionCardItem(onNav, NutritionMath.total(food), Repo.nutritionPlan?.targets ?: Targets())(this) }
        // Only added when the plan exists and has at least one meal.
        Repo.nutritionPlan?.meals?.takeIf { it.isNotEmpty() }?.let { meals -> item { TodayMealsItem(meals, today, snack) } }
        if (water.isNotEmpty()) item { TodayWaterItem(water) }
        // Only when exact alarms are not allowed and at least one reminder is enabled.
        if (!Alarms.canExact(ctx) && Repo.reminders.any { it.enabled }) item { ExactAlarmItem(ctx)(this) }
        item { UiComponents.SectionLabel("Recent") }
        // Until Repo.loaded is true a shimmer stands in; then an empty list gets the info card,
        // otherwise the swipe hint.
        if (!Repo.loaded) item { UiComponents.ShimmerList(rows = 4, rowHeight = 48.dp) }
        else if (recent.isEmpty()) item { UiComponents.InfoCard("", "No workouts yet", primaryAction = "Start one above. Previous values fill themselves in next time.") }
        else item { Hint("Swipe left or use the menu to delete") }
        // Each row is keyed by its RecentItem key; opening one sets opened, which swaps the page
        // for its detail.
        items(recent.size, key = { recent[it].key }) { i -> TodayScreenItemContent(recent, snack, { opened.value = it }, askDelete)(this, i) }
        item { Hint(Sync.line(), Modifier.padding(top = SpacingTokens.spacingSm)) }
    }

    // The sheets and dialogs come after the page so they draw over it.
    if (tplPicker.value) ThemedBottomSheet({ tplPicker.value = false }) { Column(Modifier.padding(SpacingTokens.spacingLg)) { TemplatePickerContent(onNav, tplPicker, ctx, perm, onOpenWorkout)(this) } }
    if (pastPicker.value) PastWorkoutSheet(pastPicker, onOpenWorkout, ctx, perm)
    confirmProgram.value?.let { StartProgramDialog(it) { confirmProgram.value = null } }
    DeleteConfirm(askDelete.value, onDismiss = { askDelete.value = null })
}

/** The new logger's unfinished session: resumes on a tap or Resume; its menu deletes it. */
@Composable
private fun NativeResumeCard(ns: SessionRecord, onOpen: () -> Unit, onDelete: () -> Unit) {
    val theme = ThemeParser.currentTheme
    // Tapping the card and the Resume button both call onOpen.
    UiComponents.ContentBox(onClick = onOpen) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            UiComponents.showIndicator(GymIcons.dumbbell, null, tint = theme.accent)
            Column(Modifier.weight(1f).padding(horizontal = SpacingTokens.spacingSm)) {
                Text("Workout in progress", style = theme.typography.title)
                // The start time is shown as hours and minutes in 24-hour form.
                Text("${ns.title.ifBlank { "Workout" }} · started ${dateText(ns.startedAt, "HH:mm")}", color = theme.textSecondary, style = theme.typography.caption)
            }
            UiComponents.ActionButton("Resume", onOpen)
            UiComponents.showOverflowMenu(listOf(deleteMenuItem(onDelete)))
        }
    }
}

/**
 * Starts a classic workout from the today page: asks for the notification permission the rest
 * timer needs (Android 13 and later), runs [start], then shows the workout.
 */
internal fun begin(onOpenWorkout: () -> Unit, ctx: Context, perm: ManagedActivityResultLauncher<String, Boolean>, start: () -> Unit) {
    // Only on Android 13 and later, and only while the permission is not granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        perm.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
    // launch returns at once, so the workout starts and opens without waiting for the user's
    // answer.
    start()
    onOpenWorkout()
}

/** Starts the program's day from its template; without one, an empty workout named after the day. */
internal fun startWorkoutFromDay(tpl: Template?, program: Program, day: Int) {
    // With a template its exercises come along with the program and day; otherwise an empty
    // workout takes the day's label.
    if (tpl != null) Repo.startFromTemplate(tpl, program.id, day)
    else Repo.start(program.days[day].label, programId = program.id, dayIndex = day)
}

/** Skips the program's day: the next one is up (past the last day the program starts over). */
internal fun advanceProgramDay(program: Program, day: Int) {
    // Example: skipping day 2 stores pointer 3; edit = false is passed to saveProgram.
    Repo.saveProgram(program.copy(pointer = day + 1), edit = false)
}

internal fun setBackdateDate(state: MutableState<LocalDate>, date: LocalDate) {
    state.value = date
}

/**
 * "Log a past workout": a day up to today, a title and a length. The workout opens in the logger
 * on that day, or, from a template, is saved as done with the template's planned sets.
 */
@Composable
private fun PastWorkoutSheet(shown: MutableState<Boolean>, onOpenWorkout: () -> Unit, ctx: Context, perm: ManagedActivityResultLauncher<String, Boolean>) {
    // The day defaults to yesterday.
    val date = remember { mutableStateOf(LocalDate.now().minusDays(1)) }
    val title = remember { mutableStateOf("Workout") }
    val minutes = remember { mutableStateOf("60") }
    val tpl = remember { mutableStateOf<Template?>(null) }
    val picking = remember { mutableStateOf(false) }
    val checked = remember { mutableStateOf(false) }
    val snack = ComposeStyles.defaultStyle.current
    // Null unless the text is a positive whole number, so "0", "-5", "1.5" and "" all give null.
    val mins = minutes.value.trim().toIntOrNull()?.takeIf { it > 0 }
    // The errors are computed on each composition but shown only after a button press sets
    // checked.
    val dayError = if (date.value.isAfter(LocalDate.now())) "Pick today or an earlier day" else null
    val minutesError = if (mins == null) "Enter the length in whole minutes" else null
    // Starts at 18:00 on the day, is capped so start plus length is not after now, then kept at or
    // after that day's midnight. Example: today, 60 minutes, now 18:30 gives 17:30; now 00:30
    // gives 23:30 yesterday, raised to today's midnight.
    val startedAt = date.value.atTime(LocalTime.of(18, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        .coerceAtMost(System.currentTimeMillis() - (mins ?: 0) * 60_000L)
        .coerceAtLeast(date.value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
    ThemedBottomSheet({ shown.value = false }) {
        Column(Modifier.padding(SpacingTokens.spacingLg), verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
            Text("Log a past workout", style = ThemeParser.currentTheme.typography.sectionTitle)
            UiComponents.showSettingRow("Day", subtitle = date.value.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy")), onClick = { picking.value = true })
            if (checked.value && dayError != null) Hint(dayError)
            UiComponents.LabeledCard(title.value, { title.value = it }, Modifier.fillMaxWidth(), "Title", singleLine = true)
            NumField(minutes.value, { minutes.value = it }, Modifier.fillMaxWidth(), label = "Length (min)", decimal = false, error = minutesError.takeIf { checked.value })
            UiComponents.ChipRow {
                // Choosing a template also replaces the title with the template's name.
                UiComponents.drawChip("No template", tpl.value == null, { tpl.value = null })
                Repo.templates.sortedBy { it.name }.forEach { t ->
                    UiComponents.drawChip(t.name, tpl.value?.id == t.id, { tpl.value = t; title.value = t.name })
                }
            }
            UiComponents.ChipRow {
                // Checks only the day; an invalid length is read as 0 minutes in startedAt.
                UiComponents.ActionButton("Open in the logger", {
                    checked.value = true
                    if (dayError == null) {
                        shown.value = false
                        // A blank title becomes "Workout".
                        begin(onOpenWorkout, ctx, perm) { Repo.startBackdated(title.value.ifBlank { "Workout" }, startedAt, tpl.value) }
                    }
                })
                // Only offered while a template is chosen.
                tpl.value?.let { t ->
                    UiComponents.ActionButton("Save as planned", {
                        checked.value = true
                        // Needs both a valid day and a positive length.
                        if (dayError == null && mins != null) {
                            // Every planned set is copied as done at startedAt, and each exercise
                            // gets a new id from Repo.id().
                            val exs = t.exercises.map { te ->
                                WorkoutExercise(id = Repo.id(), exerciseId = te.exerciseId, sets = Repo.planSets(te).map { it.copy(done = true, doneAt = startedAt) },
                                    group = te.group, restOverride = te.restSec, note = te.note, bar = te.bar)
                            }
                            // A blank title falls back to the template's name.
                            Repo.addPast(title.value.ifBlank { t.name }, startedAt, mins, exs)
                            snack.addActionWithHint("Logged ${title.value.ifBlank { t.name }} on ${date.value.format(DateTimeFormatter.ofPattern("d MMM"))}", null, null)
                            shown.value = false
                        }
                    }, variant = ButtonVariant.Tonal)
                }
            }
        }
    }
    // The picker starts on the current day and writes its pick through setBackdateDate; dayError
    // then catches a future day.
    if (picking.value) UiComponents.DatePicker({ picking.value = false }, { setBackdateDate(date, it) }, date.value)
}
