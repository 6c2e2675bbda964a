package `fun`.harshit.keelgym.logic

/**
 * Pure, unit-testable maths for chart drawing.
 *
 * Numeric helpers here only ever return values already clamped into their
 * documented ranges, so the caller cannot accidentally produce NaN.
 */
object ChartMath {

    /** An X domain plus the Y domain computed over a batch of series. */
    class Domain(val x0: Double, val x1: Double, val lo: Double, val hi: Double) {
        /**
         * The 1e-9 floor keeps callers dividing by span or xs away from zero.
         */
        val span: Double get() = kotlin.math.max(hi - lo, 1e-9)
        val xs: Double get() = kotlin.math.max(x1 - x0, 1e-9)
    }

    const val LIMIT = 1e15

    /**
     * Values beyond ±1e15 count as unusable and are dropped rather than drawn; dates as epoch
     * milliseconds (about 1.8e12 today) stay within.
     */
    fun usable(v: Double): Boolean = v.isFinite() && kotlin.math.abs(v) <= LIMIT

    /** A cleaned, X-sorted series of finite, in-limit points. Total on its input. */
    fun clean(pts: List<Pair<Double, Double>>): List<Pair<Double, Double>> =
        pts.filter { usable(it.first) && usable(it.second) }.sortedBy { it.first }

    /** Accumulated domain across a list of series. Null when there is nothing to draw. */
    fun domain(
        lines: List<List<Pair<Double, Double>>>,
        range: Pair<Double?, Double?>? = null,
    ): Domain? {
        val all = lines.flatten()
        if (all.isEmpty()) return null
        val ys = all.map { it.second }
        // Bounds that are null or unusable are ignored. The given bounds can only widen the
        // domain, because the data values always stay in the candidates.
        val ylo0 = range?.first?.takeIf(::usable)
        val yhi0 = range?.second?.takeIf(::usable)
        val candidates = (listOf(ylo0, yhi0) + ys).filterNotNull()
        val lo = candidates.minOrNull() ?: return null
        val hi = candidates.maxOrNull() ?: return null
        // For example, data from 10 to 20 pads by 1 to give 9..21. A flat series at 5 pads by 1 to
        // give 4..6.
        val yPad = kotlin.math.max((hi - lo) * 0.1, if (hi == lo) 1.0 else 0.0)
        return Domain(
            x0 = all.minOf { it.first },
            x1 = all.maxOf { it.first },
            lo = lo - yPad,
            hi = hi + yPad,
        )
    }

    /** 0..1 fill fraction for a bar. Clamped. Non-finite or <=0 hi reads as empty. */
    fun barFraction(v: Double, hi: Double): Float {
        // Negative values also read as an empty bar.
        if (!v.isFinite() || v <= 0.0 || !hi.isFinite() || hi <= 0.0) return 0f
        return (v / hi).toFloat().coerceIn(0f, 1f)
    }

    /** Largest usable value, at least 1.0, so an empty or zero list still gives a positive max. */
    fun barMax(values: List<Double>): Double =
        kotlin.math.max(values.filter(::usable).maxOrNull() ?: 1.0, 1.0)

    /** Position of [v] past [lo] as a fraction of [span], clamped to -1..2; 0 when not measurable. */
    fun frac(v: Double, lo: Double, span: Double): Float {
        if (!v.isFinite() || !lo.isFinite() || !span.isFinite() || span <= 0.0) return 0f
        // For example, v = 15, lo = 10 and span = 10 give 0.5. The -1..2 clamp keeps outliers near
        // the plot instead of far off-canvas.
        val f = ((v - lo) / span).toFloat()
        if (!f.isFinite()) return 0f
        return f.coerceIn(-1f, 2f)
    }

    /** Nearest series point to a data X. Falls back to the first point when X isn't finite. */
    fun nearest(
        pts: List<Pair<Double, Double>>,
        x: Double,
    ): Pair<Double, Double>? {
        // An empty list gives null on both paths.
        if (!x.isFinite()) return pts.firstOrNull()
        return pts.minByOrNull { kotlin.math.abs(it.first - x) }
    }

    /** Drag/tap x px -> 0..1, clamped. 0 when unmeasured. */
    fun cursor(x: Float, width: Float): Float {
        // Taps left of the origin clamp to 0, and taps past the width clamp to 1.
        if (width <= 0f || !x.isFinite()) return 0f
        return (x / width).coerceIn(0f, 1f)
    }

    /** px -> slot 0..n-1, or -1 when there is nothing to map. */
    fun slot(x: Float, width: Float, n: Int): Int {
        if (n <= 0 || width <= 0f || !x.isFinite()) return -1
        // For example, x = 50, width 100 and n = 4 give slot 2. x equal to width would give n,
        // which is clamped to n - 1.
        return (x / width * n).toInt().coerceIn(0, n - 1)
    }

    /** Heat level 0.35..1 from a count vs the peak. Zero counts stay fully empty. */
    fun heatLevel(count: Int, hi: Int): Float {
        if (count <= 0 || hi <= 0) return 0f
        // For example, count 1 of a peak of 4 gives 0.35 + 0.1625 = 0.5125. A count above the peak
        // clamps to 1.
        return (0.35f + 0.65f * (count.toFloat() / hi.toFloat())).coerceIn(0.35f, 1f)
    }
}
