package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.ComposeStyles
import app.ui.ActionListener
import app.ui.ConfirmDialog
import app.ui.TwoPane
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Workout
import java.time.LocalDate
import java.time.ZoneId

/**
 * The progress tab: summary, the paged cards, the body-metric log with its trend, body weight
 * against calories, and the way into Analytics.
 */
@Composable
fun ProgressScreen(onOpenAnalytics: () -> Unit) {
    val now = System.currentTimeMillis()
    val done = Repo.history
    val weekly = Analytics.weeklyVolume(done, Repo.exercises, 8, types = Repo.setTypes)
    val span = rememberSaveable { mutableStateOf("1") }
    val weeks = span.value.toInt()
    // The one-week span starts on this week's Monday; longer spans reach back that many weeks.
    val from = (if (weeks == 1) Analytics.weekStart(LocalDate.now()) else LocalDate.now().minusWeeks(weeks.toLong()))
        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    val muscles = Analytics.muscleSets(done, Repo.exercises, from, now + 1, Repo.setTypes)
    val prList = remember(Repo.historyRev) { derivedStateOf { prListEntries() } }
    val mtype = rememberSaveable { mutableStateOf("weight") }
    val metricDlg = rememberSaveable { mutableStateOf(false) }
    val pts = Repo.metrics.filter { it.type == mtype.value }
    val range = rememberSaveable { mutableIntStateOf(30) }

    TabPage {
        item { progressSummaryItem(done, weekly, now) }
        item(content = progressGridItem(done, now, weekly, span, muscles, weeks, prList))
        item { ProgressScreenSection(mtype, pts, metricDlg)(this) }
        item { BodyWeightSection(Repo.food, LocalDate.now().toEpochDay(), range) }
        item { progressTrendsRow(onOpenAnalytics) }
    }

    if (metricDlg.value) {
        val value = rememberSaveable { mutableStateOf("") }
        val day = remember { mutableStateOf(LocalDate.now()) }
        val pick = remember { mutableStateOf(false) }
        ConfirmDialog(
            title = "Add entry",
            onDismiss = { metricDlg.value = false },
            confirmLabel = "Save",
            onConfirm = {
                val v = value.value.replace(',', '.').toDoubleOrNull()
                if (v != null) {
                    // Weight is stored in kg whatever unit it was typed in.
                    val kg = if (mtype.value == "weight" && Settings.isLb) Calc.lbToKg(v) else v
                    Repo.addMetric(mtype.value, kg, day.value.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                }
                metricDlg.value = false
            },
            content = { ProgressScreenForm(value, mtype, day, pick)(this) },
        )
    }
}

/**
 * The exercises tab: the library with search and muscle filter beside the chosen exercise's
 * detail, and the editor for new and edited exercises. [selectedId] opens an exercise at once.
 */
@Composable
fun ExercisesScreen(selectedId: String?) {
    val query = rememberSaveable { mutableStateOf("") }
    val muscle = rememberSaveable { mutableStateOf("") }
    val creating = rememberSaveable { mutableStateOf(false) }
    val sel = rememberSaveable(selectedId) { mutableStateOf(selectedId) }
    val edit = remember { mutableStateOf<Exercise?>(null) }
    val all = Repo.exercises.values.sortedBy { it.name }
    // Search matches the trimmed query anywhere in the name; the muscle filter takes primary or
    // secondary muscles.
    val list = all.filter {
        (query.value.isBlank() || it.name.contains(query.value.trim(), true)) &&
            (muscle.value.isBlank() || it.primary.contains(muscle.value) || it.secondary.contains(muscle.value))
    }
    val chosen = all.firstOrNull { it.id == sel.value }

    TwoPane(
        showSecond = chosen != null,
        first = { ExercisesScreenBody(query, all, list, creating, sel, muscle) },
        second = { ExercisesScreenDetail(chosen, sel, edit) },
    )

    if (creating.value || edit.value != null) {
        ExerciseEditor(
            edit.value,
            initialName = if (edit.value == null) query.value.trim() else "",
            onBack = { creating.value = false; edit.value = null },
            onSave = { e ->
                // The saved exercise is the one shown next.
                Repo.saveExercise(e)
                sel.value = e.id
                creating.value = false
                edit.value = null
            },
        )
    }
}

/**
 * One exercise: its muscles and notes, records, the metric chart, the recent sessions that
 * trained it, and a button that adds it to the active workout.
 */
@Composable
fun ExerciseDetail(exercise: Exercise, onClose: () -> Unit, onEdit: () -> Unit) {
    val snack = ComposeStyles.defaultStyle.current
    // Newest first, only finished workouts that trained this exercise.
    val done = Repo.history
        .filter { w -> w.status == "done" && w.exercises.any { it.exerciseId == exercise.id } }
        .sortedByDescending { it.startedAt }
    val rec = Repo.prs().records[exercise.id]
    val metric = rememberSaveable { mutableStateOf("e1rm") }
    val series = when (metric.value) {
        "top" -> Analytics.topSeries(Repo.history, exercise.id)
        "vol" -> Analytics.volumeSeries(Repo.history, exercise.id, exercise, Repo.setTypes)
        else -> Analytics.e1rmSeries(Repo.history, exercise.id, exercise, Settings.formula, Repo.setTypes)
    }
    // Stored values are kg; the chart shows the user's unit.
    val disp: (Double) -> Double = { if (Settings.isLb) Calc.kgToLb(it) else it }
    Page(
        title = exercise.name,
        onBack = onClose,
        actions = { UiComponents.ActionButton("Edit", onEdit, variant = ButtonVariant.Ghost, icon = AppIcons.edit) },
    ) {
        buildExerciseDetailContent(exercise, done, rec, metric, series, disp, snack)
    }
}

private fun LazyListScope.buildExerciseDetailContent(
    exercise: Exercise,
    done: List<Workout>,
    rec: PrEngine.Records?,
    metric: MutableState<String>,
    series: List<Pair<Long, Double>>,
    disp: (Double) -> Double,
    snack: ActionListener,
) {
    item { MuscleEquipmentHint(exercise)(this) }
    if (exercise.notes.isNotBlank()) item { NotesHint(exercise)(this) }
    item { RecordsSection(rec)(this) }
    item { MetricChartSection(metric, series, disp)(this) }
    item { UiComponents.expandableSection("Recent sessions") {} }
    items(done.size, key = { done[it].id }) { ExerciseDetailWorkoutItem(done, exercise)(this, it) }
    item { AddToWorkoutItem(snack, exercise)(this) }
}
