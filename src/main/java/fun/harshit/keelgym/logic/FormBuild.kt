package `fun`.harshit.keelgym.logic

import kotlin.math.abs
import kotlin.math.max

/** Convert a bar analysis into `FormInput`: rep windows in seconds and the bar track
 *  with x/y normalized to the frame's height. */
object FormBuild {

    fun barSeries(samples: List<BarMath.Sample>, frameH: Int, plateRadiusPx: Double): BarSeries? {
        val o = BarBuild.ordered(samples)
        // The negated test also rejects a NaN radius.
        if (o.size < 5 || frameH <= 0 || !(plateRadiusPx > 0.0)) return null
        val h = frameH.toDouble()
        return BarSeries(
            t = DoubleArray(o.size) { o[it].t },
            x = DoubleArray(o.size) { o[it].x / h },
            y = DoubleArray(o.size) { o[it].y / h },
            diam = plateRadiusPx * 2.0 / h,
        )
    }

    fun input(
        lift: Lift, view: String, frames: List<PoseFrame>,
        a: BarMath.Analysis, samples: List<BarMath.Sample>, frameH: Int, plateRadiusPx: Double,
    ): FormInput = FormInput(lift, view, frames, repWindows(a), barSeries(samples, frameH, plateRadiusPx),
        repBars = repBars(a))

    /** One [RepBar] per rep: the rep's velocities and phase times, plus how long the smoothed
     *  bar stays within 4 % of the ROM of its value at the bottom frame. */
    fun repBars(a: BarMath.Analysis): List<RepBar> {
        val t = a.track.t
        val smY = a.smoothY
        val windows = repWindows(a)
        return a.reps.mapIndexed { i, r ->
            val tBottom = windows[i].tBottom
            val k = (t.indices).minByOrNull { abs(t[it] - tBottom) } ?: r.onset
            // The dwell walks outward from the bottom while smoothed y stays within 4 % of the ROM
            // above the bottom value. Its time is t[b] − t[e].
            val dropThr = smY[k] + r.metric.romM * 0.04
            var e = k
            while (e > 0 && smY[e - 1] <= dropThr) e--
            var b = k
            while (b < smY.size - 1 && smY[b + 1] <= dropThr) b++
            RepBar(r.metric.mcv, r.metric.pcv, r.metric.durSec, r.metric.eccSec, (t[b] - t[e]).coerceAtLeast(0.0))
        }
    }

    fun repWindows(a: BarMath.Analysis): List<RepWin> {
        val t = a.track.t
        val smY = a.smoothY
        if (t.isEmpty()) return emptyList()
        var prevTopT = t.first()
        return a.reps.map { r ->
            // The bottom is the lowest smoothed bar y from one eccentric plus 200 ms
            // (at least 3 frames) before the onset up to 2 frames after it.
            val lead = ((r.metric.eccSec + 0.2) * (if (a.fps > 0) a.fps else 30.0)).toInt().coerceAtLeast(3)
            val i0 = max(0, r.onset - lead)
            val i1 = minOf(t.size - 1, r.onset + 2)
            var bi = i0
            for (i in i0..i1) if (smY[i] < smY[bi]) bi = i
            // The rep end is clamped into the track, so an out-of-range index can't throw.
            val topT = t[r.end.coerceIn(0, t.size - 1)]
            val eccPad = maxOf(r.metric.eccSec, 0.3)
            val bottomT = t[bi]
            val tBottom = max(prevTopT, bottomT - eccPad)   // clamp forward; can't precede the previous lockout
            prevTopT = topT
            // The clamp can push tBottom past bottomT, so the earlier of the two is kept as the
            // start.
            RepWin(t0 = minOf(tBottom, bottomT), tBottom = bottomT, t1 = topT)
        }
    }
}
