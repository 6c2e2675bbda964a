/*
 * Takes a lifting video from picking or recording, through marking the plate and tracking it, to
 * reviewing, saving and attaching the result. BarPathScreen and BarLaunchScreen hold the step
 * state: openVideo fills `setup` off the main thread, BarSetupScreen runs BarTrackTask and hands a
 * BarOutcome back through `onResult`, and BarResult shows that outcome. Each screen checks its
 * states in a fixed order and shows only the first one that is set, so clearing a state steps
 * back. saveBarResult keeps the stored session in a MutableState, so saving, sharing and attaching
 * all reuse one stored set. SessionDetail and BarSessionScreen reopen stored sets, and TraceView
 * draws a path for both fresh and stored sets.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.ContentBox
import app.ui.themeTokens
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.bar.BarPipeline
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.bar.PlateTracker
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarBuild
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.CameraGuide
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents.ActionButton
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.ui.ComposeStyles
import app.ui.ThemedBottomSheet
import app.ui.UiComponents.showSettingRow
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.Lift
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import java.io.File

/**
 * Saves the outcome as a tracked set once; later calls return the session already saved.
 * Null when there was no analysis to save.
 */
internal fun saveBarResult(ctx: Context, outcome: BarOutcome, savedState: MutableState<BarSession?>): BarSession? {
    // Returning the held session first means repeated save, share or attach taps for the same
    // result store one set under one id, not duplicates.
    savedState.value?.let { return it }
    // With no analysis there are no reps to build from, so nothing is stored and the state stays
    // null.
    val analysis = outcome.analysis ?: return null
    // A non-blank id from the outcome is kept; only a blank one gets a fresh id from Repo.id().
    val id = outcome.sessionId.ifBlank { Repo.id() }
    // A missing exercise is stored as an empty id, which VelocityTrends filters out, so such sets
    // never reach a trend. A missing quality is stored as -1, which SessionDetail treats as "no
    // quality card".
    val session = BarBuild.session(
        id, outcome.at, outcome.setup.exercise?.id ?: "", outcome.loadKg, outcome.plateMm, outcome.mPerPx,
        outcome.run.frameW, outcome.run.frameH, outcome.run.samples, analysis, outcome.run.lost, outcome.run.frames,
    ).copy(
        quality = outcome.quality?.score ?: -1,
        qualityFixes = outcome.quality?.fixes ?: emptyList(),
        form = outcome.form,
    )
    // The session is stored before the snapshot is written, so a failed image write still leaves
    // the set saved, only without its picture.
    Repo.saveBarSession(session)
    // The set's frame is kept as bar/<id>.jpg: the picture its detail draws the path on and shares.
    runCatching { File(FormSnapshots.dir(ctx), "$id.jpg").outputStream().use { outcome.setup.frame.compress(Bitmap.CompressFormat.JPEG, 80, it) } }
    // This is set last, so the early return at the top only ever hands back a session that was
    // built and passed to the store.
    savedState.value = session
    return session
}

/** The stored movement capture of this outcome, built and saved on first use. */
internal fun ensureCapture(ctx: Context, outcome: BarOutcome, sessionId: String): Pair<MovementCapture, MovementAnalysis>? =
    CaptureFlow.ensure(
        ctx, sessionId, "", outcome.run.samples, outcome.run.frameW, outcome.run.frameH, outcome.plateMm, outcome.mPerPx,
        outcome.pose?.frames ?: emptyList(), outcome.pose?.aspect ?: 1.0,
        outcome.form?.view ?: CameraGuide.rec(outcome.lift).view, outcome.setup.info.nominalFps, outcome.analysis, null,
        System.currentTimeMillis(),
    )

/** Saves [session]'s path as the velocity of the launching set; false when the workout is gone. */
internal fun attachTo(launch: BarLaunch, session: BarSession): Boolean {
    // When Repo.attachVelocity reports false, the function returns before the capture or the
    // session is touched, so neither gets linked to a set.
    if (!Repo.attachVelocity(launch.workoutId, launch.weId, launch.setId, BarBuild.setVelocity(session), session.form)) return false
    // The capture is linked to the set first. The session is then stored again with the workout
    // and set ids copied in, so it records which set it belongs to.
    CaptureFlow.attach(GymEnv.app, session.id, launch.setId)
    Repo.saveBarSession(session.copy(workoutId = launch.workoutId, setId = launch.setId))
    return true
}

/** Snaps a stored plate position onto the plate found near it in the first frame. */
internal fun refinePlate(s: BarSetup) {
    // Without the tracking library, the stored position stays exactly where it was placed.
    if (!BarPipeline.ensureOpenCv()) return
    // These Mats hold native buffers and are released by hand once detection has returned.
    val rgba = Mat()
    val gray = Mat()
    Utils.bitmapToMat(s.frame, rgba)
    Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
    // Frame pixels per video pixel.
    val scale = s.frame.width / s.info.width.toDouble()
    val circle = PlateTracker.detectPlate(gray, s.cx * scale, s.cy * scale)
    rgba.release()
    gray.release()
    // If no circle is found, cx, cy and radius keep their old values.
    if (circle != null) {
        s.cx = (circle.x / scale).toFloat()
        s.cy = (circle.y / scale).toFloat()
        s.radius = (circle.r / scale).toFloat()
    }
}

/**
 * The frame with the bar path over it: reps in the rep colour, the rest in the path colour, and
 * a dot at point [idx] (none when -1). Points are in frame pixels of a [frameW] x [frameH] frame.
 */
@Composable
internal fun TraceView(
    bitmap: Bitmap?,
    points: List<Offset>,
    frameW: Int,
    frameH: Int,
    reps: List<Pair<Int, Int>>,
    idx: Int,
) {
    val path = themeTokens().pathColor
    val rep = themeTokens().repColor
    // A frame size of 0 would give a zero or infinite aspect ratio and a division by zero in k
    // below, so both sizes are raised to at least 1.
    val w = frameW.coerceAtLeast(1)
    val h = frameH.coerceAtLeast(1)
    Box(Modifier.fillMaxWidth().aspectRatio(w.toFloat() / h)) {
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        Canvas(Modifier.fillMaxSize()) {
            // One factor serves both axes because the box has the frame's aspect ratio and the
            // image fits it exactly. For example, a 720-wide frame on a 360-pixel canvas gives k
            // 0.5, so the point (400, 600) is drawn at (200, 300).
            val k = size.width / w
            fun at(i: Int) = Offset(points[i].x * k, points[i].y * k)
            // Segment i joins point i-1 to point i. With fewer than two points no line is drawn.
            for (i in 1 until points.size) {
                // A segment is rep-coloured when its end index lies in (first, second]. For rep
                // (10, 20), segments 11 to 20 are coloured, which covers the path from point 10 to
                // point 20.
                val inRep = reps.any { i > it.first && i <= it.second }
                drawLine(if (inRep) rep else path, at(i - 1), at(i), 3.dp.toPx())
            }
            // An idx of -1 or past the end draws no marker. Otherwise a filled rep-colour dot is
            // drawn with a path-colour ring at the same centre.
            if (idx in points.indices) {
                drawCircle(rep, 6.dp.toPx(), at(idx))
                drawCircle(path, 6.dp.toPx(), at(idx), style = Stroke(2.dp.toPx()))
            }
        }
    }
}

/** The card that says how far the numbers can be trusted. */
@Composable
internal fun AccuracyNote() {
    ContentBox(content = BarPathSingletons.accuracyExplanation)
}

/** Fastest rep of each tracked set over time, for one exercise at a time. */
@Composable
internal fun VelocityTrends(exerciseId: String?) {
    val sessions = Repo.barSessions
    // These are the exercises that have at least one tracked set, with blank ids dropped and each
    // id listed once in first-seen order. The list is recomputed only when the session list
    // changes.
    val ids = remember(sessions) { sessions.map { it.exerciseId }.filter { it.isNotBlank() }.distinct() }
    // The state is remembered without a key, so a later change to exerciseId does not replace the
    // chip the user has chosen.
    val chosen = remember { mutableStateOf(exerciseId ?: "") }
    // A blank choice falls back to the first exercise that has tracked sets.
    val ex = chosen.value.ifBlank { ids.firstOrNull() ?: "" }
    if (ids.isEmpty()) {
        Hint("Choose the exercise when tracking a set to see its trend here.")
        return
    }
    ChipRow {
        VelocityTrendsChips(ids, ex, chosen).invoke()
    }
    // The x value of each trend pair becomes a Double for the chart. The list is recomputed when
    // the sessions or the chosen exercise change.
    val pts = remember(sessions, ex) { BarBuild.trend(sessions, ex).map { it.first.toDouble() to it.second } }
    // A single point cannot form a line, so one point shows the same hint as none.
    if (pts.size < 2) {
        Hint("Track at least two sets of this exercise to see a trend.")
    } else {
        LineChart(listOf(ChartLine("Fastest rep (m/s)", pts, themeTokens().accent)), labelY = { "%.2f".format(it) })
    }
}

/**
 * The bar path screen: pick a lift, record a set or pick a video, mark the plate, track it and
 * review the result; below, the tracked sets, the velocity trends and the accuracy note. Back
 * leaves a sub-step first, then the screen.
 */
@Composable
fun BarPathScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val lift = remember { mutableStateOf<Lift?>(null) }
    val recording = remember { mutableStateOf(false) }
    val guide = remember { mutableStateOf(false) }
    val running = remember { mutableStateOf(false) }
    val phase = remember { mutableStateOf("") }
    val progress = remember { mutableFloatStateOf(0f) }
    val error = remember { mutableStateOf<String?>(null) }
    val meta = remember { mutableStateOf<RecordMeta?>(null) }
    val setup = remember { mutableStateOf<BarSetup?>(null) }
    val outcome = remember { mutableStateOf<BarOutcome?>(null) }
    val openSession = remember { mutableStateOf<BarSession?>(null) }
    // Phase and progress are reset before every open, so the status line never carries over from
    // the last video.
    val open = { uri: Uri, m: RecordMeta? ->
        phase.value = "Opening the video"
        progress.floatValue = 0f
        openVideo(ctx, scope, uri, m, meta, error, running, setup)
    }
    // An empty status means the tracking library loaded.
    LaunchedEffect(Unit) {
        // The status is loaded on a background thread. A blank status becomes null and shows no
        // error; any other text is shown as the error.
        error.value = withContext(Dispatchers.Default) { loadOpenCvStatus() }.ifBlank { null }
    }
    // A cancelled picker returns a null uri, which is ignored.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) open(uri, null)
    }
    val o = outcome.value
    val s = setup.value
    val session = openSession.value
    // The checks run in order of precedence: result, then setup, then an opened stored set, then
    // the recorder. Each returns, so only one screen shows. Leaving the result clears setup too,
    // which goes straight back to this page instead of the marking step.
    if (o != null) {
        BarResult(o, null) {
            outcome.value = null
            setup.value = null
        }
        return
    }
    if (s != null) {
        // With no workout set behind this screen, tracking uses default BarSetting values. A
        // result replaces the setup step through `outcome`.
        BarSetupScreen(s, lift.value, BarSetting(), meta, { setup.value = null }) { outcome.value = it }
        return
    }
    if (session != null) {
        SessionDetail(session) { openSession.value = null }
        return
    }
    if (recording.value) {
        // With no lift chosen, the recorder is given Lift.OTHER.
        GuidedRecorder(lift.value ?: Lift.OTHER, BarSetting()) { uri, m ->
            recording.value = false
            if (uri != null) open(uri, m)
        }
        return
    }
    // The guide sheet is drawn over the page without returning. Continuing from it turns on
    // `recording`, which takes over on the next composition.
    if (guide.value) {
        CameraGuideSheet(lift.value ?: Lift.SQUAT, BarSetting(), { guide.value = false }) { recording.value = true }
    }
    Page("Bar path", onBack = onBack) {
        item {
            BarPathBoxContent(lift, pick, recording, guide, running, phase, progress, error)
        }
        item(content = BarPathSingletons.trackedSetsSection)
        val sessions = Repo.barSessions
        // Rows are keyed by session id, so they keep their state when sets are added or removed.
        items(sessions.size, key = { sessions[it].id }) { i ->
            SessionListItemContent(ctx, openSession)(this, i)
        }
        item(content = BarPathSingletons.velocityTrendsSection)
        item(content = BarPathSingletons.accuracyNoteItem)
    }
}

/** Reads the picked or recorded video and its first frame, then opens the setup step. */
private fun openVideo(
    ctx: Context,
    scope: CoroutineScope,
    uri: Uri,
    m: RecordMeta?,
    meta: MutableState<RecordMeta?>,
    error: MutableState<String?>,
    running: MutableState<Boolean>,
    setup: MutableState<BarSetup?>,
) {
    // The metadata is stored before the work starts, so the setup step sees it; a picked video
    // passes null here. Clearing the error and setting running makes the status line show
    // progress.
    meta.value = m
    error.value = null
    running.value = true
    scope.launch {
        // Reading the video runs on the IO dispatcher. A null result means the video could not be
        // read.
        val s = withContext(Dispatchers.IO) { VideoSetupTask(ctx, uri, m) }
        // Running is cleared before the branch, so the status line ends whether or not the video
        // opened.
        running.value = false
        if (s == null) error.value = "Could not read this video." else setup.value = s
    }
}

/**
 * The bar path of one set of a workout: record or pick its video with the set's exercise and
 * load filled in, mark the plate and track it; the result attaches itself to the set.
 */
@Composable
fun BarLaunchScreen(onDone: () -> Unit, launch: BarLaunch) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val recording = remember { mutableStateOf(false) }
    val running = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val meta = remember { mutableStateOf<RecordMeta?>(null) }
    val setup = remember { mutableStateOf<BarSetup?>(null) }
    val outcome = remember { mutableStateOf<BarOutcome?>(null) }
    // The lift is derived from the exercise's name and recomputed only when a different launch
    // arrives.
    val lift = remember(launch) { CameraGuide.liftOf(Repo.name(launch.exerciseId)) }
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) openVideo(ctx, scope, uri, null, meta, error, running, setup)
    }
    val o = outcome.value
    val s = setup.value
    // The same order as BarPathScreen applies, except that finishing the result leaves this whole
    // screen through onDone.
    if (o != null) {
        BarResult(o, launch, onDone)
        return
    }
    if (s != null) {
        // The launching set's bar settings, rather than defaults, drive the setup step and
        // tracking.
        BarSetupScreen(s, lift, launch.bar, meta, { setup.value = null }) { outcome.value = it }
        return
    }
    if (recording.value) {
        GuidedRecorder(lift, launch.bar) { uri, m ->
            recording.value = false
            if (uri != null) openVideo(ctx, scope, uri, m, meta, error, running, setup)
        }
        return
    }
    // This handler covers only the start page; each sub-screen above returns early and installs
    // its own.
    BackHandler(onBack = onDone)
    Page("Bar path", onBack = onDone) {
        item {
            ContentBox {
                Text(Repo.name(launch.exerciseId) + " \u00b7 " + launch.setLabel, style = themeTokens().typography.title)
                Row(Modifier.padding(top = SpacingTokens.spacingXl), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                    ActionButton("Record a set", { onRecordClick(launch, recording) }, Modifier.weight(1f), icon = AppIcons.record)
                    ActionButton(
                        "Pick a video", { onPickVideoClick(launch, pick) }, Modifier.weight(1f),
                        variant = ButtonVariant.Tonal, icon = AppIcons.video,
                    )
                }
                ActionButton("Cancel", onDone, Modifier.fillMaxWidth(), variant = ButtonVariant.Ghost)
                // Shown while VideoSetupTask is still reading the video.
                if (running.value) Hint("Opening the video")
                error.value?.let { Text(it, color = themeTokens().error, style = themeTokens().typography.caption) }
            }
        }
    }
}

// The set's exercise and load fill the setup step.
private fun prefill(launch: BarLaunch) {
    // BarPrefill is shared state and the last write wins, so both entry points call this before
    // the recorder or picker opens.
    BarPrefill.exerciseId = launch.exerciseId
    BarPrefill.loadKg = launch.loadKg
}

private fun onRecordClick(launch: BarLaunch, recording: MutableState<Boolean>) {
    prefill(launch)
    recording.value = true
}

private fun onPickVideoClick(launch: BarLaunch, pick: ActivityResultLauncher<Array<String>>) {
    prefill(launch)
    // The picker is limited to video MIME types.
    pick.launch(arrayOf("video/*"))
}

/** Opens a saved tracked set by id; a missing one shows a note. */
@Composable
fun BarSessionScreen(id: String, onBack: () -> Unit) {
    // The set is looked up on every composition, so a deleted set falls through to the not-found
    // page.
    val session = Repo.barSessions.firstOrNull { it.id == id }
    if (session == null) {
        BackHandler(onBack = onBack)
        Page("Tracked set", onBack = onBack) {
            item(content = BarPathSingletons.recordingNotFoundCard)
        }
        return
    }
    SessionDetail(session, onBack)
}

/** Marking the plate on the first frame, the clip's details, and the track button. */
@Composable
internal fun BarSetupScreen(
    setup: BarSetup,
    lift: Lift?,
    setting: BarSetting,
    meta: MutableState<RecordMeta?>,
    onBack: () -> Unit,
    onResult: (BarOutcome) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = ComposeStyles.defaultStyle.current
    val pickEx = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val phase = remember { mutableStateOf("") }
    val progress = remember { mutableFloatStateOf(0f) }
    // The flag is set from the UI and read by code running on the Default dispatcher, so it is
    // atomic and not Compose state.
    val cancel = remember { AtomicBoolean(false) }
    // These are the video's own dimensions, in which the plate position and radius are stored.
    val fw = setup.info.width.toFloat()
    val fh = setup.info.height.toFloat()
    // The diameter text is trimmed and a decimal comma is accepted, so "450,5" reads as 450.5.
    // Unparsable text becomes 0.0.
    val onTrack = {
        val plateMm = setup.plateMm.trim().replace(',', '.').toDoubleOrNull() ?: 0.0
        val mPerPx = BarBuild.metresPerPx(plateMm, setup.radius.toDouble())
        if (mPerPx == null) {
            // Without a metres-per-pixel scale nothing can be measured, so tracking does not
            // start.
            snack.addActionWithHint("Check the plate diameter and the circle", null, null)
        } else {
            // The lift comes from the lift passed in, else from the chosen exercise's name, else
            // it is Lift.OTHER.
            val liftNow = lift ?: setup.exercise?.let { CameraGuide.liftOf(it.name) } ?: Lift.OTHER
            // Form analysis is requested only when the setting is on and the lift is neither OTHER
            // nor PULLUP.
            val wantForm = Settings.formAnalysis && liftNow != Lift.OTHER && liftNow != Lift.PULLUP
            // The flag is reset before each run, so an earlier cancel cannot stop a new one.
            cancel.set(false)
            busy.value = true
            phase.value = "Tracking the plate"
            progress.floatValue = 0f
            scope.launch {
                // Tracking runs on the Default dispatcher and reports into the progress and phase
                // states while this screen keeps drawing.
                val result = withContext(Dispatchers.Default) {
                    BarTrackTask(
                        ctx, setup, setup.radius.toDouble(), mPerPx, setting, liftNow, wantForm, cancel,
                        Repo.id(), plateMm, progress, meta, phase,
                    )
                }
                busy.value = false
                // After a cancel, any result is dropped silently, even one that finished; busy has
                // already been cleared above.
                if (cancel.get()) return@launch
                if (result == null) snack.addActionWithHint("Tracking failed on this video", null, null) else onResult(result)
            }
        }
        Unit
    }
    BackHandler(onBack = onBack)
    Page("Mark the plate", onBack = onBack) {
        item { with(BarSetupInstruction(setup)) { Content() } }
        item { with(BarSetupOverlayCanvas(fw, fh, setup, themeTokens().accent, themeTokens().warn)) { Content() } }
        item { BarSetupScreenActions(setup, snack, scope, fw)(this) }
        item { BarSetupPlateDiameter(setup)(this) }
        item { BarSetupExerciseName(setup, pickEx)(this) }
        item { BarSetupLoadField(setup)(this) }
        item { BarSetupMinRomField(setup)(this) }
        item { SetupSlowMotionContent(setup)(this) }
        item { SetupClipInfoContent(setup)(this) }
        item {
            // Cancel only sets the flag; the work in progress is expected to read it through the
            // AtomicBoolean passed to BarTrackTask.
            with(BarSetupActions(busy.value, onTrack, setup, phase.value, progress.floatValue, { cancel.set(true) })) { Content() }
        }
    }
    if (pickEx.value) {
        ThemedBottomSheet({ pickEx.value = false }) {
            LazyColumn {
                // Every stored exercise is listed by name. A tap sets it on the setup and closes
                // the sheet.
                val list = Repo.exercises.values.sortedBy { it.name }
                items(list.size) { i ->
                    showSettingRow(list[i].name, onClick = {
                        setup.exercise = list[i]
                        pickEx.value = false
                    })
                }
            }
        }
    }
}

/** The tracked set: path, speeds per rep, form and recording quality, saving and attaching. */
@Composable
internal fun BarResult(outcome: BarOutcome, launch: BarLaunch?, onDone: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = ComposeStyles.defaultStyle.current
    val setup = outcome.setup
    // The state here is keyed by the outcome, so a new outcome starts unsaved, with no attach
    // sheet and the scrub at point 0.
    val saved = remember(outcome) { mutableStateOf<BarSession?>(null) }
    val attach = remember(outcome) { mutableStateOf(false) }
    val analysis = outcome.analysis
    val metrics = analysis?.metrics ?: emptyList()
    val loss = remember(outcome) { BarMath.perRepLoss(metrics) }
    // The scrub position idx indexes this ordered list, and the frame decode below reads the same
    // list.
    val pts = remember(outcome) { BarBuild.ordered(outcome.run.samples) }
    val idx = remember(outcome) { mutableIntStateOf(0) }
    val shown = remember(outcome) { mutableStateOf(setup.frame) }
    DisposableEffect(outcome) { BarResultDisposer(outcome, this, saved, ctx) }
    // The frame under the scrub position, decoded off the main thread.
    LaunchedEffect(outcome, idx.intValue) {
        // An index outside the list decodes nothing and keeps the frame already shown.
        val sample = pts.getOrNull(idx.intValue) ?: return@LaunchedEffect
        // A null decode also keeps the previous frame, so a failed frame leaves the last good
        // picture.
        withContext(Dispatchers.IO) { with(FrameDecodeTask(ctx, setup, sample)) { invoke() } }?.let { shown.value = it }
    }
    BackHandler(onBack = onDone)
    Page("Result", onBack = onDone) {
        if (outcome.run.message.isNotBlank()) item { with(OutcomeCardItem(outcome)) { invoke() } }
        // With no analysis only the notes are listed, and the return ends the list builder there.
        if (analysis == null) {
            item(content = BarPathSingletons.notEnoughFramesCard)
            item(content = BarPathSingletons.secondAccuracyNoteItem)
            return@Page
        }
        item { TraceViewItem(pts, setup, analysis, shown, idx) }
        // The scrubber appears only when there are points to move along.
        if (pts.isNotEmpty()) item { ScrubItem(pts, idx) }
        item { StatsItem(metrics, analysis, outcome) }
        if (metrics.isNotEmpty()) {
            item { with(SpeedChartItem(metrics)) { invoke() } }
            items(metrics.size) { i -> with(RepRowItem(metrics, loss)) { invoke(i) } }
            item { with(StopRepHintItem(metrics)) { invoke() } }
        }
        // The stop-rep hint needs a launching set whose stop-loss percentage is above zero.
        if (launch != null && launch.bar.stopLossPct > 0.0) item { with(BarResultStopHint(metrics, launch)) { Content() } }
        outcome.form?.let { form -> item { FormCardItem(form, setup) } }
        if (outcome.formNote.isNotBlank()) item { with(BarResultEstimateHint(outcome)) { Content() } }
        outcome.quality?.let { q -> item { QualityCardItem(q) } }
        item { with(BarResultReviewItem(outcome, ctx, setup, launch, metrics, saved)) { Content() } }
        if (launch != null) item { with(AttachButtonItem(launch, ctx, outcome, snack, onDone, metrics, saved)) { invoke() } }
        item { with(SaveButtonsItem(ctx, outcome, snack, metrics, saved, attach)) { invoke() } }
        item { SaveAndShareItem(ctx, outcome, scope, setup, metrics, saved) }
        item(content = BarPathSingletons.tracedVideoHint)
        item(content = BarPathSingletons.thirdAccuracyNoteItem)
    }
    val session = saved.value
    // The sheet needs both the request and a stored session, because attaching works on a saved
    // set.
    if (attach.value && session != null) {
        AttachSheet(session) { attach.value = false }
    }
}

/** A saved tracked set: its path, reps, speed chart, form, quality and capture. */
@Composable
internal fun SessionDetail(session: BarSession, onBack: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = ComposeStyles.defaultStyle.current
    val attach = remember { mutableStateOf(false) }
    // The picture saved with the set; null when none was kept, and the path is drawn without it.
    val img: Bitmap? = remember(session.id) { BitmapFactory.decodeFile(File(File(ctx.filesDir, "bar"), "${session.id}.jpg").path) }
    // The stored path is a flat x, y list. For example, [1, 2, 3, 4, 5] becomes (1, 2) and (3, 4),
    // and the odd last value is dropped.
    val points = remember(session.id) { session.path.chunked(2).filter { it.size == 2 }.map { Offset(it[0], it[1]) } }
    // Rep ranges are stored as flat start, end pairs and split the same way. TraceView uses them
    // as point-index ranges.
    val ranges = remember(session.id) { session.repRanges.chunked(2).filter { it.size == 2 }.map { Pair(it[0], it[1]) } }
    BackHandler(onBack = onBack)
    Page("Tracked set", onBack = onBack) {
        item { SessionHeaderContent(session)(this) }
        item { SessionTraceContent(img, points, session, ranges)(this) }
        item { SessionRepStatsContent(session)(this) }
        // A speed chart needs at least two reps.
        if (session.reps.size > 1) item { SessionDetailChartSection(session).invoke() }
        items(session.reps.size) { i -> SessionDetailRepRow(session).invoke(i) }
        session.form?.let { form -> item { FormCardContent(form, session)(this) } }
        // A quality of -1 marks a set stored without a quality result.
        if (session.quality >= 0) item { QualityCardContent(session)(this) }
        item { SessionDetailCapture(session, img, ctx).invoke() }
        item { SessionShareButtonsContent(img, scope, ctx, session, snack, attach)(this) }
    }
    if (attach.value) {
        AttachSheet(session) { attach.value = false }
    }
}

/** Sheet for attaching a tracked set to a set of the running or a past workout. */
@Composable
internal fun AttachSheet(session: BarSession, onDone: () -> Unit) {
    val picked = remember { mutableStateOf<String?>(null) }
    val height = LocalConfiguration.current.screenHeightDp
    ThemedBottomSheet(onDone) {
        // The active workout, when there is one, is offered before the finished ones.
        AttachSheetContent(height, session, listOfNotNull(Repo.active) + Repo.history, picked, onDone)
    }
}
