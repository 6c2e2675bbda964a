/*
 * Shows one stored movement capture for review: a frame scrubber with overlay layer toggles and
 * per-layer opacity, then tracking quality, measurements, reps, component scores and limits taken
 * from the chosen analysis version. Moving the time slider reloads a frame from the FrameSource
 * after a short pause. Rep corrections go through captureReviewCommit, which saves a new version
 * in the CaptureStore, reloads the version list and switches the view back to following the
 * newest. The export sheet builds one file at a time on the IO dispatcher from a ShareRequest made
 * at click time, then passes it to CaptureShare.send. Layer choices and opacities start from
 * values read from GymEnv.store.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.showSettingRow
import app.ui.ActionListener
import app.ui.ComposeStyles
import app.ui.UiComponents.ContentBox as Panel
import app.ui.ThemedBottomSheet
import app.ui.themeTokens as palette
import app.ui.SpacingTokens.spacingMd as spaceMd
import app.ui.SpacingTokens.spacingSm as spaceSm
import app.ui.SpacingTokens.spacingXs as spaceXs
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.bar.CaptionInfo
import `fun`.harshit.keelgym.bar.CaptureRender
import `fun`.harshit.keelgym.bar.FrameSource
import `fun`.harshit.keelgym.bar.CaptureShare
import `fun`.harshit.keelgym.bar.ShareRequest
import java.io.File
import kotlinx.coroutines.launch
import `fun`.harshit.keelgym.capture.CaptureMirror
import `fun`.harshit.keelgym.capture.CaptureStore
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.Layers
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * State remembered with capture.id as key (versions, viewing index, time, frame) resets when
 * another capture is shown. Layers, opacities, the selected layer and the export state are
 * remembered without a key, so they carry over.
 */
@Composable
fun CaptureReview(
    capture: MovementCapture,
    store: CaptureStore,
    source: FrameSource,
    list: List<IssueFlag>,
    label: String?,
    info: CaptionInfo,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = ComposeStyles.defaultStyle.current
    // Read from the store once per capture; after that it changes only when captureReviewCommit
    // writes a reloaded list into this holder.
    val versionsState = remember(capture.id) { mutableStateOf(store.analyses(capture.id)) }
    val versions by versionsState
    // -1 means "follow the newest version"
    val viewingState = remember(capture.id) { mutableIntStateOf(-1) }
    var viewing by viewingState
    // The saved layer set is read only on first composition; toggling chips changes this state
    // only.
    var layers by remember { mutableStateOf(savedLayers()) }
    // An observable map from layer id to opacity, seeded from the saved value for each layer in
    // Layers.ORDER, so slider writes recompose the screen.
    val opacity = remember {
        mutableStateMapOf<String, Float>().apply {
            for (spec in Layers.ORDER) {
                put(spec.id, savedOpacity(spec.id))
            }
        }
    }
    // The layer the opacity slider edits. It starts as "plate_track" whether or not that layer is
    // switched on.
    var selectedLayer by remember { mutableStateOf("plate_track") }
    // With no samples both ends are 0; with one sample start and end are equal, which the slider
    // range below allows for.
    val startMs = capture.samples.firstOrNull()?.tMs ?: 0L
    val endMs = capture.samples.lastOrNull()?.tMs ?: startMs
    // A viewing value of -1 resolves to lastIndex. With no stored versions lastIndex is -1,
    // getOrNull returns null, and the screen shows only the "no analysis" hint.
    val analysis = versions.getOrNull(if (viewing < 0) versions.lastIndex else viewing)
    // A chip index equal to lastIndex counts as latest, just like -1.
    val isLatest = viewing < 0 || viewing == versions.lastIndex
    // Starts at the bottom of the first rep, else that rep's start, else the first sample time.
    // Because the key is capture.id, switching versions does not move it.
    var t by remember(capture.id) {
        mutableLongStateOf(analysis?.reps?.firstOrNull()?.let { it.bottomMs ?: it.startMs } ?: startMs)
    }
    // Holds the last frame that loaded; a failed load leaves the earlier frame on screen.
    var bmp by remember(capture.id) { mutableStateOf<Bitmap?>(null) }
    var showExport by remember { mutableStateOf(false) }
    var status by remember { mutableStateOf<String?>(null) }
    var progress by remember { mutableFloatStateOf(0f) }
    // Not snapshot state, so the enabled flags that read it are refreshed when other state, such
    // as status, recomposes the sheet.
    val busy = remember { AtomicBoolean(false) }
    // Missing dimensions become 0, which the image treats as an unknown aspect ratio and draws
    // square.
    val frameWidth = capture.frame.width ?: 0
    val frameHeight = capture.frame.height ?: 0

    // Loads the frame for the current time after a short pause, off the main thread.
    LaunchedEffect(t, capture.id) {
        // The effect restarts whenever t changes, cancelling this delay, so fast scrubbing loads a
        // frame only once the slider has rested for 120 ms.
        delay(120L)
        val frame = withContext(Dispatchers.IO) { source.frameAt(t, 1200) }
        // A null frame is ignored rather than clearing the picture.
        if (frame != null) {
            bmp = frame
        }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spaceMd)) {
        Panel {
            bmp?.let { frame ->
                Image(
                    frame.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(if (frameWidth > 0 && frameHeight > 0) frameWidth.toFloat() / frameHeight else 1f),
                )
            }
            // The upper end is at least startMs + 1 so the range is never empty; a single sample
            // at 500 ms gives 500..501.
            Slider(
                value = t.toFloat(),
                onValueChange = { t = it.toLong() },
                valueRange = startMs.toFloat()..maxOf(endMs, startMs + 1).toFloat(),
            )
            ChipRow(Modifier) {
                for (spec in Layers.ORDER) {
                    // One tap both selects this layer for the opacity slider and toggles whether
                    // it is shown, so choosing a layer to adjust also flips its visibility.
                    FilterChip(
                        selected = spec.id in layers,
                        onClick = {
                            selectedLayer = spec.id
                            layers = if (spec.id in layers) layers - spec.id else layers + spec.id
                        },
                        label = { Text(spec.id, color = layerColor(spec.id)) },
                    )
                }
            }
            // Edits the opacity of selectedLayer; a layer with no entry reads as 1. The 0.1 to 1
            // range matches the clamp in savedOpacity.
            Slider(
                value = opacity[selectedLayer] ?: 1f,
                onValueChange = { opacity[selectedLayer] = it },
                valueRange = 0.1f..1f,
            )
            Button(onClick = { showExport = true }) {
                Text("Export")
            }
        }
        // analysis is null when no version is stored or the viewing index is out of range.
        if (analysis == null) {
            Hint("No analysis stored for this capture.")
        } else {
            val q = analysis.quality
            Panel {
                Text("Tracking quality", style = palette().type.title)
                Text(
                    "How well the plate and body could be followed. It does not rate your lift.",
                    color = palette().muted,
                    style = palette().type.caption,
                )
                // Each fraction is scaled to a rounded percentage, for example 0.876 becomes 88%.
                StatRow(
                    listOf(
                        "Observed" to "${(q.observedFraction * 100).roundToInt()}%",
                        "Interpolated" to "${(q.interpolatedFraction * 100).roundToInt()}%",
                        "Lost" to "${(q.lostFraction * 100).roundToInt()}%",
                    )
                )
                // Shown only when a pose fraction exists; the confidence part is dropped when the
                // mean is missing.
                q.poseObservedFraction?.let { pose ->
                    val confidence = q.meanPoseConfidence?.let { ", mean confidence ${(it * 100).roundToInt()}%" } ?: ""
                    Hint(
                        "Body landmarks visible: " + (pose * 100).roundToInt() + "%" + confidence,
                        Modifier.padding(top = spaceSm),
                    )
                }
                GapStrip(capture, analysis)
                if (q.gaps.isEmpty()) {
                    Hint("No gaps: every plate position was observed.")
                } else {
                    // At most eight gaps are listed in text, while the strip above draws every
                    // sample.
                    for (gap in q.gaps.take(8)) {
                        Hint(
                            (if (gap.kind == "lost") "Lost" else "Interpolated (not observed)") +
                                " from " + "%.2f".format(gap.startMs / 1000.0) +
                                " s to " + "%.2f".format(gap.endMs / 1000.0) + " s"
                        )
                    }
                }
            }
            val sm = analysis.set
            Panel {
                // A local composable, so every measurement row uses the same settings-row layout
                // with the value trailing.
                @Composable
                fun row(name: String, value: String) {
                    showSettingRow(name, trailing = { Text(value) })
                }

                Text("Measurements", style = palette().type.title)
                Text(
                    "Raw numbers from the tracked plate centre. They are not joint range of motion and not a verdict on technique.",
                    color = palette().muted,
                    style = palette().type.caption,
                )
                row(
                    "Reps",
                    "${sm.repCount} (${sm.fullCount} full, ${sm.partialCount} partial, " +
                        "${sm.repCount - sm.fullCount - sm.partialCount} not classified)",
                )
                // The metre figure is added only when it exists: 182.4 px with 0.45 m reads "182
                // px (about 0.45 m, approximate)".
                val amplitude = sm.medianAmplitudePx?.let { px ->
                    "%.0f px".format(px) +
                        (sm.medianAmplitudeM?.let { " (about %.2f m, approximate)".format(it) } ?: "")
                } ?: "not available"
                row("Rep amplitude (median)", amplitude)
                // Needs the concentric median; a missing eccentric median changes only the second
                // half of the text.
                val tempo = sm.medianConcentricMs?.let { up ->
                    "%.2f s up, ".format(up / 1000.0) +
                        (sm.medianEccentricMs?.let { "%.2f s down".format(it / 1000.0) } ?: "down not available")
                } ?: "not available"
                row("Lifting / lowering time (median)", tempo)
                row(
                    "Trajectory consistency",
                    sm.trajectoryConsistency?.let {
                        "%.0f%% of rep height average deviation (lower is more repeatable; it does not mean correct technique)"
                            .format(it * 100)
                    } ?: "not available (needs 3 well-tracked reps)",
                )
                row(
                    "Left / right difference",
                    sm.sideDifference?.let {
                        "%.0f px average height difference, %s (both sides tracked %d%% of the time)"
                            .format(it.meanAbsHeightDiffPx, it.label, (it.coverage * 100).roundToInt())
                    } ?: "not available",
                )
                for (exclusion in sm.exclusions) {
                    Hint(exclusion)
                }
            }
            Panel {
                Text("Reps", style = palette().type.title)
                Text(
                    "Version ${analysis.version} - " +
                        (if (analysis.origin == "auto") "automatic detection" else "includes your corrections"),
                    color = palette().muted,
                    style = palette().type.caption,
                )
                // Version chips appear only with two or more versions. Selection compares version
                // numbers, and a tap stores the list index.
                if (versions.size > 1) {
                    ChipRow(Modifier.padding(top = spaceSm)) {
                        versions.forEachIndexed { index, version ->
                            FilterChip(
                                selected = version.version == analysis.version,
                                onClick = { viewing = index },
                                label = { Text("v${version.version}") },
                            )
                        }
                    }
                }
                if (!isLatest) {
                    Hint("Older version, read only. Switch to the newest to correct reps.")
                }
                Hint(
                    "Rep boundaries were found automatically unless marked edited. Full/partial is only set when you gave a smallest rep range; otherwise it stays unclassified until you label it. Your corrections never overwrite the detection.",
                    Modifier.padding(top = spaceSm),
                )
                // Measures are matched to reps by list position; a rep without a measure shows no
                // amplitude or exclusion text.
                analysis.reps.forEachIndexed { index, rep ->
                    val measure = analysis.measures.getOrNull(index)
                    // rep.index is zero-based, so it is shown plus one.
                    val title = "Rep ${rep.index + 1} - ${rep.classification}" +
                        (if (rep.source == "manual") " (edited by you)" else "")
                    val span = "%.2f s to %.2f s".format(rep.startMs / 1000.0, rep.endMs / 1000.0)
                    val amplitudeText = measure?.amplitudePx?.let { " - ${it.roundToInt()} px" } ?: ""
                    val excludedText = measure?.excluded?.let { " - $it" } ?: ""
                    // Provenance is cut to its first 120 characters to keep the row short.
                    showSettingRow(title, trailing = { Text(span + amplitudeText + excludedText + "\n" + rep.provenance.take(120)) })
                    // Corrections are offered only on the newest version; each commits the next one.
                    if (isLatest) {
                        // RepActions gets the MutableState holders themselves, as
                        // captureReviewCommit needs, rather than their current values; its result
                        // is called inside the chip row.
                        ChipRow(null) { RepActions(rep, snack, store, context, capture, versionsState, viewingState, analysis, index)() }
                    }
                }
                for (edit in analysis.edits) {
                    Hint("Edit: $edit")
                }
            }
            Panel {
                Text("Calibrated component scores", style = palette().type.title)
                Text(
                    "Algorithm ${analysis.algorithmVersion}, reference ${analysis.referenceVersion ?: "none"}. There is no overall score.",
                    color = palette().muted,
                    style = palette().type.caption,
                )
                for (score in analysis.componentScores) {
                    // Underscores become spaces, so a component like "bar_path" shows as "bar
                    // path".
                    val name = score.component.replace('_', ' ')
                    // A missing value shows the exclusion reason, or a generic fallback if there
                    // is none.
                    val value = score.value?.let { "%.0f / 100 (heuristic similarity index)".format(it) }
                        ?: ("No score: " + (score.exclusion ?: "not available"))
                    showSettingRow(name, trailing = { Text(value) })
                }
            }
            Panel {
                Text("Limits of this analysis", style = palette().type.title)
                for (limitation in analysis.limitations) {
                    Text("- $limitation", color = palette().muted, style = palette().type.body)
                }
            }
        }
    }
    if (showExport) {
        // The sheet stays open while an export reports its status.
        ThemedBottomSheet({ if (status == null) showExport = false }) {
            Text("Export", style = palette().type.title)
            status?.let { Text(it, color = palette().muted, style = palette().type.caption) }
            // Reset to 0 for each export and advanced only by the GIF's progress callback.
            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            // Export choices need an analysis; without one the sheet offers only Close.
            if (analysis != null) {
                // Built when the export runs, so it takes the layers, opacities and moment shown then.
                val request = {
                    ShareRequest(context, capture, analysis, list, label ?: "", null, source, layers, opacity.toMap(), info, t)
                }
                // One export at a time: builds the file off the main thread and hands it to the share sheet.
                fun share(what: String, mime: String, work: (ShareRequest) -> File) {
                    // If an export is already running, a second tap returns here without starting
                    // another.
                    if (!busy.compareAndSet(false, true)) return
                    status = "Building the $what..."
                    progress = 0f
                    scope.launch {
                        // runShareWork returns the file or null, and a null result is reported in
                        // the snackbar below.
                        val file = withContext(Dispatchers.IO) { runShareWork(work, request) }
                        // busy is cleared before status, so the enabled flags are already true
                        // when clearing status recomposes the sheet.
                        busy.set(false)
                        status = null
                        if (file == null) {
                            snack.addActionWithHint("Could not create it (is the video still available?)", null, null)
                        } else {
                            // The sheet closes only on success; after a failure it stays open with
                            // status cleared, so it can be dismissed.
                            showExport = false
                            CaptureShare.send(context, file, mime, "Analysis picture. Form numbers are heuristic estimates.")
                        }
                    }
                }
                // Each format is a work object built on CaptureShare; only the label, MIME type
                // and builder differ between the buttons.
                TextButton(enabled = !busy.get(), onClick = { share("PSD", "image/vnd.adobe.photoshop", PsdShare(CaptureShare)) }) {
                    Text("Layered PSD")
                }
                TextButton(enabled = !busy.get(), onClick = { share("ORA", "image/openraster", OraShare(CaptureShare)) }) {
                    Text("Layered ORA (Krita, GIMP)")
                }
                TextButton(enabled = !busy.get(), onClick = { share("ZIP", "application/zip", LayersZipShare(CaptureShare)) }) {
                    Text("Layers ZIP (PNG layers + manifest)")
                }
                TextButton(enabled = !busy.get(), onClick = { share("picture", "image/png", CompositePngShare(CaptureShare)) }) {
                    Text("Composite PNG with legend")
                }
                // Key frames and the GIF need the video itself.
                TextButton(enabled = !busy.get() && source.exact, onClick = { share("key frames", "image/png", FilmstripShare(CaptureShare)) }) {
                    Text("Filmstrip (key frames)")
                }
                // The GIF builder reports its progress into the progress bar of this sheet.
                TextButton(enabled = !busy.get() && source.exact, onClick = {
                    share("GIF", "image/gif") { r -> CaptureShare.gif(r, null, null, { progress = it }, { false })!! }
                }) {
                    Text("Animated GIF of the set")
                }
            }
            // Close is disabled while an export runs, matching the blocked dismissal above.
            TextButton(enabled = !busy.get(), onClick = { showExport = false }) {
                Text("Close")
            }
        }
    }
}

/**
 * Saves an edited analysis as a new version and switches [viewing] to it (-1 follows the newest).
 * A null edit is one the analysis can't take; a failed save changes nothing and says nothing.
 */
internal fun captureReviewCommit(
    snack: ActionListener,
    store: CaptureStore,
    context: Context,
    capture: MovementCapture,
    versions: MutableState<List<MovementAnalysis>>,
    viewing: MutableIntState,
    updated: MovementAnalysis?,
) {
    if (updated == null) {
        snack.addActionWithHint("That edit is not possible here", null, null)
        return
    }
    // Nothing below runs unless the store reports the save succeeded.
    if (store.saveAnalysis(updated)) {
        // The mirror is started only after a successful save, so it sees the new version.
        CaptureMirror.mirrorAsync(context, capture.id)
        // The list is reloaded from the store, not appended to, so it shows exactly what was
        // saved.
        versions.value = store.analyses(capture.id)
        viewing.intValue = -1
        snack.addActionWithHint("Saved as version ${updated.version}; the earlier version is kept", null, null)
    }
}

/** Timeline of the plate track: observed, interpolated and lost stretches plus rep start ticks. */
@Composable
private fun GapStrip(capture: MovementCapture, analysis: MovementAnalysis) {
    // Remembered per capture, so the series is not rebuilt on every recomposition.
    val series = remember(capture) { capture.series("bar_centre") }
    // With fewer than two points there is no span to draw, so both the strip and its caption are
    // left out.
    if (series.size < 2) {
        return
    }
    val t0 = series.first().tMs.toFloat()
    // The span is at least 1 ms, so samples that share one time stamp do not divide by zero.
    val span = (series.last().tMs - series.first().tMs).coerceAtLeast(1L).toFloat()
    val observed = palette().good
    val interpolated = palette().warn
    val lost = palette().bad
    val tick = palette().text
    Canvas(
        Modifier
            .fillMaxWidth()
            .padding(top = spaceXs)
            .height(14.dp)
    ) {
        for (i in 0 until series.size - 1) {
            // Times map linearly onto the width: with t0 at 1000 ms, a span of 4000 ms and a width
            // of 400, a sample at 3000 ms lands at x = 200.
            val x0 = size.width * ((series[i].tMs - t0) / span)
            val x1 = size.width * ((series[i + 1].tMs - t0) / span)
            // Each segment takes the state of its left sample, and any value other than the two
            // named states is drawn as lost.
            val color = when (series[i].obs) {
                "observed" -> observed
                "interpolated" -> interpolated
                else -> lost
            }
            // Segments are at least one pixel wide, so very short stretches still show.
            drawRect(color, Offset(x0, 0f), Size((x1 - x0).coerceAtLeast(1f), size.height))
        }
        for (rep in analysis.reps) {
            // Rep ticks use the same mapping, so a rep start outside the series span falls off the
            // canvas edge.
            val x = size.width * ((rep.startMs - t0) / span)
            drawRect(tick, Offset(x, 0f), Size(2f, size.height))
        }
    }
    Text(
        "Green observed, amber interpolated, red lost; white ticks are rep starts.",
        color = palette().muted,
        style = palette().type.small,
    )
}

private fun layerColor(token: String): Color {
    // A token missing from the palette falls back to -1, which as an ARGB int is opaque white.
    return Color(CaptureRender.colors()[token] ?: -1)
}

private fun savedLayers(): Set<String> {
    // The stored value is a comma-separated list of ids, and only ids that Layers.spec recognises
    // are kept.
    val saved = runCatching {
        GymEnv.store.read("cap_layers")
            ?.split(',')
            ?.filter { Layers.spec(it) != null }
            ?.toSet()
    }.getOrNull()
    // A missing value or a read that throws falls back to the default layer set.
    return saved ?: Layers.defaultOn()
}

private fun savedOpacity(id: String): Float {
    val saved = runCatching { GymEnv.store.read("cap_op_$id")?.toFloatOrNull() }.getOrNull()
    // Values are clamped to the slider range, so a stored 1.7 becomes 1.0; a missing or
    // non-numeric value gives 1.0.
    return saved?.coerceIn(0.1f, 1.0f) ?: 1.0f
}
