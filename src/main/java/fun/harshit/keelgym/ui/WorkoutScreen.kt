/*
 * Runs the active workout screen and its helpers. Each composition reads Repo.active. Screen-level
 * flags held in remember (confirmations, picker, swap target, editor name, bar recording) are set
 * by child handlers, and the matching dialogs are drawn at the end of WorkoutScreen. A now value
 * refreshed every second feeds the header clock, the rest panel and the set rows. The helper
 * functions at the bottom move set metrics between text and SetEntry fields and send each edit to
 * Repo.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.Dimens
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.ThemedBottomSheet
import app.ui.TwoPane
import app.ui.UiComponents
import app.ui.windowSize
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.SetTypes
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import `fun`.harshit.keelgym.service.RestTimer
import kotlinx.coroutines.delay

/**
 * The classic workout, full screen: the clock, Discard and Finish in the header; title and stats,
 * the rest panel, one card per exercise (on a wide screen a list beside the selected card), the
 * add-exercise button and the workout notes.
 */
@Composable
fun WorkoutScreen(onClose: () -> Unit) {
    // Declared before the early return, so the finished workout is still held in the pass where
    // Repo.active has become null.
    val summary = remember { mutableStateOf<Workout?>(null) }
    // Finishing clears the active workout; its summary then stands alone until dismissed. With
    // neither, the screen closes.
    val w = Repo.active ?: return summary.value?.let { done ->
        SummaryDialog(done) {
            summary.value = null
            onClose()
        }
    } ?: LaunchedEffect(Unit) { onClose() }
    // The context is used to stop RestTimer, and the view is used for haptics and the keep-awake
    // window.
    val ctx = LocalContext.current
    val view = LocalView.current
    val discardAsk = remember { mutableStateOf(false) }
    val finishAsk = remember { mutableStateOf(false) }
    val picker = remember { mutableStateOf(false) }
    val swapFor = remember { mutableStateOf<String?>(null) }
    val creating = remember { mutableStateOf<String?>(null) }
    // Unlike the other flags, the selected exercise id is saveable, so it survives configuration
    // changes such as rotation.
    val selected = rememberSaveable { mutableStateOf<String?>(null) }
    // When non-null, this holds the exercise and set being recorded, and the bar-path screen
    // replaces everything below it.
    val barLaunch = remember { mutableStateOf<Pair<WorkoutExercise, SetEntry?>?>(null) }
    // The clock starts at the current time, so the first frame has a value before the loop runs.
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // The loop sets now before each one-second wait. It ends when the effect is cancelled as
    // WorkoutScreen leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            now.longValue = System.currentTimeMillis()
            delay(1000L)
        }
    }
    // Settings.keepAwake is read on every composition. If it turns false, the effect leaves
    // composition and its dispose step runs.
    if (Settings.keepAwake) {
        DisposableEffect(view) {
            // When the view's context is not an Activity, window is null and no flag is set.
            val window = (view.context as? Activity)?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            KeepScreenAwakeDisposable(window)
        }
    }
    // Back only closes the screen. The workout stays active in Repo.
    BackHandler { onClose() }

    // Records before this workout, from history.
    val recs = remember(Repo.historyRev) { Repo.prs().records }
    val doneSets = w.exercises.sumOf { we -> we.sets.count { it.done } }
    val totalSets = w.exercises.sumOf { it.sets.size }
    val vol = Analytics.workoutVolume(w, Repo.exercises, Repo.setTypes)
    // Falls back to the first exercise when nothing is selected or the selected id is no longer in
    // the workout. It is null only when there are no exercises.
    val sel = w.exercises.find { it.id == selected.value } ?: w.exercises.firstOrNull()

    // Recording a set's bar path takes the whole screen until it is done.
    barLaunch.value?.let { (we, set) ->
        val n = we.sets.filter { it.type != "warmup" }.indexOfFirst { it.id == set?.id } + 1
        // n is the set's 1-based position among non-warmup sets. With [warmup, A, B] and set B,
        // the filtered list is [A, B] and n is 2, giving "set 2 of Squat". A null or missing set
        // gives n 0.
        BarLaunchScreen(
            { closeBarLaunch(barLaunch) },
            BarLaunch(we.exerciseId, set?.weight, we.bar, w.id, we.id, set?.id ?: "", "set $n of ${Repo.name(we.exerciseId)}"),
        )
        // Returning here also skips the dialogs at the end. Their remembered flags persist and
        // show again once recording closes.
        return
    }

    Column(Modifier.fillMaxSize()) {
        UiComponents.ScreenHeader(title = "Workout", onBack = onClose, trailing = {
            WorkoutHeaderActions(w, discardAsk, finishAsk, now)(this)
        })
        // From 600 dp wide, a 40 % list of exercise rows sits beside the selected exercise. Below
        // that, every exercise card is drawn inline.
        if (windowSize().widthDp >= 600) {
            TwoPane(
                true,
                {
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(SpacingTokens.spacingLg),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
                    ) {
                        item { WorkoutTitleItem(w, doneSets, totalSets, vol)(this) }
                        item { WorkoutRestItem(now)(this) }
                        // Keys come from exerciseKey through the index adaptors, so rows keep
                        // their state when exercises are added, removed or reordered.
                        items(
                            w.exercises.size,
                            key = ExerciseKeyAtIndex({ we: WorkoutExercise -> exerciseKey(we) }, w.exercises) as (Int) -> Any,
                            contentType = ExerciseContentTypeAtIndex(NullContentType.INSTANCE, w.exercises),
                        ) { i -> WorkoutExerciseRow(w.exercises, selected, sel)(this, i) }
                        item { AddExerciseItem(picker)(this) }
                    }
                },
                {
                    // With no exercises, sel is null, so a placeholder is shown instead of
                    // ExerciseItem.
                    if (w.exercises.isEmpty()) {
                        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(SpacingTokens.spacingLg)) {
                            item(content = ComposableSingletonsWorkoutScreen.noExercisesItem)
                        }
                    } else {
                        ExerciseItem(sel, w, recs, now, swapFor, barLaunch)
                    }
                },
                splitFraction = 0.4f,
            )
        } else {
            // The narrow layout has no selection. Each exercise is a full ExerciseCard, and the
            // notes field comes last.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(SpacingTokens.spacingLg),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
            ) {
                item { TitleAndStatsSlot(w, doneSets, totalSets, vol) }
                item { RestPanelSlot(now) }
                // now.longValue is read inside the item, so the cards recompose with each tick.
                items(w.exercises, key = { exerciseKey(it) }) { we ->
                    ExerciseCard(w, we, recs, now.longValue, swapForAction(we, swapFor), recordBarCallback(w, barLaunch))
                }
                item { AddExerciseButton(picker) }
                item { WorkoutNotesField(w)(this) }
            }
        }
    }

    // Picking an exercise adds it and closes the picker. Create hands the search text to the
    // editor below.
    if (picker.value) {
        ExercisePicker(
            onPick = { ex -> addExerciseToWorkout(picker, creating, ex) },
            onDismiss = { picker.value = false },
            onCreate = { name -> openExerciseEditor(picker, creating, name) },
        )
    }
    // A new exercise made from the picker's search text joins the workout once saved.
    creating.value?.let { name ->
        ExerciseEditor(null, initialName = name, onBack = { creating.value = null }) { e ->
            Repo.saveExercise(e)
            // Besides adding the exercise, this clears picker and creating, so the editor closes
            // too.
            addExerciseToWorkout(picker, creating, e)
        }
    }
    // swapFor holds the workout-exercise id being replaced. The same picker is reused with its own
    // title.
    swapFor.value?.let { weId ->
        ExercisePicker(
            onPick = { ex -> Repo.swapExercise(weId, ex.id); swapFor.value = null },
            onDismiss = { swapFor.value = null },
            title = "Swap exercise",
        )
    }
    // The rest timer is stopped before the workout is discarded, so no rest alert outlives it.
    if (discardAsk.value) {
        ConfirmDialog(
            title = "Discard workout?",
            onDismiss = { discardAsk.value = false },
            confirmLabel = "Discard",
            onConfirm = {
                discardAsk.value = false
                RestTimer.stop(ctx)
                Repo.discardActive()
                onClose()
            },
            message = "Sets logged in this workout are lost.",
            destructive = true,
        )
    }
    // On Finish, finishActive clears Repo.active. The non-null result is put in summary, which the
    // early return at the top then shows alone.
    if (finishAsk.value) {
        ConfirmDialog(
            title = "Finish workout?",
            onDismiss = { finishAsk.value = false },
            confirmLabel = "Finish",
            onConfirm = {
                finishAsk.value = false
                RestTimer.stop(ctx)
                UiComponents.performHaptic(view)
                val done = Repo.finishActive()
                // Nothing done: the workout is dropped and the screen closes without a summary.
                if (done == null) onClose() else summary.value = done
            },
            message = "Only completed sets are kept.",
        )
    }
}

/** Title (tap to rename), start time and the workout's numbers. */
@Composable
internal fun TitleAndStats(w: Workout, done: Int, total: Int, vol: Double) {
    // Local to this composable: the rename field is open or closed here, apart from the screen's
    // flags.
    val renaming = remember { mutableStateOf(false) }
    // Keyed on w.id, so a different workout starts its draft from its own title.
    val draft = remember(w.id) { mutableStateOf(w.title) }
    Column {
        if (renaming.value) {
            UiComponents.LabeledCard(
                secondaryText = draft.value,
                onValueChange = { draft.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = "Workout name",
                singleLine = true,
                trailingContent = {
                    UiComponents.showPanel({
                        // Blank or whitespace-only text keeps the old title, because renameWorkout
                        // trims it and falls back to it.
                        renameWorkout(draft.value)
                        renaming.value = false
                    }, "Save", icon = AppIcons.done)
                },
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(w.title, Modifier.weight(1f), style = ThemeParser.currentTheme.typography.headline)
                // The draft is reset to the current title each time renaming starts, so a draft
                // that was abandoned earlier doesn't return.
                UiComponents.showPanel({ draft.value = w.title; renaming.value = true }, "Rename", icon = AppIcons.edit)
            }
        }
        // The pattern gives, for example, "Started Mon 3 Jun, 18:05".
        Hint("Started " + dateText(w.startedAt, "EEE d MMM, HH:mm"))
        StatRow(
            listOf(
                "Exercises" to w.exercises.size.toString(),
                "Sets" to "$done/$total",
                "Volume" to "${Settings.volumeText(vol)} ${Settings.unit}",
            ),
            Modifier.padding(top = SpacingTokens.spacingMd),
        )
    }
}

/** The rest timer: running (clock, bar, ±15 s, skip) or its presets. */
@Composable
internal fun RestPanel(now: Long) {
    val ctx = LocalContext.current
    // The remaining time follows the now passed in, so the panel ticks with the screen's clock.
    val remaining = (RestTimer.endAt - now).coerceAtLeast(0L)
    UiComponents.ContentBox(Modifier.fillMaxWidth()) {
        // The timer counts as running only while endAt is still ahead of now. Otherwise the
        // content shows its presets.
        RestPanelContent(remaining, ctx)(RestTimer.endAt > now)
    }
}

/** One exercise's card, with its warm-up, plate and rest-time dialogs. */
@Composable
internal fun ExerciseCard(
    workout: Workout,
    se: WorkoutExercise,
    recs: Map<String, PrEngine.Records>,
    now: Long,
    onSwap: () -> Unit,
    onRecord: (WorkoutExercise, SetEntry, String) -> Unit,
) {
    val ctx = LocalContext.current
    val snack = ComposeStyles.defaultStyle.current
    // This is -1 when se is not in the workout's list.
    val index = workout.exercises.indexOfFirst { it.id == se.id }
    val exerciseDef = Repo.exercises[se.exerciseId]
    // An exercise with no configured fields, or none found, is logged by weight and reps.
    val fields = ExFields.get(exerciseDef).ifEmpty { listOf("weight", "reps") }
    // primary keeps the order of fields, and extra takes the rest. For example, [weight, reps,
    // rpe] gives primary [weight, reps] and extra [rpe].
    val primary = fields.filter { it in listOf("weight", "reps", "time", "distance") }
    val extra = fields - primary.toSet()
    // Previous sets are looked up once per exercise and workout start, not on each tick.
    val prev = remember(se.exerciseId, workout.startedAt) { Repo.previous(se.exerciseId, workout.startedAt) }
    // Only previous sets whose type counts toward volume are kept.
    val prevWork = prev.filter { SetTypes.find(it.type, Repo.setTypes).volume }
    // The first unfinished work set's weight is used, else the last work set's, else 0.0. A first
    // unfinished set with no weight also falls through to the last work set.
    val workWeight = se.sets.firstOrNull { !it.done && it.type != "warmup" }?.weight
        ?: se.sets.lastOrNull { it.type != "warmup" }?.weight ?: 0.0
    // Records this session breaks so far, against the records before it.
    val prSets = PrEngine.apply(
        recs[se.exerciseId] ?: PrEngine.Records(), se, exerciseDef, workout.bodyweightKg, Settings.formula, Repo.setTypes,
    ).second
    // Keyed on se.id: the note opens by default when the exercise already has one.
    val noteVisible = remember(se.id) { mutableStateOf(se.note.isNotBlank()) }
    val warmDialogOpen = remember { mutableStateOf(false) }
    val platesShown = remember { mutableStateOf(false) }
    val restDialogOpen = remember { mutableStateOf(false) }

    UiComponents.ContentBox(Modifier.fillMaxWidth()) {
        ExerciseCardContent(
            se, workout, index, exerciseDef, primary, extra, workWeight, prev, prevWork, prSets, fields, now, ctx,
            noteVisible, warmDialogOpen, platesShown, restDialogOpen, onRecord, onSwap, snack,
        )
    }

    if (warmDialogOpen.value) {
        WarmupSheet(workWeight, { warmDialogOpen.value = false }) { sets ->
            Repo.insertWarmups(se.id, sets)
            // The sheet closes only after the warm-ups are inserted.
            warmDialogOpen.value = false
        }
    }
    if (platesShown.value) {
        PlateSheet(workWeight, { platesShown.value = false }) { kg ->
            applyWeightToNextSet(se, kg)
            platesShown.value = false
        }
    }
    if (restDialogOpen.value) {
        // This state exists only while the dialog is open, so each opening starts again from the
        // override, then the exercise's restSec, then the default.
        val seconds = remember { mutableIntStateOf(se.restOverride ?: exerciseDef?.restSec ?: Settings.restDefault) }
        ConfirmDialog(
            title = "Rest time",
            onDismiss = { restDialogOpen.value = false },
            confirmLabel = "Save",
            onConfirm = {
                Repo.updateExercise(se.id) { it.copy(restOverride = seconds.intValue) }
                restDialogOpen.value = false
            },
            content = { SecondsStepper(seconds)(this) },
        )
    }
}

/** One set: its type menu, the previous set, the metric fields, record and done. */
@Composable
internal fun SetRow(
    we: WorkoutExercise,
    ex: `fun`.harshit.keelgym.logic.Exercise?,
    set: SetEntry,
    label: String,
    primary: List<String>,
    extra: List<String>,
    prev: SetEntry?,
    hits: List<PrEngine.Hit>?,
    now: Long,
    onRecord: (() -> Unit)?,
    onDoneToggle: (Boolean) -> Unit,
) {
    val view = LocalView.current
    val snack = ComposeStyles.defaultStyle.current
    // The type found for the set's key gives the short code shown under the set label.
    val type = SetTypes.find(set.type, Repo.setTypes)
    // Under 400 dp the primary fields go to the line below, titled: beside the previous set each was 24 dp wide and showed no value.
    val narrow = windowSize().narrow
    Row(
        Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Built-in types come first, so distinctBy keeps a built-in type over a custom type with
        // the same key.
        UiComponents.showOverflowMenu(
            (SetTypes.builtIn + Repo.setTypes).distinctBy { it.key }.map { t ->
                ButtonOptions(t.name, { Repo.updateSet(we.id, set.id) { it.copy(type = t.key) } })
            } + listOfNotNull(
                if (ex?.unilateral == true)
                    ButtonOptions("Side: ${set.side}", { Repo.updateSet(we.id, set.id) { nextSetSide(it) } }) else null,
                ButtonOptions("Remove set", {
                    // The index is captured before removal, so Undo can put the set back where it
                    // was.
                    val at = we.sets.indexOfFirst { it.id == set.id }
                    Repo.removeSet(we.id, set.id)
                    snack.addAction("Removed set $label") { restoreSetAt(we.id, at, set) }
                }, true),
            ),
            Modifier.width(Dimens.leadingColumn),
            label = label,
            subtitle = type.short.ifBlank { null },
        )
        // The previous set from the last session is shown in a fixed 72 dp column, or "-" when
        // there is none.
        Text(prev?.let { SetSummary(it).toString() } ?: "-", Modifier.width(72.dp),
            style = ThemeParser.currentTheme.typography.label, color = ThemeParser.currentTheme.textSecondary)
        // When narrow, a spacer pushes the buttons to the end and the fields move to the titled
        // row below.
        if (narrow) Spacer(Modifier.weight(1f)) else primary.forEach { f -> SetField(we, set, f, Modifier.weight(1f)) }
        // The Record button appears only when the caller passes a handler and the exercise has bar
        // tracking on.
        if (onRecord != null && we.bar.on) {
            UiComponents.showPanel(onRecord, "Record set", icon = AppIcons.record)
        }
        // Toggling done stamps doneAt with Repo.now(), or resets it to 0 when unticked.
        // onDoneToggle gets the new value after the store.
        UiComponents.showPanel({
            UiComponents.performHaptic(view)
            val checked = !set.done
            Repo.updateSet(we.id, set.id) { it.copy(done = checked, doneAt = if (checked) Repo.now() else 0L) }
            onDoneToggle(checked)
        }, if (set.done) "Done" else "Complete set", icon = AppIcons.done,
            color = if (set.done) ThemeParser.currentTheme.success else ThemeParser.currentTheme.textSecondary)
    }
    if (narrow) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
        primary.forEach { f -> SetField(we, set, f, Modifier.weight(1f), label = metricTitle(f)) }
    }
    if (extra.isNotEmpty()) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
        ) {
            extra.forEach { f -> SetField(we, set, f, Modifier.weight(1f), label = `fun`.harshit.keelgym.logic.MetricKeys.label(f)) }
        }
    }
    // Records broken by this set are listed in a highlighted line, each labelled by hitLabel.
    if (!hits.isNullOrEmpty()) {
        Text(hits.joinToString(", ") { hitLabel(it) }, color = ThemeParser.currentTheme.highlight,
            style = ThemeParser.currentTheme.typography.detail)
    }
}

/** A metric's title with its unit, e.g. "Weight (kg)". */
internal fun metricTitle(f: String) = `fun`.harshit.keelgym.logic.MetricKeys.label(f) + when (f) {
    "weight" -> " (${Settings.unit})"
    "time" -> " (s)"
    "distance" -> " (m)"
    else -> ""
}

/**
 * One metric field of a set; the typed text is kept while the stored value follows it, and a value
 * stored from outside the field, such as the plate calculator's, replaces the text.
 */
@Composable
private fun SetField(we: WorkoutExercise, set: SetEntry, field: String, modifier: Modifier, label: String? = null) {
    // The typed text is remembered per set and field, so it survives recomposition while the user
    // types.
    val text = remember(set.id, field) { mutableStateOf(fieldText(set, field)) }
    val stored = fieldText(set, field)
    // The text is replaced only when its parsed form differs from the stored value. Typing "08"
    // stores reps 8 and keeps "08", but a stored 10 set from elsewhere turns it into "10".
    if (fieldText(parseSetField(field, text.value, set), field) != stored) text.value = stored
    NumField(
        text.value,
        { t ->
            text.value = t
            // Every keystroke is stored. Unreadable text clears the metric through parseSetField.
            Repo.updateSet(we.id, set.id) { parseSetField(field, t, it) }
        },
        modifier,
        label = label,
        decimal = field in listOf("weight", "distance", "rpe"),
    )
}

/** The finished workout's summary; [onDone] closes it and the screen. */
@Composable
internal fun SummaryDialog(w: Workout, onDone: () -> Unit) {
    // Keyed on w.id, so this flag starts false for each finished workout.
    val saved = remember(w.id) { mutableStateOf(false) }
    // Hits of this workout: per set (grouped by exercise) and session volume (key wx:<id>).
    val hits = remember(w.id) { Repo.prs().hits }
    val prs = w.exercises.mapNotNull { we ->
        val list = we.sets.flatMap { hits[it.id].orEmpty() }.distinctBy { "${it.kind}${it.reps}" }
        if (list.isEmpty()) null else Repo.name(we.exerciseId) to list
    }
    // Exercises are listed when their session volume set a record under the key wx:<id>.
    val volHits = w.exercises.filter { !hits["wx:${it.id}"].isNullOrEmpty() }.map { Repo.name(it.exerciseId) }
    ConfirmDialog(
        title = "Workout done",
        onDismiss = onDone,
        confirmLabel = "Done",
        onConfirm = onDone,
        dismissLabel = null,
        content = { SummaryDialogContent(w, prs, volHits, saved)(this) },
    )
}

/**
 * Reading longValue inside a composable subscribes it, so the caller recomposes on each tick.
 */
fun readNow(now: MutableLongState): Long = now.longValue

fun setDiscardAsk(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setFinishAsk(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setPicker(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setSelected(state: MutableState<String?>, id: String?) {
    state.value = id
}

/** Superset group 1 is "A", 2 is "B" and so on. */
fun groupLetter(group: Int): String = ('A' + (group - 1)).toString()

/**
 * Lazy list keys must be unique, so two workout exercises can't share an id.
 */
fun exerciseKey(we: WorkoutExercise): Any = we.id

/**
 * The title is trimmed before saving, and blank text keeps the existing title.
 */
fun renameWorkout(text: String) = Repo.update { it.copy(title = text.trim().ifBlank { it.title }) }

fun hitLabel(h: PrEngine.Hit): String = h.label()

/**
 * The exercise is added by its id, then the picker and the editor are both closed.
 */
fun addExerciseToWorkout(picker: MutableState<Boolean>, creating: MutableState<String?>, ex: `fun`.harshit.keelgym.logic.Exercise) {
    Repo.addExercise(ex.id)
    picker.value = false
    creating.value = null
}

/** The picker gives way to the editor, its name filled in from the search. */
fun openExerciseEditor(picker: MutableState<Boolean>, creating: MutableState<String?>, name: String) {
    // Closing the picker first means only the editor is shown.
    picker.value = false
    creating.value = name
}

/**
 * Clearing this lets WorkoutScreen draw its normal layout again on the next composition.
 */
fun closeBarLaunch(state: MutableState<Pair<WorkoutExercise, SetEntry?>?>) {
    state.value = null
}

/** Opens the bar-path recording of [set] (its label, e.g. "set 2 of Squat"). */
fun recordBar(
    workout: Workout,
    barLaunch: MutableState<Pair<WorkoutExercise, SetEntry?>?>,
    exercise: WorkoutExercise,
    set: SetEntry,
    label: String,
) {
    // A non-null value makes WorkoutScreen show BarLaunchScreen in place of the whole layout.
    barLaunch.value = exercise to set
}

/** The plate calculator's weight goes to the first unfinished work set. */
fun applyWeightToNextSet(we: WorkoutExercise, kg: Double) {
    // Warm-ups and done sets are skipped. With no unfinished work set, nothing changes.
    val target = we.sets.firstOrNull { !it.done && it.type != "warmup" } ?: return
    Repo.updateSet(we.id, target.id) { it.copy(weight = kg) }
}

/** Undo of a removed set: back at its old index, clamped to the current size. */
fun restoreSetAt(weId: String, index: Int, set: SetEntry) = Repo.updateExercise(weId) { we ->
    val list = we.sets.toMutableList()
    // The index is clamped to the current list: 5 on a 3-set list inserts at 3 (the end), and -1
    // inserts at 0.
    list.add(minOf(index, list.size).coerceAtLeast(0), set)
    we.copy(sets = list)
}

/** both -> left -> right -> both. */
fun nextSetSide(set: SetEntry): SetEntry = set.copy(
    side = when (set.side) {
        "both" -> "left"
        "left" -> "right"
        else -> "both"
    }
)

/**
 * A missing metric or an unknown field gives empty text, which fills the field as blank.
 */
fun fieldText(set: SetEntry, field: String): String = when (field) {
    "weight" -> set.weight?.let { Settings.show(it) } ?: ""
    "reps" -> set.reps?.toString() ?: ""
    "time" -> set.timeSec?.toString() ?: ""
    "distance" -> set.distM?.let { Calc.fmt(it) } ?: ""
    "rpe" -> set.rpe?.let { Calc.fmt(it) } ?: ""
    "rir" -> set.rir?.toString() ?: ""
    "tempo" -> set.tempo ?: ""
    else -> ""
}

/** Blank or unreadable text clears the metric. */
fun parseSetField(field: String, text: String, set: SetEntry): SetEntry = when (field) {
    "weight" -> set.copy(weight = Settings.parse(text))
    "reps" -> set.copy(reps = text.trim().toIntOrNull())
    "time" -> set.copy(timeSec = text.trim().toIntOrNull())
    "distance" -> set.copy(distM = text.trim().replace(',', '.').toDoubleOrNull())
    "rpe" -> set.copy(rpe = text.trim().replace(',', '.').toDoubleOrNull())
    "rir" -> set.copy(rir = text.trim().toIntOrNull())
    "tempo" -> set.copy(tempo = text.trim().ifBlank { null })
    else -> set
}
