/*
 * Connects bar-tracking results to the capture store. ensure returns a saved capture with its
 * latest analysis, or builds both from a tracking run and saves them. attach links a capture to a
 * set and starts mirroring it, and issues turns a set's form findings into timed flags.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import `fun`.harshit.keelgym.capture.CaptureBuild
import `fun`.harshit.keelgym.capture.CaptureMirror
import `fun`.harshit.keelgym.capture.CaptureStore
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import `fun`.harshit.keelgym.capture.RepAnalyzer
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.FormBuild
import `fun`.harshit.keelgym.logic.PoseFrame
import `fun`.harshit.keelgym.logic.SetForm
import java.io.File

object CaptureFlow {

    /**
     * A capture with no stored analysis falls through and is rebuilt; with nothing stored and a
     * null analysis, the result is null.
     */
    fun ensure(
        ctx: Context,
        id: String,
        setId: String,
        samples: List<BarMath.Sample>,
        frameW: Int,
        frameH: Int,
        plateMm: Double,
        mPerPx: Double?,
        pose: List<PoseFrame>,
        aspect: Double,
        view: String,
        nominalFps: Double?,
        analysis: BarMath.Analysis?,
        fullRangeM: Double?,
        now: Long,
    ): Pair<MovementCapture, MovementAnalysis>? {
        val store = store(ctx)
        val existing = store.capture(id)
        if (existing != null) store.latest(id)?.let { return Pair(existing, it) }
        if (analysis == null) return null
        val cap = CaptureBuild.fromRun(id, setId, samples, frameW, frameH, plateMm, mPerPx, pose, aspect, view, nominalFps, now)
        // The note shows the minimum range to two decimals, so 0.15 becomes "minimum rep range
        // 0.15 m".
        val rep = RepAnalyzer.initial(cap, FormBuild.repWindows(analysis), "minimum rep range ${"%.2f".format(analysis.minRomM)} m", fullRangeM, now)
        // The capture is saved before its analysis.
        store.saveCapture(cap)
        store.saveAnalysis(rep)
        return Pair(cap, rep)
    }

    fun attach(ctx: Context, captureId: String, setId: String) {
        // Each step has its own runCatching, so a failed attach still lets mirroring start.
        runCatching { store(ctx).attachToSet(captureId, setId) }
        runCatching { CaptureMirror.mirrorAsync(ctx, captureId) }
    }

    fun issues(form: SetForm?): List<IssueFlag> = (form?.reps ?: emptyList()).flatMap { it.issues }.map {
        // Seconds become milliseconds (1.234 gives 1234), and any text from " (low" on is cut;
        // text without it stays whole.
        IssueFlag((it.t * 1000).toLong(), it.rep, it.text.substringBefore(" (low", it.text))
    }

    /**
     * Builds a new store over filesDir/captures on each call.
     */
    fun store(ctx: Context) = CaptureStore(File(ctx.filesDir, "captures"))
}
