/*
 * Renders the share part of a capture review: a title, a hint naming the chosen overlay layers,
 * and then either a progress view with a cancel button or six export buttons. All mutable state
 * comes from caller-owned holders, so the busy label, progress and share bar state persist across
 * recomposition and are shared with the caller. Every button goes through runShare with a
 * CaptureShare builder, which runs on the IO dispatcher; the resulting file is handed to the share
 * sheet, or a snackbar explains the failure. The cancel flag is an AtomicBoolean because the UI
 * thread sets it while background work reads it.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.bar.CaptionInfo
import `fun`.harshit.keelgym.bar.CaptureShare
import `fun`.harshit.keelgym.bar.FrameSource
import `fun`.harshit.keelgym.bar.ShareRequest
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.LayerSpec
import `fun`.harshit.keelgym.capture.Layers
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The share actions for a fresh capture: the layered and flat exports, each built off the
 * main thread and handed to the share sheet, with progress and a cancel button meanwhile.
 */
@Composable
internal fun ColumnScope.SharedAnalysisPicture(
    cancel: AtomicBoolean,
    ctx: Context,
    capture: MovementCapture,
    analysis: MovementAnalysis,
    issues: List<IssueFlag>,
    specText: String,
    frames: FrameSource,
    caption: CaptionInfo,
    tState: State<Float>,
    scope: CoroutineScope,
    snack: ActionListener,
    wantedState: MutableState<Set<LayerSpec>>,
    busyState: MutableState<String?>,
    progressState: MutableFloatState,
    opacity: SnapshotStateMap<LayerSpec, Float>,
    shareOpenState: MutableState<Boolean>,
) {
    // These are delegated locals, so each read calls the State getter; buildRequest therefore
    // picks up the current t and wanted when it runs, not the values from this composition.
    val t by tState
    val wanted by wantedState
    var busyMessage by busyState
    var progress by progressState
    var shareBarOpen by shareOpenState

    Text(
        "Share the analysis",
        style = ThemeParser.current().typography.title,
    )
    // The order Layers.ordered returns is the order the hint presents as bottom to top, after
    // Frame.
    val selectedLayers = Layers.ordered(wanted)
    Hint(
        "Layered PSD and ORA keep every overlay as its own layer, bottom to top: Frame, then ${selectedLayers.joinToString(", ") { it.label }}. " +
            "The phone cannot preview PSD files: open them on a computer in Photoshop, GIMP, Krita or Photopea. ORA opens in Krita and GIMP.",
    )

    // A non-null busy message means an export is running; the buttons are swapped for the progress
    // view so a second export cannot start until this one clears it.
    busyMessage?.let { label ->
        Text(label, style = ThemeParser.current().typography.label)
        UiComponents.showProgressBar(
            progress = progress,
            modifier = Modifier.padding(vertical = SpacingTokens.spacingMd),
        )
        // Setting the flag only asks for a stop; the running builder decides whether and when to
        // honour it, and runShare then reads it to choose the message.
        UiComponents.ActionButton("Cancel", { cancel.set(true) }, variant = ButtonVariant.Ghost)
    } ?: run {
        val shareText = "Analysis picture. Form numbers are heuristic estimates."
        // Built inside the IO block rather than here, so opacity.toMap() copies the opacity map at
        // export time and the builder works on a fixed snapshot.
        val buildRequest = {
            ShareRequest(ctx, capture, analysis, issues, specText, null, frames, wanted, opacity.toMap(), caption, t)
        }

        // Shows the busy label, builds the file off the main thread and shares it when done.
        fun runShare(busyLabel: String, mime: String, text: String, work: (ShareRequest) -> File?) {
            busyMessage = busyLabel
            progress = 0f
            // Cleared before launching so a cancel left over from an earlier export cannot abort
            // or mislabel this one.
            cancel.set(false)
            scope.launch {
                val file: File? = withContext(Dispatchers.IO) {
                    work(buildRequest())
                }
                // Cleared on both outcomes so the buttons come back whether the file was built or
                // not.
                busyMessage = null
                // A null file covers both cancellation and failure; the flag tells them apart, so
                // a cancelled GIF shows "Cancelled" while any other null result gets the video
                // hint.
                if (file == null) {
                    snack.show(
                        if (cancel.get()) "Cancelled" else "Could not create it (is the video still available?)",
                        null,
                        null,
                    )
                } else {
                    // The share bar is closed before the system share sheet opens on top of it.
                    shareBarOpen = false
                    CaptureShare.send(ctx, file, mime, text)
                }
            }
        }

        UiComponents.ActionButton(
            "Layered PSD",
            { runShare("Building the PSD...", "image/vnd.adobe.photoshop", shareText, CaptureShare::analysisPsd) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
        )
        UiComponents.ActionButton(
            "Layered ORA (Krita, GIMP)",
            { runShare("Building the ORA...", "image/openraster", shareText, CaptureShare::analysisOra) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
        )
        UiComponents.ActionButton(
            "Layers ZIP (PNG layers + manifest)",
            { runShare("Building the ZIP...", "application/zip", shareText, CaptureShare::analysisZip) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
        )
        UiComponents.ActionButton(
            "Composite PNG with legend",
            { runShare("Drawing the picture...", "image/png", shareText, CaptureShare::analysisPicture) },
            Modifier.fillMaxWidth(),
        )
        UiComponents.ActionButton(
            "Filmstrip (key frames)",
            { runShare("Drawing the key frames...", "image/png", shareText, CaptureShare::keyFrames) },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
            enabled = frames.exact,
        )
        UiComponents.ActionButton(
            "Animated GIF of the set",
            {
                // Only this builder gets a progress callback and a cancel check; the other exports
                // leave progress at 0 until they finish.
                runShare("Making the GIF...", "image/gif", shareText) { request ->
                    CaptureShare.gif(request, null, null, { progress = it }, { cancel.get() })
                }
            },
            Modifier.fillMaxWidth(),
            ButtonVariant.Tonal,
            enabled = frames.exact,
        )
        if (!frames.exact) {
            // The filmstrip and GIF need the video, which a reloaded take no longer has.
            Hint(
                "Filmstrip and GIF need the video, which is only available right after tracking. " +
                    "This saved set keeps one picture.",
            )
        }
    }
}
