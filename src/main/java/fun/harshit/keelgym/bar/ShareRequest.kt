/*
 * Bundles everything a share needs: the capture, its analysis and issues, the frame source, and
 * the chosen layers with their opacities. It also derives frame size and a layer context from
 * these.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.LayerContext
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import `fun`.harshit.keelgym.capture.ReferenceOverlay

class ShareRequest(
    val ctx: Context,
    val capture: MovementCapture,
    val analysis: MovementAnalysis,
    val issues: List<IssueFlag>,
    val specText: String,
    val reference: ReferenceOverlay?,
    val frames: FrameSource,
    val wanted: Set<String>,
    val opacity: Map<String, Float>,
    val caption: CaptionInfo,
    val timeMs: Long?,
) {
    /** Frame height, or 1 when unknown. */
    val fh: Int get() = capture.frame.height ?: 1

    /** Frame width, or 1 when unknown. */
    val fw: Int get() = capture.frame.width ?: 1

    /**
     * A new LayerContext is built on every read from the five fields it needs, so it always
     * reflects the current values.
     */
    val lctx: LayerContext
        get() = LayerContext(capture, analysis, issues, specText, reference)
}
