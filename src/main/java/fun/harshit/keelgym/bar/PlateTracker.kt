package `fun`.harshit.keelgym.bar

import `fun`.harshit.keelgym.logic.Kalman2D
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

/** Plate tracker. It uses template matching inside a Kalman-predicted search
 *  window around the plate, with a Hough circle fallback.
 *  Parameters: template side = round(1.7·r) (at least 24 px), accept conf ≥ 0.55,
 *  Kalman q/m = 4000/1.0, search margin = round(0.6·r + 2.5·|predicted motion| + 12),
 *  and the template is blended with weight 0.07 whenever conf ≥ 0.92. */
class PlateTracker(
    private val startX: Double,
    private val startY: Double,
    private val radius: Double
) {
    class Result(val x: Double, val y: Double, val conf: Double, val measured: Boolean)

    private var template: Mat? = null
    private var tw = 0
    private val kf = Kalman2D(4000.0, 1.0)
    private var cx = startX
    private var cy = startY
    private var lastT = Double.NaN

    private val blur = Mat()
    private val result = Mat()

    /** Builds the template from the first frame around the start point.
     *  The side is round(1.7·r), at least 24 and at most half the smaller frame side.
     *  Returns false if the side is below 16 or the patch does not fit in the frame. */
    fun start(first: Mat): Boolean {
        tw = maxOf(24, (radius * 1.7).roundToInt())          // hard floor
        tw = minOf(tw, minOf(first.cols(), first.rows()) / 2)  // big but fits frame
        // The frame-size cap can pull the side below 24. For example, a 30 px frame gives 15, so
        // start fails.
        if (tw < 16) return false
        blurGray(first)
        val patch = cut(blur, startX, startY, tw) ?: return false
        // The patch is a view into the shared blur buffer, which the next frame overwrites, so the
        // template needs its own copy.
        template = patch.clone(); patch.release()
        kf.reset(startX, startY)
        return true
    }

    /** Tracks the plate in one frame. [t] = frame time in seconds, used for dt. */
    fun update(frame: Mat, t: Double): Result {
        // The first frame assumes 1/60 s. Later gaps are clamped to 0.001–0.5 s, so duplicate or
        // backwards timestamps and long stalls cannot give a zero, negative or huge dt.
        val dt = if (lastT.isNaN()) 1.0 / 60 else (t - lastT).coerceIn(0.001, 0.5)
        lastT = t
        // Without a template (start not called or it failed), the last position comes back with
        // conf 0, and the Kalman filter is not stepped.
        val tpl = template ?: return Result(cx, cy, 0.0, false)
        blurGray(frame)

        val pred = kf.predict(dt)
        val pxp = pred.first; val pyp = pred.second
        val nbrGain = 2.5
        // Example: r = 20 and 4 px predicted motion give 12 + 10 + 12 = 34 px.
        val kineticRadius = (radius * 0.6 + hypot(pxp - cx, pyp - cy) * nbrGain + 12).roundToInt()

        val halfSearch = tw / 2 + kineticRadius
        val x0 = (pxp - halfSearch).roundToInt().coerceAtLeast(0)
        val y0 = (pyp - halfSearch).roundToInt().coerceAtLeast(0)
        val x1 = (pxp + halfSearch).roundToInt().coerceAtMost(blur.cols())
        val y1 = (pyp + halfSearch).roundToInt().coerceAtMost(blur.rows())

        // The window must exceed the template by 2 px on each axis. That makes the score map at
        // least 3×3, which the sub-pixel step needs for neighbours.
        if (x1 - x0 >= tw + 2 && y1 - y0 >= tw + 2) {
            val search = Mat(blur, org.opencv.core.Rect(x0, y0, x1 - x0, y1 - y0))
            try {
                Imgproc.matchTemplate(search, tpl, result, Imgproc.TM_CCOEFF_NORMED)
                val mm = Core.minMaxLoc(result)
                val mx = mm.maxLoc.x; val my = mm.maxLoc.y; val conf = mm.maxVal
                if (!conf.isInfinite() && !conf.isNaN() && conf >= ACCEPT) {
                    var sx = mx; var sy = my
                    val ix = mx.toInt(); val iy = my.toInt()
                    // Sub-pixel refinement of the peak along each axis.
                    if (ix in 1 until result.cols() - 1) sx += parabola(
                        result.get(iy, ix - 1)[0], result.get(iy, ix)[0], result.get(iy, ix + 1)[0])
                    if (iy in 1 until result.rows() - 1) sy += parabola(
                        result.get(iy - 1, ix)[0], result.get(iy, ix)[0], result.get(iy + 1, ix)[0])
                    // maxLoc is the template's top-left corner within the window. Adding the
                    // window origin and half the template gives the plate centre in frame
                    // coordinates.
                    val nx = x0 + sx + tpl.cols() / 2.0
                    val ny = y0 + sy + tpl.rows() / 2.0
                    accept(nx, ny, dt)
                    if (conf >= REFRESH) refresh(nx, ny)
                    return Result(nx, ny, conf, true)
                }
                // Fallback: Hough circle nearest the prediction inside the search window.
                houghIn(search, x0, y0, pxp, pyp)?.let { hc ->
                    accept(hc.x, hc.y, dt)
                    // A Hough hit reports a fixed conf of 0.5 but still counts as measured.
                    return Result(hc.x, hc.y, 0.5, true)
                }
                // With no match, the filter advances on its prediction without a measurement.
                kf.step(dt, pxp, pyp, false)
                return coast(pxp, pyp)
            } catch (e: Exception) {
                kf.step(dt, pxp, pyp, false)
                return coast(pxp, pyp)
            } finally { search.release() }
        }
        kf.step(dt, pxp, pyp, false)
        return coast(pxp, pyp)
    }

    fun release() { template?.release(); blur.release(); result.release() }

    private fun blurGray(src: Mat) =
        Imgproc.GaussianBlur(src, blur, Size(3.0, 3.0), 0.8)

    private fun accept(x: Double, y: Double, dt: Double) { kf.step(dt, x, y, true); cx = x; cy = y }
    /**
     * Coasting moves the last position to the prediction, so the next search margin grows only
     * with further predicted motion.
     */
    private fun coast(px: Double, py: Double): Result { cx = px; cy = py; return Result(px, py, 0.0, false) }

    private fun refresh(x: Double, y: Double) {
        val tpl = template ?: return
        val patch = cut(blur, x, y, tw) ?: return
        // The blend is in place, and its weights sum to 1, so intensity scale is kept. Example:
        // 100·0.93 + 120·0.07 = 101.4.
        Core.addWeighted(tpl, 0.93, patch, 0.07, 0.0, tpl)
        patch.release()
    }

    private fun cut(g: Mat, cx: Double, cy: Double, side: Int): Mat? {
        val x0 = (cx - side / 2.0).roundToInt(); val y0 = (cy - side / 2.0).roundToInt()
        // Returns null when the square would leave the frame, so a refresh near the border is
        // skipped.
        if (x0 < 0 || y0 < 0 || x0 + side > g.cols() || y0 + side > g.rows()) return null
        return g.submat(org.opencv.core.Rect(x0, y0, side, side))
    }

    private fun parabola(left: Double, center: Double, right: Double): Double {
        val d = left - 2 * center + right
        if (abs(d) < 1e-9) return 0.0
        // This is the vertex of a parabola through three scores, kept within ±0.5 px. A flat
        // triple (d ≈ 0) adds no shift.
        return (0.5 * (left - right) / d).coerceIn(-0.5, 0.5)
    }

    /** Hough for the body near a prediction; picks the circle nearest to it.
     *  Search offset into full-frame coords. */
    private fun houghIn(search: Mat, x0: Int, y0: Int, px: Double, py: Double): FoundCircle? {
        val circles = Mat()
        try {
            val radiusPx = radius.roundToInt()
            val pThr = maxOf(10.0, radius); val cThr = 30.0
            val minR = (0.8 * radiusPx).roundToInt(); val maxR = (radiusPx * 1.2).roundToInt()
            Imgproc.HoughCircles(search, circles, Imgproc.HOUGH_GRADIENT, 1.2,
                pThr, 120.0, cThr, minR, if (maxR < radiusPx + 2) radiusPx + 2 else maxR)
            var best: FoundCircle? = null; var bestD = Double.MAX_VALUE
            for (i in 0 until circles.cols()) {
                val d = circles.get(0, i) ?: continue
                val fx = d[0] + x0; val fy = d[1] + y0; val r = d[2]
                val dist = hypot(fx - px, fy - py)
                if (dist < bestD) { bestD = dist; best = FoundCircle(fx, fy, r) }
            }
            return best
        } catch (e: Exception) { return null }
        finally { circles.release() }
    }

    companion object {
        const val ACCEPT = 0.55
        const val REFRESH = 0.92

        /** Initial plate detection around a tap: Hough inside a box of half-side
         *  0.3·min(w,h) (at least 40 px), radius band 0.12–0.95 of that half-side.
         *  Picks the circle nearest the tap whose center lies within 0.8 of its radius. */
        fun detectPlate(gray: Mat, tapX: Double, tapY: Double): FoundCircle? {
            var side = (minOf(gray.cols(), gray.rows()) * 0.3).roundToInt(); if (side < 40) side = 40
            // The clamp keeps at least 2 px to the right or below. The size check then rejects
            // regions under 30 px.
            val ax = (tapX - side).roundToInt().coerceIn(0, gray.cols() - 2)
            val ay = (tapY - side).roundToInt().coerceIn(0, gray.rows() - 2)
            val sw = minOf(2 * side, gray.cols() - ax); val sh = minOf(2 * side, gray.rows() - ay)
            if (sw < 30 || sh < 30) return null
            val roi = Mat(gray, org.opencv.core.Rect(ax, ay, sw, sh))
            val blurred = Mat(); val circles = Mat()
            try {
                Imgproc.GaussianBlur(roi, blurred, Size(5.0, 5.0), 1.5)
                Imgproc.HoughCircles(blurred, circles, Imgproc.HOUGH_GRADIENT, 1.2,
                    side / 3.0, 120.0, 38.0, (0.12 * side).roundToInt(), (side * 0.95).roundToInt())
                var best: FoundCircle? = null
                var bestD = Double.MAX_VALUE
                for (i in 0 until circles.cols()) {
                    val d = circles.get(0, i) ?: continue
                    val cx = d[0] + ax; val cy = d[1] + ay; val r = d[2]
                    val dist = hypot(cx - tapX, cy - tapY)
                    // A circle counts only if the tap falls within 0.8 of its radius from its
                    // centre.
                    if (dist < 0.8 * r && dist < bestD) { bestD = dist; best = FoundCircle(cx, cy, r) }
                }
                return best
            } catch (e: Exception) { return null }
            finally { roi.release(); blurred.release(); circles.release() }
        }
    }
}
