/*
 * Shows a movement capture for review: one still frame with the chosen analysis layers drawn over
 * it, a time slider when the frame source can seek exactly, a chip for each layer to show or hide
 * it, and an opacity slider for the layer tapped last. All state comes from the caller as Compose
 * state holders. This code reads them to decide what to draw and writes them back from chip,
 * slider and button callbacks. Layer choices and opacities are also saved to GymEnv.store as they
 * change.
 */
package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import app.ui.ButtonVariant
import design.DsIcons
import app.ui.FormComponents
import design.ShapeTokens
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.bar.CaptureRender
import `fun`.harshit.keelgym.bar.FrameSource
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.LayerContext
import `fun`.harshit.keelgym.capture.LayerGeometry
import `fun`.harshit.keelgym.capture.Layers
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import kotlin.math.roundToInt

/**
 * fw and fh are the frame's pixel size and must both be positive for the frame to be drawn.
 * frameTime, first and last are in milliseconds, since the slider label divides by 1000 to show
 * seconds.
 */
@Composable
internal fun ColumnScope.CaptureReviewContent(
    fw: Int,
    fh: Int,
    capture: MovementCapture,
    analysis: MovementAnalysis,
    issues: List<IssueFlag>,
    specText: String,
    source: FrameSource,
    last: Long,
    first: Long,
    frameTime: MutableLongState,
    bitmap: MutableState<Bitmap?>,
    wanted: MutableState<Set<String>>,
    opacity: SnapshotStateMap<String, Float>,
    opLayer: MutableState<String?>,
    shareOpen: MutableState<Boolean>,
) {
    Text("Movement capture", style = ThemeParser.currentTheme().text.title)

    Hint("Layers are drawn from the same frame, so they line up. Plate track is MEASURED by the tracker; Pose skeleton and Joint angles are heuristic estimates from a pose model; Wrist proxy is where the hands went, not the bar.", Modifier.padding(top = SpacingTokens.spacingXl))

    val frameBitmap = bitmap.value
    if (frameBitmap != null && fw > 0 && fh > 0) {
        val wantedIds = wanted.value
        val frameMillis = frameTime.longValue
        // The keys include the layer set and the moment, so the geometry is rebuilt when either
        // changes. When the source is not exact, the time passed is pinned to first, so a changed
        // frameTime rebuilds the same geometry.
        val layers = remember(capture, analysis, wantedIds, frameMillis, issues, specText) {
            LayerGeometry.build(LayerContext(capture, analysis, issues, specText), wanted.value, if (source.exact) frameTime.longValue else first)
        }
        // The colour table is built once and looked up by each layer's colour token. A missing
        // token falls back to -1, which is opaque white as an Android colour int.
        val colors = remember { CaptureRender.colors() }
        // The aspect ratio keeps the frame's shape, so FillBounds does not stretch the picture.
        // For example, 1080 by 1920 gives 0.5625.
        Box(Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingMd).aspectRatio(fw.toFloat() / fh).clip(ShapeTokens.cardShape)) {
            Image(frameBitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            // Overlay the chosen layers on the frame, scaled from the frame width to the drawn width.
            Canvas(Modifier.fillMaxSize()) {
                val canvas = drawContext.canvas
                for (draw in layers) {
                    // Layers are painted in list order, so a later layer covers an earlier one.
                    // Passing fw and the canvas width lets drawPrims map frame coordinates to
                    // screen coordinates. A layer with no opacity entry is drawn at 1.
                    CaptureRender.drawPrims(canvas.nativeCanvas, draw.prims, colors[draw.spec.colorToken] ?: -1, colors, fw, size.width.toInt(), opacity[draw.spec.id] ?: 1f)
                }
            }
        }
    } else {
        Hint("Loading the picture...", Modifier.padding(top = SpacingTokens.spacingMd))
    }

    // When the source is exact but last equals first, neither the slider nor the hint appears.
    if (source.exact && last > first) {
        // The slider value is a Float and toLong truncates it. The label shows 1530 ms as "1.53
        // s".
        UiComponents.TitledCard(title = "Moment", value = frameTime.longValue.toFloat(), onValueChange = { frameTime.longValue = it.toLong() }, valueDescription = "%.2f s".format(frameTime.longValue / 1000.0), modifier = Modifier.padding(top = SpacingTokens.spacingXl), valueRange = first.toFloat()..last.toFloat())
    } else if (!source.exact) {
        Hint("The video itself is not kept, so this is the first frame; skeleton and angles are for the start of the clip.", Modifier.padding(top = SpacingTokens.spacingXl))
    }

    FormComponents.Label("Layers (tap to show or hide)", Modifier.padding(top = SpacingTokens.spacingMd))
    UiComponents.ChipRow(null) {
        // Chips follow Layers.ORDER. A tap toggles the layer's id in the set and also makes it the
        // picked layer below, even when the tap hides it. The set is saved as comma-joined ids
        // under "cap_layers".
        Layers.ORDER.forEach { layer ->
            UiComponents.drawChip(
                label = layer.label + if (layer.heuristic) " (heuristic)" else "",
                isSelected = layer.id in wanted.value,
                onClick = {
                    wanted.value = if (layer.id in wanted.value) wanted.value - layer.id else wanted.value + layer.id
                    opLayer.value = layer.id
                    // Persist the chosen layers; a failed write is ignored.
                    runCatching { GymEnv.store.put("cap_layers", wanted.value.joinToString(",")) }
                },
                color = layerColor(layer.colorToken),
            )
        }
    }

    // The picked layer's description and its opacity slider.
    val picked = Layers.spec(opLayer.value)
    // The controls appear only when Layers.spec returns a spec for opLayer.
    if (picked != null) {
        Hint(picked.represents, Modifier.padding(top = SpacingTokens.spacingXl))
        // The map is updated on every drag step so the overlay redraws live, but the value is
        // saved only when the drag ends, under "cap_op_" plus the id. The range floor of 0.1 keeps
        // a layer from being faded out entirely. A value of 0.35 reads "35%".
        UiComponents.TitledCard(
            title = "Opacity: ${picked.label}",
            value = opacity[picked.id] ?: 1f,
            onValueChange = { opacity[picked.id] = it },
            valueDescription = "${((opacity[picked.id] ?: 1f) * 100).roundToInt()}%",
            valueRange = 0.1f..1f,
            onValueChangeFinished = {
                // Persist this layer's opacity; a failed write is ignored.
                runCatching { GymEnv.store.put("cap_op_" + picked.id, (opacity[picked.id] ?: 1f).toString()) }
            },
        )
    }
    // Opens the share sheet.
    UiComponents.ActionButton(
        text = "Share ...",
        onClick = { shareOpen.value = true },
        modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingMd),
        variant = ButtonVariant.Tonal,
        icon = DsIcons.share,
    )
}
