package `fun`.harshit.keelgym.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.AnimationSpecs
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.ButtonVariant
import app.ui.ComposeStyles
import app.ui.SwipeAction
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Csv
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.ui.spec.NativeSessionDetail
import `fun`.harshit.keelgym.ui.spec.nativeFinishedSessions
import java.time.LocalDate

/**
 * The history tab: finished sessions of the new logger, then classic workouts, newest first, with
 * search, a filter by exercise, multi-select delete and swipe-to-delete with undo; the calendar
 * picks one day to export as CSV. A chosen one shows its detail in
 * place of the list. [openId] opens one at once ("n:<id>" for a new-logger session);
 * [onOpenWorkout] shows the workout screen after a repeat or reopen.
 */
@Composable
fun HistoryScreen(openId: String?, onBack: (() -> Unit)?, onOpenWorkout: () -> Unit) {
    val sel = rememberSaveable(openId) { mutableStateOf(openId?.takeUnless { it.startsWith("n:") }) }
    val nativeSel = rememberSaveable(openId) { mutableStateOf(openId?.takeIf { it.startsWith("n:") }?.removePrefix("n:")) }
    val query = rememberSaveable { mutableStateOf("") }
    val picked = remember { mutableStateOf(emptyList<String>()) }
    val ask = remember { mutableStateOf<AskDelete?>(null) }
    val snack = ComposeStyles.defaultStyle.current
    val natives by nativeFinishedSessions()
    val ctx = LocalContext.current
    val calendar = remember { mutableStateOf(false) }
    val filter = remember { mutableStateOf(false) }
    val only = rememberSaveable { mutableStateOf(emptySet<String>()) }
    val exportDay = remember { mutableStateOf<LocalDate?>(null) }
    val saveDay = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        val day = exportDay.value
        if (uri != null && day != null) {
            writeUri(ctx, uri, Csv.export(workoutsOn(day)) { Repo.name(it) })?.let { snack.addActionWithHint(it, null, null) }
        }
    }

    val chosenNative = natives.firstOrNull { it.id == nativeSel.value }
    if (chosenNative != null) {
        NativeSessionDetail(chosenNative, onBack = { nativeSel.value = null; onBack?.invoke() })
        return
    }
    val chosen = Repo.history.firstOrNull { it.id == sel.value }
    if (chosen != null) {
        WorkoutDetail(chosen, onBack = { sel.value = null; onBack?.invoke() }, onOpenWorkout = onOpenWorkout)
        return
    }

    // Search matches the title or any exercise name of the workout; the filter keeps workouts
    // with any of its exercises.
    val q = query.value.trim()
    val shown = Repo.history
        .filter { w -> w.status == "done" && (q.isEmpty() || w.title.contains(q, true) || w.exercises.any { Repo.name(it.exerciseId).contains(q, true) }) }
        .filter { w -> only.value.isEmpty() || w.exercises.any { it.exerciseId in only.value } }
        .sortedByDescending { it.startedAt }
    val nativeShown = natives.filter { q.isEmpty() || it.title.contains(q, true) }.sortedByDescending { it.startedAt }
    val selecting = picked.value.isNotEmpty()

    TabPage {
        item { UiComponents.showOptionalDialog(query.value, { query.value = it }, Modifier, "Search workouts") }
        item {
            UiComponents.ChipRow {
                UiComponents.ActionButton("Calendar", { openCalendar(calendar) }, variant = ButtonVariant.Ghost, icon = AppIcons.calendar)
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
                    HistoryPickAllContent(picked, shown, nativeShown)(this)
                    UiComponents.ActionButton("Delete", { askDeleteSelected(picked, ask, shown) }, variant = ButtonVariant.Ghost)
                    UiComponents.ActionButton("Cancel", { picked.value = emptyList() }, variant = ButtonVariant.Ghost)
                }
            }
        }
        if (shown.isEmpty() && nativeShown.isEmpty()) item { Hint("No workouts yet") }
        items(nativeShown, key = { "n:" + it.id }) { ns ->
            val key = "n:" + ns.id
            val name = ns.title.ifBlank { "Workout" }
            val menu = listOf(
                ButtonOptions("Select", NativeSelectToggleAction(picked, key), icon = AppIcons.select),
                deleteMenuItem { ask.value = AskDelete(listOf(nativeTarget(ns.id)), name) },
            )
            // As for classic rows: no swipe-to-delete while picking entries.
            val swipe = if (selecting) null else SwipeAction("Delete", AppIcons.delete, ThemeParser.currentTheme.errorColor, NativeDeleteAction(snack, ns, name))
            UiComponents.SwipeRow(AnimationSpecs.animateItemPlacement(this), action = swipe) {
                NativeSessionRowContent(ns, selecting, key, menu, picked, nativeSel)()
            }
        }
        items(shown, key = { it.id }) { w -> WorkoutRowContent(w, picked, selecting, snack, sel, ask)(this) }
    }

    // Deleting the picked entries ends the selection.
    DeleteConfirm(ask.value, onDismiss = { ask.value = null }, onDeleted = { picked.value = emptyList() })
    if (calendar.value) {
        UiComponents.DatePicker(
            onDismiss = { closeCalendar(calendar) },
            onPick = { day -> exportDay(day, exportDay, { closeCalendar(calendar) }, ctx, saveDay) },
        )
    }
}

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
    onDone()
    if (workoutsOn(day).isEmpty()) {
        Toast.makeText(ctx, "No workouts on $day", Toast.LENGTH_SHORT).show()
        return
    }
    pending.value = day
    save.launch("workouts-$day.csv")
}

/** Asks to delete every picked entry; one picked workout is named by its title. */
private fun askDeleteSelected(picked: MutableState<List<String>>, ask: MutableState<AskDelete?>, shown: List<Workout>) {
    val targets = picked.value.map { if (it.startsWith("n:")) nativeTarget(it.removePrefix("n:")) else classicTarget(it.removePrefix("c:")) }
    val title = shown.firstOrNull { "c:" + it.id == picked.value.singleOrNull() }?.title ?: "Workout"
    ask.value = AskDelete(targets, title)
}

/** Adds [key] to the picks, or removes it when already picked. */
internal fun toggle(picked: MutableState<List<String>>, key: String) {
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
    val sub = dateText(workout.startedAt, "EEE d MMM yyyy") +
        minutesText(workout.startedAt, workout.endedAt).let { if (it.isEmpty()) "" else " · $it" }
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
    val ask = remember { mutableStateOf<Any?>(false) }
    BackHandler(onBack = onBack)
    Page(
        title = workout.title,
        onBack = onBack,
        actions = { WorkoutDetailMenu(snack, workout, onOpenWorkout, ctx, ask)(this) },
    ) {
        item {
            StatRow(
                listOf(
                    "Duration" to minutesText(workout.startedAt, workout.endedAt).ifEmpty { "-" },
                    "Volume" to "${Settings.volumeText(Analytics.workoutVolume(workout, Repo.exercises, Repo.setTypes))} ${Settings.unit}",
                    "Sets" to workout.exercises.sumOf { we -> we.sets.count { it.done } }.toString(),
                ),
            )
        }
        item { Hint(dateText(workout.startedAt, "EEE d MMM yyyy")) }
        if (workout.notes.isNotBlank()) item { Hint(workout.notes) }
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
    val body = buildString {
        append(w.title).append(" · ").append(dateText(w.startedAt, "EEE d MMM yyyy"))
        for (we in w.exercises) {
            append('\n').append(Repo.name(we.exerciseId)).append(": ")
            append(we.sets.filter { it.done }.joinToString("  ", transform = SetSummary))
        }
    }
    // If no app can take the share, the error is swallowed and nothing happens.
    runCatching {
        ctx.startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body).putExtra(Intent.EXTRA_SUBJECT, w.title),
            "Share workout").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
