/*
 * Turns each camera frame's first plane into an 8-bit grayscale OpenCV Mat, rotates it upright and
 * shrinks it so its longer side is at most 480 px. It then measures mean brightness, sharpness as
 * the variance of the Laplacian, and a plate circle with its ellipse ratio, and passes them to the
 * callback. Frames are handled one at a time under the object's lock, and any frame arriving under
 * 180 ms after the last processed one is skipped. The lazily created Mats are buffers shared
 * across frames. release sets closed before freeing them under the same lock, and any error only
 * drops that frame.
 */
package `fun`.harshit.keelgym.bar

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfDouble
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Throttled camera frame analyzer: reports brightness, sharpness, the detected plate
 * circle and its ellipse ratio for each processed frame.
 */
class LiveAnalyzer(private val onObs: (LiveObs) -> Unit) : ImageAnalysis.Analyzer {
    // Mats are reused across frames; access is guarded by synchronized(this).
    @Volatile private var closed = false
    /**
     * Wall-clock time of the last processed frame, used by the 180 ms throttle.
     */
    private var last = 0L
    private val raw by lazy { Mat() }
    private val rot by lazy { Mat() }
    private val small by lazy { Mat() }
    private val blur by lazy { Mat() }
    private val lap by lazy { Mat() }

    override fun analyze(image: ImageProxy) {
        try {
            if (closed) return
            // Checking closed again inside the lock stops a frame that passed the first check from
            // using Mats that release is freeing.
            synchronized(this) { if (!closed) analyzeLocked(image) }
        } catch (_: Throwable) {
        } finally {
            // Closing in finally frees the camera buffer on every path, including throttled and
            // failed frames, so CameraX can keep delivering frames.
            image.close()
        }
    }

    private fun analyzeLocked(image: ImageProxy) {
        val now = System.currentTimeMillis()
        // With frames at 0, 100 and 200 ms, only 0 and 200 are processed. last only moves once
        // OpenCV is ready.
        if (now - last < 180 || !BarPipeline.ensureOpenCv()) return
        last = now
        val p = image.planes[0]
        val w = image.width; val h = image.height; val rs = p.rowStride
        if (w <= 0 || h <= 0) return
        val bb = p.buffer
        // The Mat is reallocated only when the frame size changes.
        if (raw.rows() != h || raw.cols() != w) raw.create(h, w, CvType.CV_8UC1)
        // Copy only the w used bytes per row (not rowStride) so each row lands at the
        // correct offset in the w-wide Mat.
        val row = ByteArray(w)
        // rowStride can exceed the width. With w=640 and rs=704, row r starts at byte r*704, and
        // only 640 bytes are copied.
        for (r in 0 until h) { bb.position(r * rs); bb.get(row, 0, w); raw.put(r, 0, row) }
        val rot0 = when (image.imageInfo.rotationDegrees) {
            90 -> { Core.rotate(raw, rot, Core.ROTATE_90_CLOCKWISE); rot }
            180 -> { Core.rotate(raw, rot, Core.ROTATE_180); rot }
            270 -> { Core.rotate(raw, rot, Core.ROTATE_90_COUNTERCLOCKWISE); rot }
            else -> raw
        }
        // A 1280x720 frame gives s=0.375, so it becomes 480x270. Smaller frames keep s=1 and are
        // never upscaled.
        val s = min(1.0, 480.0 / max(rot0.cols(), rot0.rows()))
        val g0: Mat
        if (s < 1.0) {
            Imgproc.resize(rot0, small, Size(rot0.cols() * s, rot0.rows() * s), 0.0, 0.0, Imgproc.INTER_AREA)
            g0 = small
        } else g0 = rot0
        val lum = Core.mean(g0).`val`[0]
        Imgproc.Laplacian(g0, lap, CvType.CV_64F)
        val sd = MatOfDouble(); val m = MatOfDouble()
        Core.meanStdDev(lap, m, sd)
        // The variance is the standard deviation squared.
        val sharp = sd.toArray().firstOrNull()?.let { it * it } ?: 0.0
        val plate = findPlate(g0)
        val ratio = plate?.let { ellipseRatio(g0, it) }
        if (g0.cols() > 0 && g0.rows() > 0)
            onObs(LiveObs(g0.cols(), g0.rows(), lum, sharp, plate, ratio, now))
    }

    /** First Hough circle found in the blurred frame, or null. */
    private fun findPlate(gray: Mat): FoundCircle? {
        val g = gray.rows()
        val c = Mat()
        try {
            Imgproc.GaussianBlur(gray, blur, Size(5.0, 5.0), 1.5)
            // Limits scale with the row count. For 270 rows, circles must lie at least 67.5 px
            // apart, with radius 11 to 86 px.
            Imgproc.HoughCircles(
                blur, c, Imgproc.HOUGH_GRADIENT, 1.2,
                g / 4.0, 120.0, 40.0, (g * 0.04).roundToInt(), (g * 0.32).roundToInt()
            )
            if (c.cols() == 0) return null
            val v = c.get(0, 0) ?: return null
            return FoundCircle(v[0], v[1], v[2])
        } catch (_: Throwable) {
            return null
        } finally {
            c.release()
        }
    }

    /** Short/long axis ratio (capped at 1.0) of the ellipse fitted to the longest plausible
     *  plate contour around the detected circle, or null. */
    private fun ellipseRatio(gray: Mat, circle: FoundCircle): Double? {
        // Square window of side 2.6r around the circle, clipped to the image. For r=50 it is 130
        // px.
        val r = circle.r * 1.3
        val x0 = ((circle.x - r).roundToInt()).coerceIn(0, gray.cols() - 2)
        val y0 = ((circle.y - r).roundToInt()).coerceIn(0, gray.rows() - 2)
        val wROI = min((r * 2).roundToInt(), gray.cols() - x0)
        val hROI = min((r * 2).roundToInt(), gray.rows() - y0)
        if (wROI < 24 || hROI < 24) return null
        val roi = Mat(gray, org.opencv.core.Rect(x0, y0, wROI, hROI))
        val bw = Mat(); val hier = Mat()
        val contours = ArrayList<MatOfPoint>()
        return try {
            Imgproc.Canny(roi, bw, 60.0, 150.0)
            Imgproc.findContours(bw, contours, hier, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE)
            var best: MatOfPoint? = null; var bestLen = 0
            for (cnt in contours) {
                val len = cnt.rows()
                if (len < 40) continue
                val bb = Imgproc.boundingRect(cnt)
                val cx = x0 + bb.x + bb.width / 2.0; val cy = y0 + bb.y + bb.height / 2.0
                val maj = max(bb.width, bb.height)
                // Keeps contours whose box center lies within half a radius of the circle center
                // and whose longer side lies between 1.2r and 2.8r.
                if (hypot(cx - circle.x, cy - circle.y) >= circle.r * 0.5) continue
                if (maj <= circle.r * 1.2 || maj >= circle.r * 2.8) continue
                if (len > bestLen) { bestLen = len; best = cnt }
            }
            best?.let {
                val rr = Imgproc.fitEllipse(MatOfPoint2f(*it.toArray()))
                val major = max(rr.size.width, rr.size.height)
                val minor = min(rr.size.width, rr.size.height)
                // Ratios outside 0.3 to 1.2 are dropped, and the rest are capped at 1.0. For
                // example, a 90x120 ellipse gives 0.75.
                if (major <= 0.0) null else (minor / major).takeIf { q -> q in 0.3..1.2 }?.let { q -> q.coerceAtMost(1.0) }
            }
        } catch (_: Throwable) { null
        } finally { roi.release(); bw.release(); hier.release(); contours.forEach { it.release() } }
    }

    fun release() {
        closed = true
        synchronized(this) {
            runCatching {
                raw.release(); rot.release(); small.release(); blur.release(); lap.release()
            }
        }
    }
}
