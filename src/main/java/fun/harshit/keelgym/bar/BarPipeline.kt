/*
 * Tracks a tapped plate through a video with OpenCV and turns it into a list of bar-path samples
 * with quality notes. ensureOpenCv must succeed before run does anything. run feeds each decoded
 * frame to one PlateTracker, maps points between decoded and original pixels through the decoder's
 * scale, and stops early on cancel, a bad start or a long miss streak. Whatever ends the run, the
 * tracker is released and a TrackRun carries the samples, frame counts and a readable reason.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.net.Uri
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.BarMath.Sample
import org.opencv.android.OpenCVLoader
import kotlin.math.max
import kotlin.math.roundToInt

object BarPipeline {

    /**
     * Set only after OpenCV loads, so a failed or thrown load leaves it false and the next call
     * tries again.
     */
    @Volatile private var loaded = false

    fun ensureOpenCv(): Boolean {
        if (loaded) return true
        loaded = runCatching { OpenCVLoader.initLocal() }.getOrDefault(false)
        return loaded
    }

    internal fun run(
        ctx: Context,
        uri: Uri,
        info: VideoInfo,
        tapX: Double,
        tapY: Double,
        radiusPx: Double,
        timeScale: Double,
        onProgress: (Float) -> Unit,
        cancelled: () -> Boolean,
    ): TrackRun {
        if (!ensureOpenCv()) {
            return TrackRun(emptyList(), info.width, info.height, 0, 0, true,
                "OpenCV could not be loaded on this phone.")
        }
        // Samples are kept in original video pixels and in real seconds, not in the decoded
        // frame's units.
        val samples = ArrayList<Sample>()
        var tracker: PlateTracker? = null
        var scale = 1.0
        var frames = 0
        // lost counts every missed frame, while streak counts only misses in a row since the last
        // measured frame.
        var lost = 0
        var streak = 0
        var cancelledEarly = false
        var reason = ""
        var outW = info.width
        var outH = info.height
        try {
            VideoDecoder.decode(ctx, uri, longSide = 1280, onFormat = { w, h, s ->
                scale = s
                outW = (w / s).toInt()
                outH = (h / s).toInt()
            }) { tSec, mat ->
                if (cancelled()) { cancelledEarly = true; reason = "Cancelled"; return@decode false }
                // Converts video time to real time; with timeScale 4, a frame at 2.0 s gives t =
                // 0.5. The floor of 0.05 avoids dividing by zero or by a negative value.
                val t = tSec / timeScale.coerceAtLeast(0.05)
                val tr = tracker
                if (tr == null) {
                    // The tap and radius are in original pixels, so they are multiplied by scale
                    // to match the decoded frame.
                    val created = PlateTracker(tapX * scale, tapY * scale, radiusPx * scale)
                    if (!created.start(mat)) {
                        reason = "The marked spot is too close to the picture edge to follow."
                        cancelledEarly = true
                        return@decode false
                    }
                    tracker = created
                    // The first frame records the tap itself as a measured point, so the path
                    // starts exactly where the user marked.
                    samples.add(Sample(t, tapX, tapY, true))
                    frames = 1
                    return@decode true
                }
                val r = tr.update(mat, t)
                frames++
                samples.add(Sample(t, r.x / scale, r.y / scale, r.measured))
                streak = if (r.measured) 0 else { lost++; streak + 1 }
                // Progress is reported only on every eighth frame and only when the duration is
                // known, so there is never a division by zero.
                if (frames % 8 == 0 && info.durationSec > 0) onProgress((tSec / info.durationSec).toFloat().coerceIn(0f, 1f))
                // Give up after roughly half a second of consecutive misses, but never fewer than 20 frames.
                val maxLost = max(20, (0.5 * BarMath.fps(samples.map { it.t }.toDoubleArray())).toInt())
                // At 60 fps the limit is 30 misses; at 30 fps, 0.5 × 30 = 15, so the floor of 20
                // applies.
                if (streak > maxLost) {
                    cancelledEarly = true
                    reason = "Lost the plate at %.1f s (hidden, blurred or moved out of view). Showing what was tracked until then.".format(t)
                    return@decode false
                }
                true
            }
        } catch (e: Exception) {
            // Read errors keep the samples gathered so far but skip the tail trim and the
            // loss-rate note below.
            return TrackRun(samples, outW, outH, frames, lost, true,
                "Could not read the video: ${e.message ?: e.javaClass.simpleName}")
        } finally {
            tracker?.release()
        }
        // Trailing unmeasured samples are dropped so the path ends on the last real detection.
        while (samples.isNotEmpty() && !samples.last().ok) samples.removeAt(samples.size - 1)
        // Only adds a warning when nothing else set a reason; 12 misses in 50 frames is 24%, which
        // exceeds 20%.
        if (reason.isEmpty() && frames > 0 && lost > frames * 0.2)
            reason = "The plate was lost in ${(lost * 100.0 / frames).roundToInt()}% of the frames; results are less reliable."
        return TrackRun(samples, outW, outH, frames, lost, cancelledEarly, reason)
    }
}
