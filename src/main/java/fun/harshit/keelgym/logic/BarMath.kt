package `fun`.harshit.keelgym.logic

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Barbell velocity-based training maths.
 *
 * Input: bar-centre points tracked over time in IMAGE space (pixels, y-down),
 * with a metres-per-pixel scale.
 * Output: reps with MCV / PPV / mean-velocity / ROM, velocity-loss + stop cue,
 * and a load-velocity fit → estimated 1RM.
 *
 * Conventions:
 *  - velocity is computed on the HEIGHT-up channel (y = metresPerPx * (yDown0 - y)),
 *    so the eccentric descent is NEGATIVE and the concentric push POSITIVE.
 */
object BarMath {

    /** One tracked bar-centre observation. ok=false = dropped/occluded frame. */
    class Sample(val t: Double, val x: Double, val y: Double, val ok: Boolean = true)

    /** Track in METRES, height-up (descent negative, concentric positive). */
    class Track(val t: DoubleArray, val x: DoubleArray, val y: DoubleArray) { val n: Int get() = t.size }

    /** A detected repetition. */
    class Rep(val onset: Int, val end: Int, val metric: RepMetric)

    class Analysis(
        val track: Track,
        val smoothY: DoubleArray,   // height-up, smoothed, metres
        val vel: DoubleArray,       // m/s (height-up → down negative)
        val reps: List<Rep>,
        val fps: Double,
        val minRomM: Double
    ) {
        val metrics: List<RepMetric> get() = reps.map { it.metric }
        /**
         * This is recomputed from the reps on every access.
         */
        val velocityLossPct: Double get() = setVelocityLoss(metrics)
    }

    /** Tracked position → gap-filled metres track. */
    fun toTrack(samples: List<Sample>, metresPerPx: Double): Track? {
        if (!metresPerPx.isFinite() || metresPerPx <= 0.0) return null
        val s = samples.filter { it.t.isFinite() && it.x.isFinite() && it.y.isFinite() }.sortedBy { it.t }
        if (s.count { it.ok } < 5) return null
        val x = DoubleArray(s.size) { s[it].x }
        val y = DoubleArray(s.size) { s[it].y }
        // fill dropped frames across the gap (linear)
        var i = 0
        while (i < s.size) {
            if (!s[i].ok) {
                var j = i; while (j < s.size && !s[j].ok) j++
                val a = i - 1; val b = j
                for (k in i until j) {
                    if (a >= 0 && b < s.size) {
                        // Interior gaps are interpolated by time. Leading gaps copy the first good
                        // sample and trailing gaps the last. The 1e-9 floor guards equal
                        // timestamps.
                        val w = (s[k].t - s[a].t) / max(s[b].t - s[a].t, 1e-9)
                        x[k] = x[a] + (x[b] - x[a]) * w; y[k] = y[a] + (y[b] - y[a]) * w
                    } else if (a >= 0) { x[k] = x[a]; y[k] = y[a] } else if (b < s.size) { x[k] = x[b]; y[k] = y[b] }
                }
                i = b
            } else i++
        }
        // The origin is the first sample, so the track starts at height 0 and x 0.
        val xo = x[0]; val yo = y[0]
        val xm = DoubleArray(s.size) { s[it].t }
        val xx = DoubleArray(s.size) { (x[it] - xo) * metresPerPx }
        val yUp = DoubleArray(s.size) { -(y[it] - yo) * metresPerPx } // down→positive → negate = height-up
        return Track(xm, xx, yUp)
    }

    /** Savitzky–Golay (quadratic) smoothing; the half-width shrinks near the edges. */
    fun smooth(a: DoubleArray, window: Int): DoubleArray {
        val n = a.size
        if (n < 5) return a.copyOf()
        var w = if (window < 5) 5 else window
        val half = w / 2
        val out = DoubleArray(n)
        for (i in 0 until n) {
            val span = min(half, min(i, n - 1 - i))
            // Within two samples of either end a quadratic fit has too few neighbours, so the raw
            // value is kept.
            if (span < 2) out[i] = a[i] else {
                val m2 = span * 2
                // The quadratic Savitzky–Golay weight for offset k at half-width m is (3(3m²+3m−1)
                // − 15k²) / ((2m+3)(2m+1)(2m−1)). For m=2 that gives −3, 12, 17, 12, −3 over 35,
                // and the weights always sum to 1.
                val norm = ((m2 + 3) * ((m2 + 1) * (m2 - 1))).toDouble()
                val m = span.toDouble()
                var s = 0.0
                for (k in -span..span) {
                    s += ((m * (m * 3.0) + m * 3.0 - 1.0) * 3.0 - 15.0 * k * k) * a[i + k] / norm
                }
                out[i] = s
            }
        }
        return out
    }

    /** Finite-difference velocity (local windowed linear regression slope). */
    fun velocity(t: DoubleArray, pos: DoubleArray, window: Int): DoubleArray {
        val n = pos.size
        if (n < 3) return DoubleArray(n)
        val w = max(1, window / 2)
        val vel = DoubleArray(n)
        for (i in 0 until n) {
            val span = min(w, min(i, n - 1 - i))
            // At the ends the span is 0, and a two-point slope with the single neighbour is used.
            val lo = if (span >= 1) i - span else max(0, i - 1)
            val hi = if (span >= 1) i + span else min(n - 1, i + 1)
            // closed-form least-squares slope on [lo..hi]
            var sumT = 0.0; var sumP = 0.0; var cnt = hi - lo + 1
            for (k in lo..hi) { sumT += t[k]; sumP += pos[k] }
            val meanT = sumT / cnt; val meanP = sumP / cnt
            var num = 0.0; var den = 0.0
            for (k in lo..hi) { num += (t[k] - meanT) * (pos[k] - meanP); den += (t[k] - meanT).let { it * it } }
            vel[i] = if (den < 1e-12) 0.0 else (num / den).let { if (it.isFinite()) it else 0.0 }
        }
        return vel
    }

    fun window(fps: Double): Int {
        // The window is about 0.12 s of frames, odd and in the range 5–21. At 120 fps it is 14.4 →
        // 14 → 15, and at 30 fps it is 4 → 5.
        var w = (if (fps.isFinite() && fps > 0) fps * 0.12 else 5.0).roundToInt()
        w = w.coerceIn(5, 21)
        return if (w % 2 == 0) w + 1 else w
    }

    /**
     * Extrema pivots with min-prominence filter: (index, isTop) pairs, where a top
     * is a local maximum and a bottom a local minimum of the height-up channel.
     */
    fun pivots(y: DoubleArray, th: Double): List<Pair<Int, Boolean>> {
        val n = y.size
        if (n < 3 || !(th > 0.0)) return emptyList()
        val raw = mutableListOf<Pair<Int, Boolean>>()
        var trend = 0 // 1 rising, -1 falling
        var ext = 0
        var iMax = 0; var iMin = 0
        for (i in 1 until n) {
            when (trend) {
                0 -> {
                    if (y[i] > y[iMax]) iMax = i
                    if (y[i] < y[iMin]) iMin = i
                    // Before any trend exists, the first swing of th from the running low or high
                    // decides the direction. A rise is checked first.
                    if (y[i] - y[iMin] >= th) { raw += Pair(iMin, false); trend = 1; ext = i; continue }
                    if (!(y[iMax] - y[i] >= th)) continue
                    raw += Pair(iMax, true)
                    ext = i; trend = -1
                }
                1 -> {
                    // While rising, a new high only moves the candidate top. A top is committed
                    // once the value falls at least th below it, so tops and bottoms always
                    // alternate.
                    if (y[i] > y[ext]) { ext = i; continue }
                    if (!(y[ext] - y[i] >= th)) continue
                    raw += Pair(ext, true)
                    ext = i; trend = -1
                }
                else -> {
                    if (!(y[i] < y[ext])) {
                        if (!(y[i] - y[ext] >= th)) continue
                        raw += Pair(ext, false); trend = 1
                    }
                    ext = i
                }
            }
        }
        // The extreme still pending at the end is appended, so a set that finishes on the way up
        // still gets its final top.
        when (trend) { 1 -> raw += Pair(ext, true); -1 -> raw += Pair(ext, false); else -> {} }
        return raw
    }

    fun autoMinRom(y: DoubleArray): Double {
        val finite = y.filter { it.isFinite() }
        if (finite.size < 2) return 0.2
        val span = finite.maxOrNull()!! - finite.minOrNull()!!
        // For example, a 0.5 m overall span gives 0.25 m. The result is clamped to 8–60 cm.
        return (0.5 * span).coerceIn(0.08, 0.6)
    }

    /** Full reps + metrics pipeline. */
    fun analyze(samples: List<Sample>, metresPerPx: Double, minRomM: Double? = null): Analysis? {
        val track = toTrack(samples, metresPerPx) ?: return null
        val fps = fps(track.t)
        val win = window(fps)
        val smY = smooth(track.y, win)
        val smX = smooth(track.x, win)
        val vel = velocity(track.t, smY, win)
        // minRom is never below 3 cm, whether supplied or estimated.
        val minRom = (minRomM?.takeIf { it.isFinite() && it > 0 } ?: autoMinRom(smY)).coerceAtLeast(0.03)

        // pivots only need slightly less prominence than a full rep's ROM
        val piv = pivots(smY, minRom * 0.9)
        val reps = mutableListOf<Rep>()
        for (p in piv.indices) {
            val (bot, isTop) = piv[p]
            if (isTop) continue
            // a rep runs from a bottom pivot up to the following top pivot
            var end = piv.getOrNull(p + 1)?.takeIf { it.second }?.first ?: continue
            val rom = smY[end] - smY[bot]
            if (rom < minRom) continue
            var onset = bot; val ecc = 0.10 * rom
            // The onset walks up until the bar has risen 10% of the ROM. It then steps back while
            // velocity exceeds 0.03 m/s, landing on the last slow sample or the bottom.
            while (onset < end && smY[onset] < smY[bot] + ecc) onset++
            while (onset > bot && vel[onset] > 0.03) onset--
            // end at the first sample within 2% of the ROM below the top
            for (k in onset..end) { if (smY[k] >= smY[end] - 0.02 * rom) { end = k; break } }
            if (end <= onset) continue
            // Concentric phases of 50 ms or less are discarded.
            val tc = track.t[end] - track.t[onset]; if (tc <= 0.05) continue
            val rise = smY[end] - smY[onset]
            val meanVel = rise / tc
            var ppv = 0.0; for (k in onset..end) ppv = max(ppv, vel[k])
            var rp = 0.0; for (k in onset..end) rp = max(rp, abs(smX[k] - smX[onset]))
            val prevTop = piv.getOrNull(p - 1)?.takeIf { it.second }?.first
            // time from the previous top down to this bottom
            val tut = if (prevTop != null) (track.t[bot] - track.t[prevTop]).coerceAtLeast(0.0) else 0.0
            if (!meanVel.isFinite() || !ppv.isFinite()) continue
            reps += Rep(onset, end, RepMetric(meanVel, ppv, tc, rise, rp, tut))
        }
        return Analysis(track, smY, vel, reps, fps, minRom)
    }

    fun fps(t: DoubleArray): Double {
        if (t.size < 2) return 0.0
        // The median positive frame interval resists dropped frames and duplicate stamps.
        // Intervals of 0.033, 0.033 and 0.066 s give about 30 fps. The result is 0 when no
        // interval is usable.
        val dts = (1 until t.size).map { t[it] - t[it - 1] }.filter { it > 1e-6 && it.isFinite() }.sorted()
        if (dts.isEmpty()) return 0.0
        return 1.0 / dts[dts.size / 2]
    }

    /** % velocity loss of the latest rep's MCV against the best rep's MCV. */
    fun setVelocityLoss(reps: List<RepMetric>): Double {
        if (reps.size < 2) return 0.0
        val best = reps.maxOf { it.mcv }
        if (!(best > 0)) return 0.0
        val cur = reps.last().mcv
        // The last rep is compared to the best rep of the set. A best of 0.60 and a last of 0.45
        // m/s gives 25%.
        return ((best - cur) / best * 100).coerceIn(0.0, 100.0)
    }

    /** Running %loss vs the best MCV so far, for each rep index. */
    fun perRepLoss(reps: List<RepMetric>): List<Double> {
        var best = 0.0
        return reps.map { r ->
            best = max(best, r.mcv)
            // The first rep always shows 0% because it is its own best.
            if (best > 0.0) ((best - r.mcv) / best * 100.0).coerceIn(0.0, 100.0) else 0.0
        }
    }

    /**
     * Index of the first rep whose running loss (vs best-so-far) reaches [thresholdPct];
     * -1 when it never does.
     */
    fun stopRep(reps: List<RepMetric>, thresholdPct: Double): Int =
        perRepLoss(reps).indexOfFirst { it >= thresholdPct }

    /** One observed training point for the load-velocity fit. */
    class LvPoint(val loadKg: Double, val mcv: Double)

    /** Load-velocity fit: MCV = a + b·load (b < 0); r2 is clamped to [0, 1]. */
    class LvFit(val a: Double, val b: Double, val r2: Double, val n: Int)

    /**
     * Least-squares load-velocity fit: MCV = a + b·load.
     * Requires ≥3 points at ≥3 distinct loads; returns null otherwise.
     */
    fun loadVelocityFit(points: List<LvPoint>): LvFit? {
        val pts = points.filter { it.loadKg.isFinite() && it.loadKg > 0 && it.mcv.isFinite() && it.mcv > 0 }
        if (pts.size < 3) return null
        // must span ≥3 distinct loads (neighbours more than 2.5% of the max load apart)
        val distinct = pts.map { it.loadKg }.sorted().zipWithNext().count { (p, n) -> n - p > (pts.maxOf { it.loadKg }) * 0.025 } + 1
        if (distinct < 3) return null
        val n = pts.size.toDouble()
        val mx = pts.sumOf { it.loadKg } / n
        val my = pts.sumOf { it.mcv } / n
        var sxx = 0.0; var sxy = 0.0; var syy = 0.0
        for (p in pts) { sxx += (p.loadKg - mx) * (p.loadKg - mx); sxy += (p.loadKg - mx) * (p.mcv - my); syy += (p.mcv - my) * (p.mcv - my) }
        if (sxx < 1e-9) return null
        val b = sxy / sxx; val a = my - b * mx
        // Only a finite fit with a NEGATIVE slope (heavier → slower) is valid.
        if (b >= 0.0 || !a.isFinite() || !b.isFinite()) return null
        val r2 = if (syy < 1e-12) 0.0 else (sxy * sxy) / (sxx * syy)
        return LvFit(a, b, r2.coerceIn(0.0, 1.0), pts.size)
    }

    /** Estimated 1RM by load-velocity at MVT — only when the estimate lies within
     *  0.98–1.6× the heaviest load done; otherwise it is rejected as invalid. */
    fun estimate1rm(fit: LvFit, mvt: Double, heaviestKg: Double): Double? {
        // This is the load at which the fitted line reaches MVT. With a=1.5, b=−0.01 and mvt=0.3
        // it gives 120 kg, which is accepted for a heaviest load of 100 kg. A zero slope yields a
        // non-finite value and returns null.
        val opl = (mvt - fit.a) / fit.b
        if (!opl.isFinite()) return null
        return if (opl < heaviestKg * 0.98 || opl > heaviestKg * 1.6) null else opl
    }

    /**
     * Per-exercise minimum velocity threshold (MVT, m/s), keyed off the exercise NAME:
     * deadlift 0.15, bench 0.17, squat 0.30, overhead press 0.20, row 0.35
     * (falls back to 0.2).
     */
    fun minVelocityThreshold(exerciseName: String): Double {
        val n = exerciseName.lowercase()
        // The first match wins, so "overhead squat" maps to 0.30 rather than 0.20.
        return when {
            "deadlift" in n -> 0.15
            "bench" in n -> 0.17
            "squat" in n -> 0.30
            "press" in n && ("overhead" in n || "military" in n || "shoulder" in n) -> 0.20
            "row" in n -> 0.35
            else -> 0.20
        }
    }

    fun sd(v: List<Double>): Double {
        if (v.size < 2) return 0.0
        val mu = v.sum() / v.size
        val s = v.fold(0.0) { acc, x -> acc + (x - mu) * (x - mu) }
        // This is the sample standard deviation, with an n−1 divisor.
        return sqrt(s / (v.size - 1))
    }

    /**
     * Evenly down-sample a flat [x0,y0,...,xn,yn] trajectory to at most [max] points.
     */
    fun decimate(flat: List<Float>, max: Int = 500): List<Float> {
        val n = flat.size / 2
        // When no reduction is needed, the same list is returned. A max below 2 would divide by
        // zero in the index formula.
        if (n <= max || max < 2) return flat
        val out = ArrayList<Float>(max * 2)
        for (k in 0 until max) {
            // The indices are evenly spaced and always include the first and last point. They are
            // doubled to address the x of each pair.
            val idx = (k.toDouble() * (n - 1) / (max - 1)).roundToInt() * 2
            out += flat[idx]; out += flat[idx + 1]
        }
        return out
    }
}
