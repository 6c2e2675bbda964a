/*
 * Shows either a start pane or a live workout pane, depending on whether a session id is known.
 * Both panes reload their data on Dispatchers.Default whenever ModelRepo.rev changes. A successful
 * start passes the session id up through onStarted into sid, and a session that can no longer be
 * read clears sid through onMissing, which returns to the start pane. In the workout pane, sheets
 * and dialogs are opened by saveable state that holds set ids. Row callbacks call the
 * LoggingEngine and report through the snackbar listener, whose undo actions write back the
 * SetRecord captured before the change.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.ui.ActionListener
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import `fun`.harshit.keelgym.logic.spec.logging.LogResult
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.logic.spec.logging.PrCheck
import `fun`.harshit.keelgym.logic.spec.logging.SessionView
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.logic.spec.logging.Edit
import `fun`.harshit.keelgym.model.CatalogIds
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.ui.BarPrefill
import `fun`.harshit.keelgym.ui.Nav
import `fun`.harshit.keelgym.ui.Page
import `fun`.harshit.keelgym.ui.PlateSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The new workout logger: the start pane while no session is open, else the session's exercise
 * cards. [sessionId] null opens the active session, if there is one.
 */
@Composable
fun GymWorkoutLoggingScreen(
    sessionId: String?,
    onBack: () -> Unit,
    onOpenSetup: (() -> Unit)? = null,
) {
    // Remembered without keys, so one engine over ModelRepo.store serves the whole time this
    // screen stays in composition.
    val engine = remember { LoggingEngine(ModelRepo.store) }
    // Keyed on sessionId, so a different argument resets the state. The active-session lookup runs
    // only when the state is first created, not on recomposition or restore.
    var sid by rememberSaveable(sessionId) { mutableStateOf(sessionId ?: activeSessionIdOrNull(engine)) }
    // The logger handles back itself.
    BackHandler(onBack = onBack)
    // Copied to a local so it can be smart-cast; a delegated var cannot be.
    val current = sid
    if (current == null) {
        // Storing the started id swaps this screen to the workout pane on the next recomposition.
        StartPane(engine, { sid = it }, onOpenSetup, onBack)
    } else {
        // Clearing sid sends a session that has vanished back to the start pane instead of leaving
        // a blank screen.
        WorkoutPane(engine, current, onBack, onMissing = { sid = null })
    }
}

/**
 * The out-of-order confirmation is drawn after the Page, so it overlays the list whenever
 * confirmDayState holds a day.
 */
@Composable
private fun StartPane(
    engine: LoggingEngine,
    onStarted: (String) -> Unit,
    onOpenSetup: (() -> Unit)?,
    onBack: () -> Unit,
) {
    // One id per visit, so a repeated tap on start resumes the same session.
    val newId = rememberSaveable { UUID.randomUUID().toString() }
    // Stays null until the first load finishes, which the content shows as a shimmer. A change in
    // ModelRepo.rev restarts the load.
    val info by produceState<StartInfo?>(null, ModelRepo.rev) {
        value = withContext(Dispatchers.Default) { loadStartInfo(engine) }
    }
    // Plain remember rather than rememberSaveable, so an error message and a pending confirmation
    // are dropped when the activity is recreated.
    val errorState = remember { mutableStateOf<String?>(null) }
    val confirmDayState = remember { mutableStateOf<Int?>(null) }
    Page(title = "Workout", onBack = onBack) {
        item {
            Column(Modifier.fillMaxWidth()) {
                startPaneContent(info, engine, newId, onStarted, errorState, confirmDayState, onOpenSetup)
            }
        }
    }
    val i = info
    val day = confirmDayState.value
    val workout = i?.next
    // Both a chosen day and a next workout are needed. If next becomes null, the dialog hides but
    // confirmDayState keeps its day.
    if (day != null && workout != null) {
        // Days are pairs of position and workout. A position with no match gives an empty label,
        // so the title reads "Train  out of order?".
        val label = i.days.firstOrNull { it.first == day }?.second?.label.orEmpty()
        ConfirmDialog(
            "Train $label out of order?",
            { confirmDayState.value = null },
            "Start $label",
            {
                // Cleared first so the dialog closes before the start is attempted, and a failure
                // then shows in errorState rather than in the dialog.
                confirmDayState.value = null
                // The chosen day is passed as the position. newId is the same one the normal start
                // button uses, so both routes start or resume one session.
                startPaneStart(engine, newId, onStarted, errorState, workout.version, day)
            },
            message = "It is logged as out of order and the rotation continues from there.",
        )
    }
}

@Composable
private fun androidx.compose.foundation.layout.ColumnScope.startPaneContent(
    info: StartInfo?,
    engine: LoggingEngine,
    newId: String,
    onStarted: (String) -> Unit,
    errorState: MutableState<String?>,
    confirmDayState: MutableState<Int?>,
    onOpenSetup: (() -> Unit)?,
) {
    val workout = info?.next
    when {
        // Three states, in order: still loading, loaded with no next workout (offer setup), or a
        // next workout with its out-of-order choices.
        info == null -> loadingShimmer(this)
        workout == null -> StartPaneEmptyContent(onOpenSetup)
        else -> {
            StartPaneWorkoutContent(workout, engine, newId, onStarted, errorState)
            StartPaneOutOfOrderContent(info, workout, confirmDayState)
        }
    }
}

/** Starts (or resumes) [newId] at [position] of [version]; a failure is shown in [errorState]. */
internal fun startPaneStart(
    engine: LoggingEngine,
    newId: String,
    onStarted: (String) -> Unit,
    errorState: MutableState<String?>,
    version: ProgramVersion,
    position: Int,
) {
    // On Ok any earlier error is cleared before switching, so a retry does not keep an old
    // message. On Fail onStarted is never called, so the pane stays put.
    when (val out = engine.start(newId, version, position)) {
        is Outcome.Ok -> {
            errorState.value = null
            onStarted(out.value.id)
        }
        is Outcome.Fail -> errorState.value = out.error.message
    }
}

/** The exercise library's name for [exerciseId], else a readable form of the id. */
internal fun libraryName(exerciseId: String): String =
    Repo.exercises[exerciseId]?.name ?: LogText.prettyId(exerciseId)

/**
 * Loads the session view and the history used for record checks. It renders the exercise cards and
 * opens each sheet or dialog from its own state.
 */
@Composable
private fun WorkoutPane(
    engine: LoggingEngine,
    sid: String,
    onBack: () -> Unit,
    onMissing: () -> Unit,
) {
    // The snackbar listener every set action below reports to, including the undo actions.
    val snack = ComposeStyles.defaultStyle.current
    // Read again on every model change.
    val state by produceState<ViewState>(ViewState.Loading, sid, ModelRepo.rev) {
        value = withContext(Dispatchers.Default) {
            // A null view becomes Missing, which the code below turns into a return to the start
            // pane.
            engine.viewRead(sid)?.let { ViewState.Ready(it) } ?: ViewState.Missing
        }
    }
    // The sets of the earlier finished sessions: a record beats the exercise's best of those too.
    val earlier by produceState(emptyList<SetRecord>(), sid, ModelRepo.rev) {
        value = withContext(Dispatchers.Default) {
            // An unknown session gives 0, so only sessions started before time 0 would count as
            // earlier.
            val at = engine.store.session(sid)?.startedAt ?: 0L
            // The comparison is strict, so the current session is excluded, and only COMPLETED
            // sessions feed the record check.
            val ids = engine.store.sessions().filter { it.status == SessionStatus.COMPLETED && it.startedAt < at }.map { it.id }.toSet()
            engine.store.sets().filter { it.sessionId in ids }
        }
    }
    // Holds at most one set id, so opening one row closes the other. It is not saveable and resets
    // on recreation.
    val expanded = remember { mutableStateOf<String?>(null) }
    // These hold set ids rather than SetRecords and are resolved against the latest view when the
    // sheet draws, so they survive recreation as plain strings.
    val sheetSet = rememberSaveable { mutableStateOf<String?>(null) }
    val extSet = rememberSaveable { mutableStateOf<String?>(null) }
    val extKind = rememberSaveable { mutableStateOf<ExtKind?>(null) }
    val showFinish = rememberSaveable { mutableStateOf(false) }
    val showDiscard = rememberSaveable { mutableStateOf(false) }
    val plateLoad = rememberSaveable { mutableStateOf<Double?>(null) }

    // Keep the screen on while logging, when the setting asks for it.
    val view = LocalView.current
    val keepAwake = Settings.keepAwake
    DisposableEffect(view, keepAwake) {
        // No window is taken when the setting is off or when the context is not an Activity,
        // because the safe cast then yields null.
        val win = if (keepAwake) (view.context as? Activity)?.window else null
        win?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The effect is keyed on view and keepAwake, so turning the setting off disposes it and a
        // new effect runs with a null window.
        WindowFlagDisposable(win)
    }

    val s = state
    // Missing draws nothing. LaunchedEffect runs onMissing once for this sid rather than on every
    // recomposition.
    if (s is ViewState.Missing) {
        LaunchedEffect(sid) { onMissing() }
        return
    }
    val d = (s as? ViewState.Ready)?.data
    Page(
        title = d?.session?.title?.ifBlank { null } ?: "Workout",
        onBack = onBack,
        actions = {
            UiComponents.showPanel({ showDiscard.value = true }, "Discard")
            UiComponents.showPanel({ showFinish.value = true }, "Finish")
        },
    ) {
        if (d == null) {
            item { Column { loadingShimmer(this) } }
        } else {
            // Each set of this session is checked against this session's sets plus the earlier
            // ones, but only this session's sets can be flagged. The formula comes from Settings.
            val prIds = (d.sets + earlier).let { all -> d.sets.filter { PrCheck.isRecord(it, all, Settings.formula) } }.map { it.id }.toSet()
            // Callbacks look the set up in d when tapped. An id absent from d does nothing.
            val act = SetActions(
                onToggle = { id -> expanded.value = if (expanded.value == id) null else id },
                onLog = { id -> sheetSet.value = id },
                onExt = { id, kind ->
                    extSet.value = id
                    extKind.value = kind
                },
                onBar = { id -> d.set(id)?.let { prefillBarFromSet(it) } },
                onRemovePiece = { id, index -> d.set(id)?.let { removeSetSegment(snack, engine, it, index) } },
                onSkip = { id -> d.set(id)?.let { skipSet(engine, snack, it) } },
                onClear = { id -> d.set(id)?.let { clearSet(engine, snack, it) } },
                onTimer = { id -> d.set(id)?.let { engine.startTimer(it) } },
                onQuick = { set, input -> quickLog(engine, snack, d, set, input) },
                onPlates = { kg -> plateLoad.value = kg },
                prIds = prIds,
            )
            item {
                Column(Modifier.padding(bottom = SpacingTokens.spacingMd)) {
                    Text(
                        BlockText.progressText(d.workingDone, d.workingTotal),
                        style = UiComponents.getDefaultStyles().caption,
                    )
                    // Null when no block has a logged set yet.
                    RestTile(d, d.lastLoggedBlock()?.prescription)
                }
            }
            // Widened to List<Any?> to match the key and content-type functions. firstOpen is the
            // first block not marked done.
            val blocks: List<Any?> = d.blocks
            val firstOpen = d.blocks.firstOrNull { !it.isDone }
            items(
                blocks.size,
                key = ExerciseCardKey(::exerciseKeyOf, blocks),
                contentType = ExerciseCardContentType(NoCardContentType, blocks),
            ) { index ->
                ExerciseCardItem(
                    blocks, d, act,
                    { exerciseId, warmup -> engine.addSet(d, exerciseId, warmup) },
                    firstOpen, expanded,
                )(this, index)
            }
        }
    }

    // Sheets need a loaded view to resolve their set ids, so none show while loading.
    if (d != null) {
        sheetSet.value?.let { id ->
            SetSheet(
                engine, d, id,
                onDismiss = { sheetSet.value = null },
                onSaved = {
                    sheetSet.value = null
                    expanded.value = null
                },
                onRecord = { prefillBarFromSet(it) },
            )
        }
        val kind = extKind.value
        val ext = extSet.value
        // The extension sheet needs both a kind and a set. Its dismiss and save paths clear both.
        if (kind != null && ext != null) {
            ExtensionSheet(
                kind, engine, d, ext,
                onDismiss = {
                    extSet.value = null
                    extKind.value = null
                },
                onSaved = {
                    extSet.value = null
                    extKind.value = null
                },
            )
        }
    }
    // A non-null load opens the plate sheet, and closing it resets the load to null.
    plateLoad.value?.let { kg -> PlateSheet(kg, { plateLoad.value = null }) }
    if (showFinish.value) {
        // Finishing closes the sheet and leaves the screen.
        FinishSheet(
            engine, sid, LibraryNameTransform,
            onDismiss = { showFinish.value = false },
            onFinished = {
                showFinish.value = false
                onBack()
            },
        )
    }
    if (showDiscard.value) {
        ConfirmDialog(
            "Discard this workout?",
            { showDiscard.value = false },
            "Discard",
            { abandonWorkout(engine, sid, onBack, showDiscard, snack) },
            destructive = true,
        )
    }
}

/**
 * Items are keyed by exercise id, so an exercise may appear only once in blocks, since lazy list
 * keys must be unique. A non-ExerciseBlock item fails the cast.
 */
private fun exerciseKeyOf(block: Any?): Any = (block as ExerciseBlock).exerciseId

/** Abandons the session and leaves; a failure stays on screen with its message. */
private fun abandonWorkout(
    engine: LoggingEngine,
    sid: String,
    onBack: () -> Unit,
    showDiscard: MutableState<Boolean>,
    snack: ActionListener,
) {
    // The dialog closes whatever the outcome. Only Ok leaves the screen.
    showDiscard.value = false
    when (val out = engine.abandon(sid)) {
        is Outcome.Ok -> onBack()
        is Outcome.Fail -> snack.addActionWithHint(out.error.message, null, null)
    }
}

/** Hands the set's exercise and load to the bar screen and opens it. */
private fun prefillBarFromSet(set: SetRecord) {
    // Maps the set's catalog id back to a library exercise: the first one whose forExercise(id,
    // name) equals set.exerciseId. No match leaves the prefill null.
    BarPrefill.exerciseId = Repo.exercises.values.firstOrNull { CatalogIds.forExercise(it.id, it.name) == set.exerciseId }?.id
    // Null when the set has no main load.
    BarPrefill.loadKg = SetEdit.mainLoadOf(set)?.value
    // The bar screen opens through Nav.request, not a direct call.
    Nav.request = "keelgym://bar"
}

private fun skipSet(engine: LoggingEngine, snack: ActionListener, set: SetRecord) {
    when (val out = engine.skip(set)) {
        is Outcome.Ok -> snack.addAction("Set skipped") {
            // Undo writes back the set as captured before the skip, under the reason "unskip".
            engine.saveOverwrite(set, "unskip")
        }
        is Outcome.Fail -> snack.addActionWithHint(out.error.message, null, null)
    }
}

private fun clearSet(engine: LoggingEngine, snack: ActionListener, set: SetRecord) {
    when (val out = engine.clear(set)) {
        is Outcome.Ok -> snack.addAction("Set cleared") {
            // Undo restores the pre-clear copy under the reason "unclear".
            engine.saveOverwrite(set, "unclear")
        }
        is Outcome.Fail -> snack.addActionWithHint(out.error.message, null, null)
    }
}

private fun removeSetSegment(snack: ActionListener, engine: LoggingEngine, set: SetRecord, index: Int) {
    // Removal is computed first without saving. An Err is shown and nothing is written.
    when (val edit = SetEdit.removeSegment(set, index)) {
        is Edit.Err -> snack.addActionWithHint(edit.message, null, null)
        is Edit.Ok -> when (val out = engine.save(edit.value, "remove")) {
            is Outcome.Ok -> snack.addAction("Removed") {
                // Undo writes back the whole set as it was before the piece was removed.
                engine.saveOverwrite(set, "restore")
            }
            is Outcome.Fail -> snack.addActionWithHint(out.error.message, null, null)
        }
    }
}

/** Logs [set] in one tap with [input]; the snackbar offers to take it back. */
private fun quickLog(
    engine: LoggingEngine,
    snack: ActionListener,
    view: SessionView,
    set: SetRecord,
    input: `fun`.harshit.keelgym.logic.spec.logging.EntryInput,
) {
    // The set's current revision travels with the entry. A Conflict is reported like the other
    // failures.
    when (val result = engine.logEntry(view, set, input, engine.revisionOf(set.id))) {
        is LogResult.Saved -> snack.addAction("Set logged") {
            // Undo clears the saved set rather than restoring the earlier record.
            engine.clear(result.set)
        }
        is LogResult.Invalid -> snack.addActionWithHint(result.message, null, null)
        is LogResult.Conflict -> snack.addActionWithHint(result.message, null, null)
        is LogResult.Failed -> snack.addActionWithHint(result.message, null, null)
    }
}
