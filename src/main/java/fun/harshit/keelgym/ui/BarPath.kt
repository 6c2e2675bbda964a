package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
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
import `fun`.harshit.keelgym.bar.PlateTracker
import `fun`.harshit.keelgym.capture.MovementAnalysis
import `fun`.harshit.keelgym.capture.MovementCapture
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarBuild
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.CameraGuide
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Saves the outcome as a tracked set once; later calls return the session already saved.
 * Null when there was no analysis to save.
 */
internal fun saveBarResult(ctx: Context, outcome: BarOutcome, savedState: MutableState<BarSession?>): BarSession? {
    savedState.value?.let { return it }
    val analysis = outcome.analysis ?: return null
    val id = outcome.sessionId.ifBlank { Repo.id() }
    val session = BarBuild.session(
        id, outcome.at, outcome.setup.exercise?.id ?: "", outcome.loadKg, outcome.plateMm, outcome.mPerPx,
        outcome.run.frameW, outcome.run.frameH, outcome.run.samples, analysis, outcome.run.lost, outcome.run.frames,
    ).copy(
        quality = outcome.quality?.score ?: -1,
        qualityFixes = outcome.quality?.fixes ?: emptyList(),
        form = outcome.form,
    )
    Repo.saveBarSession(session)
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
    if (!Repo.attachVelocity(launch.workoutId, launch.weId, launch.setId, BarBuild.setVelocity(session), session.form)) return false
    CaptureFlow.attach(GymEnv.app, session.id, launch.setId)
    Repo.saveBarSession(session.copy(workoutId = launch.workoutId, setId = launch.setId))
    return true
}

/** Snaps a stored plate position onto the plate found near it in the first frame. */
internal fun refinePlate(s: BarSetup) {
    if (!BarPipeline.ensureOpenCv()) return
    val rgba = Mat()
    val gray = Mat()
    Utils.bitmapToMat(s.frame, rgba)
    Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
    // Frame pixels per video pixel.
    val scale = s.frame.width / s.info.width.toDouble()
    val circle = PlateTracker.detectPlate(gray, s.cx * scale, s.cy * scale)
    rgba.release()
    gray.release()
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
    val w = frameW.coerceAtLeast(1)
    val h = frameH.coerceAtLeast(1)
    Box(Modifier.fillMaxWidth().aspectRatio(w.toFloat() / h)) {
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        Canvas(Modifier.fillMaxSize()) {
            val k = size.width / w
            fun at(i: Int) = Offset(points[i].x * k, points[i].y * k)
            for (i in 1 until points.size) {
                val inRep = reps.any { i > it.first && i <= it.second }
                drawLine(if (inRep) rep else path, at(i - 1), at(i), 3.dp.toPx())
            }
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
    val ids = remember(sessions) { sessions.map { it.exerciseId }.filter { it.isNotBlank() }.distinct() }
    val chosen = remember { mutableStateOf(exerciseId ?: "") }
    val ex = chosen.value.ifBlank { ids.firstOrNull() ?: "" }
    if (ids.isEmpty()) {
        Hint("Choose the exercise when tracking a set to see its trend here.")
        return
    }
    ChipRow {
        VelocityTrendsChips(ids, ex, chosen).invoke()
    }
    val pts = remember(sessions, ex) { BarBuild.trend(sessions, ex).map { it.first.toDouble() to it.second } }
    if (pts.size < 2) {
        Hint("Track at least two sets of this exercise to see a trend.")
    } else {
        LineChart(listOf(ChartLine("Fastest rep (m/s)", pts, themeTokens().accent)), labelY = { "%.2f".format(it) })
    }
}
