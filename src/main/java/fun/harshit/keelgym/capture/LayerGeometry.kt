package `fun`.harshit.keelgym.capture

import `fun`.harshit.keelgym.logic.LM
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Pure layer geometry. Turns a capture + the artifact context + the shared
 * layer toggles into classified draw primitives. Renderer-free, so the
 * results are plain lists.
 *
 * Body points are taken only where observed, the bar/plate path is dashed
 * wherever a segment touches a point that is not observed, and wrist lines
 * are labelled as not-the-bar. With `growing`, shapes only extend up to
 * the playhead.
 */
object LayerGeometry {

    /**
     * Build every visible layer's primitives in canonical order. [timeMs]
     * gates the growing layers (plate path, wrist, reps); when it is null,
     * the bottom (or start) of the first kept rep is used, else the time of
     * the first sample, else 0.
     */
    fun build(
        ctx: LayerContext, wanted: Collection<String>, timeMs: Long?,
        growing: Boolean = false,
    ): List<LayerDraw> {
        // The default playhead prefers the bottom of the first non-discarded rep, then its start,
        // then the first sample's time, then 0.
        val t = timeMs ?: (ctx.analysis?.reps?.firstOrNull { it.classification != "discarded" }
            ?.let { it.bottomMs ?: it.startMs }
            ?: ctx.capture.samples.firstOrNull()?.tMs ?: 0L)
        // Yields one LayerDraw per wanted spec in Layers' order. An unrecognised id still gets an
        // entry, with no primitives.
        return Layers.ordered(wanted).map { spec ->
            LayerDraw(spec, when (spec.id) {
                "angles" -> angles(ctx, t)
                "reference" -> reference(ctx)
                "plate_track" -> plate(ctx, t, growing)
                "pose" -> pose(ctx, t)
                "reps" -> reps(ctx, t, growing)
                "wrist_proxy" -> wrist(ctx, t, growing)
                else -> emptyList()
            })
        }
    }

    /** Skeleton bones and joints from the observed body points nearest to [t]. */
    fun pose(ctx: LayerContext, t: Long): List<Prim> {
        val pose = poseAt(ctx.capture, t)
        if (pose.isEmpty()) return emptyList()
        val out = mutableListOf<Prim>()
        for ((a, b) in LM.bones) {
            val pa = pose[a]
            val pb = pose[b]
            if (pa != null && pb != null) {
                out += PLine(
                    listOf(pa, pb), widthFrac = 0.004
                )
            }
        }
        for (idx in LM.joints) {
            pose[idx]?.let {
                out += PDot(it.first, it.second, 0.006)
            }
        }
        return out
    }

    /**
     * Bar/plate path: observed spans as a solid polyline; dashed edges
     * wherever a segment touches a point that is not observed. With
     * [growing], shapes never extend past the playhead.
     */
    fun plate(ctx: LayerContext, t: Long, growing: Boolean): List<Prim> {
        val pts = ctx.capture.series("bar_centre").filter { it.has && (!growing || it.tMs <= t) }
        val out = mutableListOf<Prim>()
        if (pts.size >= 2) {
            // A segment is solid only when both of its endpoints are observed. A single
            // non-observed point therefore dashes the segments on both sides of it.
            var runDashed = !(pts[0].obs == "observed" && pts[1].obs == "observed")
            // Assumes every point with has set carries x and y; a null would throw here.
            var run = mutableListOf(Pair(pts[0].x!!, pts[0].y!!))
            for (i in 1 until pts.size) {
                val dashedSeg = !(pts[i - 1].obs == "observed" && pts[i].obs == "observed")
                if (dashedSeg != runDashed) {
                    out += PLine(run, if (runDashed) 0.003 else 0.005, runDashed)
                    // The new run starts at the previous point, so consecutive runs share an
                    // endpoint and the path has no visual gap where the style switches.
                    run = mutableListOf(Pair(pts[i - 1].x!!, pts[i - 1].y!!))
                    runDashed = dashedSeg
                }
                run += Pair(pts[i].x!!, pts[i].y!!)
            }
            out += PLine(run, if (runDashed) 0.003 else 0.005, runDashed)
            // The head is the last point at or before the playhead. It falls back to the final
            // point when every point lies after t, which can only happen without growing.
            val head = pts.lastOrNull { it.tMs <= t } ?: pts.last()
            out += PDot(head.x!!, head.y!!, 0.009)
        }
        return out
    }

    /** Reviewed reference: vertical, top line, bottom line + the label, then the target text. */
    fun reference(ctx: LayerContext): List<Prim> {
        val r = ctx.reference
        val out = mutableListOf<Prim>()
        // Without a known frame size, a 1000×1000 frame is assumed, so a 5% offset becomes 50
        // units.
        val w = ctx.capture.frame.width?.toDouble() ?: 1000.0
        val h = ctx.capture.frame.height?.toDouble() ?: 1000.0
        if (r != null) {
            r.verticalX?.let { vx ->
                val top = r.topY ?: 0.0
                // A missing top or bottom stretches the vertical to the frame edge, 0 or h.
                val bottom = r.bottomY ?: h
                out += PLine(
                    listOf(
                        Pair(vx, top), Pair(vx, bottom)
                    ), widthFrac = 0.003, dashed = true
                )
            }
            r.topY?.let { y ->
                val vx = r.verticalX ?: w * 0.4
                out += PLine(
                    listOf(
                        Pair(vx - w * 0.05, y), Pair(vx + w * 0.05, y)
                    ), widthFrac = 0.003
                )
            }
            r.bottomY?.let { y ->
                val vx = r.verticalX ?: w * 0.4
                out += PLine(
                    listOf(
                        Pair(vx - w * 0.05, y), Pair(vx + w * 0.05, y)
                    ), widthFrac = 0.003
                )
            }
            out += PText(w * 0.02, h * 0.12, "Reviewed reference ${r.version}", sizeFrac = 0.026)
        }
        ctx.specText?.takeIf { it.isNotBlank() }?.let {
            out += PText(
                w * 0.02, h * 0.08, "Target: $it" +
                    if (r == null) " (no reviewed reference path)" else "",
                sizeFrac = 0.026
            )
        }
        return out
    }

    /** Markers at the rep span (endpoints + bottom), tags, gap marks and issue markers. */
    fun reps(ctx: LayerContext, t: Long, growing: Boolean): List<Prim> {
        val out = mutableListOf<Prim>()
        val analysis = ctx.analysis
        val w = ctx.capture.frame.width?.toDouble() ?: 1000.0
        val h = ctx.capture.frame.height?.toDouble() ?: 1000.0
        if (analysis != null) for (rep in analysis.reps.orEmpty().filter {
            it.classification != "discarded" && (!growing || it.startMs <= t)
        }) {
            val s = posAt(ctx.capture, "bar_centre", rep.startMs)
            val e = posAt(ctx.capture, "bar_centre", rep.endMs)
            val b = rep.bottomMs?.let { posAt(ctx.capture, "bar_centre", it) }
            s?.let { out += PDot(it.first, it.second, 0.007, filled = false) }
            e?.let { out += PDot(it.first, it.second, 0.007) }
            val label = "R${rep.index + 1}" + when (rep.classification) {
                "full" -> " full"
                "partial" -> " partial"
                else -> " ?"
            } + (if (rep.source == "manual") " (edited)" else "")
            (b ?: e ?: s)?.let { anchor ->
                out += PDot(anchor.first, anchor.second, 0.012, filled = false)
                out += PText(anchor.first + w * 0.02, anchor.second + h * 0.02, label, sizeFrac = 0.022)
            }
        }
        // Data-quality gap marks.
        analysis?.quality?.gaps?.filter { !growing || it.startMs <= t }?.forEach { gap ->
            val anchor = posAt(ctx.capture, "bar_centre", gap.startMs)
                ?: posAt(ctx.capture, "bar_centre", gap.endMs)
            if (anchor != null) {
                out += PDot(anchor.first, anchor.second, 0.020, false, true, "warn")
                out += PText(
                    anchor.first + w * 0.025, anchor.second - h * 0.03,
                    if (gap.kind == "lost") "tracking lost" else "interpolated",
                    sizeFrac = 0.02, tone = "warn"
                )
            }
        }
        // Heuristic issue markers next to the bar at each issue's time.
        ctx.issues.filter { !growing || it.tMs <= t }.forEach { issue ->
            val anchor = posAt(ctx.capture, "bar_centre", issue.tMs)
            if (anchor != null) out += PText(
                anchor.first - w * 0.10, anchor.second - h * 0.05,
                "! R${issue.rep}: ${issue.text.take(34)} (heuristic)",
                sizeFrac = 0.02, tone = "bad"
            )
        }
        return out
    }

    /** Wrist lines with the "not the bar" label. */
    fun wrist(ctx: LayerContext, t: Long, growing: Boolean): List<Prim> {
        val out = mutableListOf<Prim>()
        for (idx in listOf(15, 16)) {
            val pts = ctx.capture.series(CaptureBuild.bodyId(idx))
                .filter { it.has && (!growing || it.tMs <= t) }
            if (pts.size >= 2) out += PLine(
                pts.map { Pair(it.x!!, it.y!!) }, widthFrac = 0.003
            )
            // The dot marks the latest point at or before t even without growing. No dot is drawn
            // when every point is later.
            pts.lastOrNull { it.tMs <= t }?.let {
                out += PDot(it.x!!, it.y!!, 0.006)
            }
        }
        // The caption is added only when at least one wrist line or dot was drawn.
        if (out.isNotEmpty()) out += PText(
            (ctx.capture.frame.width ?: 1000).toDouble() * 0.02,
            (ctx.capture.frame.height ?: 1000).toDouble() * 0.2,
            "Wrist proxy (not the bar)",
            sizeFrac = 0.024
        )
        return out
    }

    // --- lookups ----------------------------------------------------------

    /** Position of the present point of series [id] nearest in time to [t]. */
    private fun posAt(c: MovementCapture, id: String, t: Long): Pair<Double, Double>? =
        c.series(id).filter { it.has }.minByOrNull { abs(it.tMs - t) }
            ?.let { Pair(it.x!!, it.y!!) }

    /** Observed body points of the sample nearest to [t] (empty when none is within 600 ms). */
    private fun poseAt(c: MovementCapture, t: Long): Map<Int, Pair<Double, Double>> {
        // Samples without any body point are dropped, so a bar-only sample can never be chosen as
        // the nearest pose.
        val present = c.samples.filter { pose -> pose.points.any { it.objectId.startsWith("body.") } }
        val nearest = present.minByOrNull { kotlin.math.abs(it.tMs - t) } ?: return emptyMap()
        // Beyond 600 ms the pose is treated as stale, and the pose and angle layers draw nothing.
        if (kotlin.math.abs(nearest.tMs - t) > 600L) return emptyMap()
        val out = HashMap<Int, Pair<Double, Double>>()
        for (idx in CaptureBuild.STORED) {
            val p = nearest.points.firstOrNull { it.objectId == CaptureBuild.bodyId(idx) } ?: continue
            // Only observed points with both coordinates count. An inferred or partial point is
            // left out rather than drawn at a guessed spot.
            if (p.obs != "observed" || p.x == null || p.y == null) continue
            out[idx] = Pair(p.x!!, p.y!!)
        }
        return out
    }
    private const val POSE_WINDOW_MS = 150L

    /** Readable joint-angle callouts + dots at the joints at [t]. */
    fun angles(ctx: LayerContext, t: Long): List<Prim> {
        val joints = jointAngles(ctx.capture, t)
        if (joints.isEmpty()) return emptyList()
        val w = ctx.capture.frame.width?.toDouble() ?: 1000.0
        val h = ctx.capture.frame.height?.toDouble() ?: 1000.0
        val out = mutableListOf<Prim>()
        out += PText(w * 0.02, h * 0.16, "Joint angles (heuristic)", sizeFrac = 0.024)
        for ((name, deg, point) in joints) {
            out += PDot(point.first, point.second, 0.011, filled = false)
            out += PText(
                point.first + w * 0.02, point.second - h * 0.01,
                "$name ${deg.roundToInt()}°", sizeFrac = 0.024
            )
        }
        return out
    }

    /** Interior angle at vertex [b] between rays to [a] and [c], degrees. */
    private fun angle(a: Pair<Double, Double>, b: Pair<Double, Double>, c: Pair<Double, Double>): Double? {
        val v1x = a.first - b.first; val v1y = a.second - b.second
        val v2x = c.first - b.first; val v2y = c.second - b.second
        val m = hypot(v1x, v1y) * hypot(v2x, v2y)
        // A coincident point makes a zero-length ray, so the angle is undefined and that callout
        // is skipped.
        if (m < 1e-9) return null
        // Rounding can push the cosine just outside [-1, 1], where acos would return NaN.
        return Math.toDegrees(kotlin.math.acos(((v1x * v2x + v1y * v2y) / m).coerceIn(-1.0, 1.0)))
    }

    /**
     * Trunk, knee, hip and elbow angles (name, degrees, vertex) at [t], on
     * the body side with more of shoulder/hip/knee/ankle present.
     */
    fun jointAngles(c: MovementCapture, t: Long): List<Triple<String, Double, Pair<Double, Double>>> {
        val pose = poseAt(c, t)
        if (pose.isEmpty()) return emptyList()
        // Picks the side with more of the four landmarks present. A tie keeps side 0, and side 1
        // reads the indices one higher.
        val from = if (jointScore(pose, 1) > jointScore(pose, 0)) 1 else 0

        fun at(idx: Int) = pose[idx + from]
        val out = mutableListOf<Triple<String, Double, Pair<Double, Double>>>()
        val shoulder = at(LM.L_SHOULDER); val hip = at(LM.L_HIP); val knee = at(LM.L_KNEE); val ankle = at(LM.L_ANKLE)
        val elbow = at(LM.L_ELBOW); val wrist = at(LM.L_WRIST)
        // trunk lean from vertical (camera-relative; heuristic)
        if (shoulder != null && hip != null) {
            // Mirrors the sign so a lean toward the knee side is positive. Without a knee the
            // shoulder's own side is used, so the lean is then never negative.
            val leanRight = (knee?.first ?: shoulder.first) >= hip.first
            val dx = (shoulder.first - hip.first) * (if (leanRight) 1 else -1)
            // Image y grows downward, so dy is negated to make "up" positive. With the shoulder
            // straight above the hip the result is 0°. With the shoulder 10 right and 10 up, and
            // the knee to the right, atan2(10, 10) gives 45°.
            val dy = -(shoulder.second - hip.second)
            out += Triple("trunk", Math.toDegrees(atan2(dx, dy)), hip)
        }
        if (hip != null && knee != null && ankle != null) {
            angle(hip, knee, ankle)?.let { out += Triple("knee", it, knee) }
        }
        if (shoulder != null && hip != null && knee != null) {
            angle(shoulder, hip, knee)?.let { out += Triple("hip", it, hip) }
        }
        if (shoulder != null && elbow != null && wrist != null) {
            angle(shoulder, elbow, wrist)?.let { out += Triple("elbow", it, elbow) }
        }
        return out
    }

    private fun jointScore(pose: Map<Int, Pair<Double, Double>>, from: Int) =
        listOf(LM.L_SHOULDER, LM.L_HIP, LM.L_KNEE, LM.L_ANKLE).count { pose.containsKey(it + from) }
}
