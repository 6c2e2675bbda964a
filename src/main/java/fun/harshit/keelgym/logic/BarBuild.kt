/*
 * Builds a stored bar-path session from tracked samples and derives velocity summaries from saved
 * sessions. The metresPerPx scale comes from the plate diameter and its detected radius. The
 * session method cleans and orders the samples, flattens them for BarMath.decimate with 600, and
 * remaps rep indices onto the shorter path. The lvPoints and trend methods filter sessions by
 * exercise and take each session's best rep mcv.
 */
package `fun`.harshit.keelgym.logic

import kotlin.math.roundToInt

object BarBuild {

    /**
     * Returns null for a non-finite input, a plate outside 50–1000 mm or a radius under 4 px. For
     * example, 450 mm and 100 px give 0.45 / 200 = 0.00225 m/px.
     */
    fun metresPerPx(plateMm: Double, radiusPx: Double): Double? {
        if (!plateMm.isFinite() || plateMm < 50 || plateMm > 1000 ||
            !radiusPx.isFinite() || radiusPx < 4
        ) return null
        return (plateMm / 1000.0) / (radiusPx * 2.0)
    }

    /**
     * Drops samples with any non-finite field, then sorts by time.
     */
    fun ordered(samples: List<BarMath.Sample>): List<BarMath.Sample> =
        samples.filter { it.t.isFinite() && it.x.isFinite() && it.y.isFinite() }.sortedBy { it.t }

    fun session(
        id: String,
        at: Long,
        exerciseId: String,
        loadKg: Double,
        plateMm: Double,
        mPerPx: Double,
        frameW: Int,
        frameH: Int,
        samples: List<BarMath.Sample>,
        analysis: BarMath.Analysis,
        lost: Int,
        frames: Int,
        label: String = "",
    ): BarSession {
        val ord = ordered(samples)
        // Interleaved x,y pairs, so point k sits at indices 2k and 2k+1, and pts counts points.
        val flat = ArrayList<Float>(ord.size * 2)
        for (s in ord) {
            flat.add(s.x.toFloat())
            flat.add(s.y.toFloat())
        }
        val path = BarMath.decimate(flat, 600)
        val pts = path.size / 2
        // Maps a sample index onto the matching point of the decimated path.
        fun map(idx: Int): Int {
            // A single sample or point maps to 0, which also avoids dividing by zero.
            if (ord.size <= 1 || pts <= 1) return 0
            // Linear rescale: with 1001 samples and 601 points, index 500 gives 500·600/1000 =
            // 300.
            return (idx.toDouble() * (pts - 1) / (ord.size - 1)).roundToInt().coerceIn(0, pts - 1)
        }
        val repSpans = mutableListOf<Int>()
        // Holds an onset/end pair per rep, so its size is twice the rep count.
        for (r in analysis.reps) { repSpans.add(map(r.onset)); repSpans.add(map(r.end)) }
        // A negative or NaN load is stored as 0, and the scale is stored in mm per px.
        return BarSession(
            id = id,
            at = at,
            loadKg = if (loadKg.isFinite() && loadKg >= 0) loadKg else 0.0,
            exerciseId = exerciseId,
            label = label,
            plateMm = plateMm,
            reps = analysis.metrics,
            velocityLossPct = analysis.velocityLossPct,
            repRanges = repSpans,
            frameW = frameW,
            frameH = frameH,
            fps = analysis.fps,
            scaleMmPerPx = mPerPx * 1000.0,
            path = path,
            lostFrames = lost,
            frames = frames,
        )
    }

    fun setVelocity(b: BarSession): SetVelocity =
        SetVelocity(b.reps, b.velocityLossPct, b.fps, b.plateMm, b.scaleMmPerPx, b.id)

    fun lvPoints(sessions: List<BarSession>, exerciseId: String): List<BarMath.LvPoint> {
        // Each kept session gives a (load, best mcv) pair, sorted by load.
        val pts = sessions
            .filter { it.exerciseId == exerciseId && it.loadKg > 0 && it.reps.isNotEmpty() }
            .mapNotNull { s -> s.reps.maxOfOrNull { it.mcv }?.let { s.loadKg to it } }
            .filter { it.second.isFinite() && it.second > 0 }
            .sortedBy { it.first }
        // Loads within 1% of the previous group's last load are merged into that group.
        val groups = mutableListOf<MutableList<Pair<Double, Double>>>()
        for (p in pts) {
            val last = groups.lastOrNull()
            // If a group ends at 100 kg, 100.8 joins it, while 101.5 starts a new group.
            if (last != null && p.first - last.last().first <= last.last().first * 0.01) last.add(p)
            else groups.add(mutableListOf(p))
        }
        // Each group becomes one point from its mean load and mean velocity.
        return groups.map { g -> BarMath.LvPoint(g.map { it.first }.average(), g.map { it.second }.average()) }
    }

    fun summary(v: SetVelocity): String {
        val reps = v.reps
        if (reps.isEmpty()) return ""
        val best = v.bestMcv
        // Loss appears only when there is more than one rep.
        val loss = when {
            reps.size > 1 -> ", loss ${v.velocityLossPct.roundToInt()}%"
            else -> ""
        }
        return "Bar speed: ${reps.size} reps, best ${"%.2f".format(best)} m/s$loss (approx.)"
    }

    /**
     * One point per session in time order, using its best finite, positive mcv.
     */
    fun trend(sessions: List<BarSession>, exerciseId: String): List<Pair<Long, Double>> =
        sessions
            .filter { it.exerciseId == exerciseId && it.reps.isNotEmpty() }
            .sortedBy { it.at }
            .mapNotNull { s -> s.reps.maxOfOrNull { it.mcv }?.let { s.at to it } }
            .filter { it.second.isFinite() && it.second > 0 }
}
