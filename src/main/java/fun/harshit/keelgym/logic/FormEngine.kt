/*
 * Scores lift form from pose frames. analyze drops frames with non-finite times, sorts the rest,
 * and picks a near side and a facing direction once per clip. It then runs each rep window through
 * the rules that apply to the camera view, computing each rule's metric on a Ctx and turning
 * violations into point deductions. Per-rep results are combined with set-level rules into a
 * SetForm holding a score, confidence, trend and text digest. The metric and geometry helpers
 * depend only on their arguments, and the only shared per-rep state is the Ctx, which carries side
 * and facing so every metric reads the same body side. sessionScores is separate: it averages
 * stored set scores for each finished workout.
 */
package `fun`.harshit.keelgym.logic

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * On-device form scorer. The [FormRule] list picks metrics, thresholds and
 * weights; a rule whose metric this engine does not compute is skipped.
 *
 * Per rep:
 *  - a metric with coverage < 0.4 is skipped; with coverage < 0.7 (or a
 *    lowConf rule) the deduction is halved and the text gets " (low confidence)".
 *  - deduction = max(1, round(weight * s)), s = clamp(0.5 + 0.5 * excess / cap,
 *    0.5, 1), cap = max(|threshold| * 0.5, 5 * step), excess = |value - threshold|.
 *  - rep score = (100 - deductions).coerceIn(0, 100); rep confidence = share of
 *    tried rules whose metric was usable. A rep with fewer than 3 pose frames
 *    scores 0.
 *
 * Set output:
 *  - set score = mean of rep scores with confidence > 0, minus half the
 *    set-level issue points.
 *  - trendSlope = mean(last half) - mean(first half): positive = improving.
 *  - set-level rules are evaluated ONCE over the whole set, never per rep
 *    (tempo_uneven: stdev/mean of rep bar durations).
 */
object FormEngine {

    const val VIS = 0.5

    /**
     * A metric value plus its coverage, the share of frames in which the needed joints were
     * usable. analyze skips results with coverage below 0.4 and marks those below 0.7 as low
     * confidence.
     */
    class MetricResult(val value: Double, val coverage: Double)

    /**
     * Per-rep view handed to every metric. side (0 or 1, from nearSide) is added to left-joint
     * indices, facing (+1 or -1) flips horizontal signs, and win holds the rep's frames in time
     * order.
     */
    class Ctx(
        val input: FormInput,
        val side: Int,
        val facing: Int,
        val rep: RepWin,
        val index: Int,
        val win: List<PoseFrame>, // frames inside the rep window
    ) {
        /**
         * The part of the window from the rep bottom on. The 1e-9 slack keeps a frame stamped
         * exactly at tBottom despite floating-point error.
         */
        val con: List<PoseFrame> get() = win.filter { it.t >= rep.tBottom - 1e-9 }
        /**
         * Returns the frame closest in time to t, or null when the window is empty or the closest
         * frame is 0.35 s or more away, so point-in-time metrics fail instead of reading a distant
         * frame.
         */
        fun nearest(t: Double): PoseFrame? {
            val f = win.minByOrNull { abs(it.t - t) } ?: return null
            return if (abs(f.t - t) < 0.35) f else null
        }
        /**
         * Reads the near-side joint: the index passed is the left one and side shifts it, so with
         * side 1 this reads left + 1.
         */
        fun p(f: PoseFrame, left: Int): Pt? = f.get(left + side)
        /**
         * Returns both joints of a left/right pair, (left, left + 1), whatever the side; null if
         * either is missing.
         */
        fun pair(f: PoseFrame, left: Int): Pair<Pt, Pt>? {
            val a = f.get(left)
            val b = f.get(left + 1)
            return if (a != null && b != null) Pair(a, b) else null
        }
    }

    /**
     * Returns null when fewer than 5 usable frames or no reps exist. Rules default to the lift's
     * list, and aspect only scales x in the skeletons attached to issues.
     */
    fun analyze(
        input: FormInput,
        rules: List<FormRule> = FormRules.forLift(input.lift),
        aspect: Double = 1.0,
    ): SetForm? {
        // win, con, firstOrNull and nearest all rely on this time ordering.
        val all = input.frames
            .filter { it.t.isFinite() }
            .sortedBy { it.t }
        if (all.size < 5 || input.reps.isEmpty()) return null

        // Side and facing are decided once from the whole clip and shared by every rep, so all
        // reps are measured on the same body side.
        val side = nearSide(all)
        val facing = facing(all, side)

        val repRules = rules.filter { input.view in it.views }
        // Labels of rules that do not apply to this view, deduplicated and without any label that
        // also has an applicable rule, so a label is reported as skipped only when nothing covered
        // it.
        val skipped = rules
            .filter { input.view !in it.views }
            .map { it.label }
            .distinct()
            .filter { label -> repRules.none { it.label == label } }

        val reps = ArrayList<RepForm>()
        val setIssues = ArrayList<FormIssue>()

        input.reps.forEachIndexed { index, rep ->
            // per-rep frames: 50ms context either side
            val win = all.filter { it.t >= rep.t0 - 0.05 && it.t <= rep.t1 + 0.05 }
            // A rep with too few frames gets score 0 and confidence 0.0. It is left out of the set
            // mean but still counts in reps.size and in the confidence average.
            if (win.size < 3) {
                reps.add(RepForm(0, emptyList(), 0.0, listOf("Not enough pose frames in this rep")))
                return@forEachIndexed
            }
            val ctx = Ctx(input, side, facing, rep, index, win)
            val issues = ArrayList<FormIssue>()
            var evaluated = 0
            var tried = 0
            for (rule in repRules) {
                if (rule.setLevel) continue
                // A rule whose metric returns null or low coverage still counts as tried, which
                // lowers confidence. For example, 4 rules tried and 3 usable gives confidence
                // 0.75.
                tried++
                val measured = metric(rule.metric, ctx) ?: continue
                if (measured.coverage < 0.4) continue
                evaluated++
                if (!rule.violated(measured.value)) continue

                // Example: threshold 90, step 1, weight 10, value 100 gives cap = max(45, 5) = 45
                // and severity = 0.5 + 0.5·10/45 ≈ 0.61, so the deduction is round(6.1) = 6. With
                // low confidence it is round(3.06) = 3. The max(1, …) floor means any violation
                // costs at least one point.
                val cap = max(abs(rule.threshold) * 0.5, 5 * rule.step)
                val severity = (0.5 + 0.5 * (abs(measured.value - rule.threshold) / cap)).coerceIn(0.5, 1.0)
                val lowConf = rule.lowConf || measured.coverage < 0.7
                val deduction = max(
                    1,
                    (rule.weight.toDouble() * severity * (if (lowConf) 0.5 else 1.0)).roundToInt(),
                )
                // time at which the metric is read
                val at = when (rule.metric) {
                    "hip_rise_lead" -> rep.tBottom + (rep.t1 - rep.tBottom) * 0.4
                    "trunk_bottom", "knee_valgus", "depth", "hip_shift", "bench_touch_gap" -> rep.tBottom
                    else -> rep.t1
                }
                // The read time follows where each metric samples: 40% into the ascent for
                // hip_rise_lead, the bottom for bottom metrics, otherwise the rep end. nearest
                // then picks the frame whose skeleton is stored, or an empty list when no frame is
                // within 0.35 s.
                issues.add(
                    FormIssue(
                        code = rule.code,
                        rep = index + 1,
                        cue = rule.cue,
                        text = rule.text + (if (lowConf) " (low confidence)" else ""),
                        points = deduction,
                        t = at,
                        value = measured.value,
                        lowConf = lowConf,
                        // skeleton of the frame nearest the read time
                        pose = ctx.nearest(at)?.let { poseOf(it, aspect) } ?: emptyList(),
                    )
                )
            }
            // Sorting by points first puts the three costliest issues in top, while the score and
            // the text lines use every issue. Example: deductions of 6 and 3 give a score of 91,
            // and totals over 100 clamp to 0.
            issues.sortByDescending { it.points }
            val score = (100 - issues.sumOf { it.points }).coerceIn(0, 100)
            val top = issues.take(3)
            val confidence = if (tried != 0) evaluated.toDouble() / tried else 0.0
            reps.add(RepForm(score, top, confidence, issues.map { "-${it.points} ${it.text}" }))
        }

        // set-level rules, evaluated once over the whole set
        for (rule in repRules.filter { it.setLevel }) {
            // Only tempo_uneven is handled at set level, and other setLevel rules add nothing
            // here. It needs at least 3 positive durations, and cv is the sample standard
            // deviation (n − 1) over the mean. Example: 1.0, 1.2 and 1.4 s give mean 1.2, variance
            // 0.04 and cv ≈ 0.17.
            if (rule.metric == "tempo_uneven" && input.repBars.size >= 3) {
                val durs = input.repBars.map { it.durSec }.filter { it > 0 }
                if (durs.size >= 3) {
                    val mean = durs.average()
                    val variance = durs.sumOf { (it - mean) * (it - mean) } / (durs.size - 1)
                    val cv = if (mean > 0) sqrt(variance) / mean else 0.0
                    if (rule.violated(cv)) setIssues.add(
                        FormIssue(rule.code, 0, rule.cue, rule.text, rule.weight, 0.0, cv, false)
                    )
                }
            }
        }

        // Reps with zero confidence are left out. Example: rep scores 80 and 90 with one 6-point
        // set issue give 85 − 3 = 82.
        val repScores = reps.filter { it.confidence > 0 }.map { it.score }
        var setScore = if (repScores.isEmpty()) 0.0 else repScores.average()
        setScore -= setIssues.sumOf { it.points } * 0.5
        setScore = setScore.coerceIn(0.0, 100.0)

        val setConfidence = if (reps.isEmpty()) {
            0.0
        } else {
            // Short clips are scaled down: 10 frames gives a factor of 10/15 ≈ 0.67, and 15 or
            // more frames gives 1.
            reps.map { it.confidence }.average() * min(1.0, all.size / 15.0)
        }

        // Needs at least 4 scored reps. With 5 reps, half = 2, so the later mean covers the last 3
        // reps and the middle rep counts toward the later half.
        val slope = if (repScores.size >= 4) {
            val half = repScores.size / 2
            repScores.drop(half).average() - repScores.take(half).average()
        } else {
            null
        }

        // issue digest: top-3 codes by total points, counted
        val digest = ArrayList<String>()
        // Groups issues by code across reps and ranks codes by total points. list.size is that
        // code's issue count, shown against reps.size, and codes with no matching rule are left
        // out.
        reps.flatMap { it.issues }
            .groupBy { it.code }
            .entries
            .sortedByDescending { g -> g.value.sumOf { it.points } }
            .take(3)
            .forEach { (code, list) ->
                val rule = rules.firstOrNull { it.code == code } ?: return@forEach
                digest.add("${rule.text}: ${list.size} of ${reps.size} reps. Cue: ${rule.cue}.")
            }
        setIssues.forEach { digest.add("${it.text}. Cue: ${it.cue}.") }
        // The fallback line appears only when at least one rep was scored and neither rep nor set
        // issues produced text.
        if (digest.isEmpty() && repScores.isNotEmpty()) digest.add("No issues found by these rules.")

        return SetForm(
            input.lift.name.lowercase(),
            input.view,
            reps,
            setScore.roundToInt(),
            digest,
            skipped,
            setConfidence.coerceIn(0.0, 1.0),
            slope,
            setIssues,
            all.size,
            all.size,
        )
    }

    // ---- metrics: pure functions of pose x rep -> number ----

    private fun metric(name: String, c: Ctx): MetricResult? { return when (name) {
        "depth" -> {
            // depth is the largest (hipY − kneeY)/thigh over the window, the lowest hip relative
            // to the knee. Example: hip y 0.60, knee y 0.55 and thigh 0.20 give 0.25. Frames with
            // a thigh under 0.02 count as unusable and lower coverage.
            var worst: Double? = null
            var ok = 0
            for (f in c.win) {
                val h = c.p(f, LM.L_HIP) ?: continue
                val k = c.p(f, LM.L_KNEE) ?: continue
                val thigh = dist(h, k)
                if (thigh < 0.02) continue
                ok++
                val ratio = (h.y - k.y) / thigh // image y is down; + = hip below knee
                worst = if (worst == null || ratio > worst) ratio else worst
            }
            worst?.let { MetricResult(it, coverage(ok, c.win.size)) }
        }
        "trunk_bottom" -> trunkAt(c, c.rep.tBottom)?.let { MetricResult(it, 1.0) }
        "trunk_top" -> trunkAt(c, c.rep.t1)?.let { MetricResult(it, 1.0) }
        "torso_swing" -> {
            // torso_swing is the range (max − min) of the hip-to-shoulder angle from vertical
            // across the window, and it needs at least 3 frames with both joints.
            var lo = Double.MAX_VALUE
            var hi = -Double.MAX_VALUE
            var ok = 0
            for (f in c.win) {
                val a = fromVertical(c.p(f, LM.L_HIP) ?: continue, c.p(f, LM.L_SHOULDER) ?: continue, c.facing)
                lo = min(lo, a)
                hi = max(hi, a)
                ok++
            }
            if (ok >= 3) MetricResult(hi - lo, coverage(ok, c.win.size)) else null
        }
        "hip_shift" -> {
            // hip_shift is the offset of the hip midpoint from the ankle midpoint, in hip widths,
            // compared between the frame nearest the bottom and the window's first frame. Hip
            // widths under 0.02 give no value.
            fun off(f: PoseFrame): Double? {
                val hl = c.pair(f, LM.L_HIP) ?: return null
                val an = c.pair(f, LM.L_ANKLE) ?: return null
                val w = abs(hl.first.x - hl.second.x)
                if (w < 0.02) return null
                return ((hl.first.x + hl.second.x) / 2 - (an.first.x + an.second.x) / 2) / w
            }
            val now = off(c.nearest(c.rep.tBottom) ?: return null) ?: return null
            val first = off(c.win.firstOrNull() ?: return null) ?: return null
            MetricResult(abs(now - first), 1.0)
        }
        "elbow_top" -> angleAt(c, c.rep.t1, LM.L_SHOULDER, LM.L_ELBOW, LM.L_WRIST)?.let { MetricResult(it, 1.0) }
        "elbow_drift" -> {
            // worst lateral elbow drift relative to the window-start elbow
            // position, normalized by that frame's elbow-shoulder distance and
            // facing-adjusted.
            val f0 = c.win.firstOrNull() ?: return null
            val e0 = c.p(f0, LM.L_ELBOW) ?: return null
            val s0 = c.p(f0, LM.L_SHOULDER) ?: return null
            val arm = dist(e0, s0)
            if (arm < 0.03) return null
            // worst starts at 0, so drift opposite the facing direction reads as 0. Coverage
            // counts frames where the near elbow is present.
            var worst = 0.0
            var ok = 0
            for (f in c.win) {
                val e = c.p(f, LM.L_ELBOW) ?: continue
                ok++
                worst = max(worst, (e.x - e0.x) * c.facing / arm)
            }
            MetricResult(worst, coverage(ok, c.win.size))
        }
        "shoulder_tilt" -> {
            // shoulder_tilt averages, over frames from the bottom on, the vertical shoulder
            // difference divided by shoulder width. Frames with a shoulder width under 0.03 are
            // skipped.
            var worst = 0.0
            var ok = 0
            for (f in c.con) {
                val sh = c.pair(f, LM.L_SHOULDER) ?: continue
                val w = abs(sh.first.x - sh.second.x)
                if (w < 0.03) continue
                ok++
                worst += abs(sh.first.y - sh.second.y) / w
            }
            if (ok != 0) MetricResult(worst / ok, coverage(ok, c.con.size)) else null
        }
        "wrist_uneven" -> {
            // wrist_uneven works like shoulder_tilt but with the wrist height difference, still
            // divided by shoulder width.
            var worst = 0.0
            var ok = 0
            for (f in c.con) {
                val w = c.pair(f, LM.L_WRIST) ?: continue
                val sh = c.pair(f, LM.L_SHOULDER) ?: continue
                val sw = abs(sh.first.x - sh.second.x)
                if (sw < 0.03) continue
                ok++
                worst += abs(w.first.y - w.second.y) / sw
            }
            if (ok != 0) MetricResult(worst / ok, coverage(ok, c.con.size)) else null
        }
        "hip_top" -> angleAt(c, c.rep.t1, LM.L_SHOULDER, LM.L_HIP, LM.L_KNEE)?.let { MetricResult(it, 1.0) }
        "knee_top" -> angleAt(c, c.rep.t1, LM.L_HIP, LM.L_KNEE, LM.L_ANKLE)?.let { MetricResult(it, 1.0) }
        "hip_rise_lead" -> {
            // hip_rise_lead is the fraction of total hip rise done at the 40% point minus the same
            // fraction for the shoulders. Example: hips 0.06 of 0.10 (0.6) and shoulders 0.03 of
            // 0.10 (0.3) give 0.3. Rises below 0.06 for hips or 0.04 for shoulders return null.
            val bottom = c.nearest(c.rep.tBottom) ?: return null
            val top = c.nearest(c.rep.t1) ?: return null
            val mid = c.nearest(c.rep.tBottom + (c.rep.t1 - c.rep.tBottom) * 0.4) ?: return null
            val h0 = c.p(bottom, LM.L_HIP) ?: return null
            val s0 = c.p(bottom, LM.L_SHOULDER) ?: return null
            val h1 = c.p(top, LM.L_HIP) ?: return null
            val s1 = c.p(top, LM.L_SHOULDER) ?: return null
            val hm = c.p(mid, LM.L_HIP) ?: return null
            val sm = c.p(mid, LM.L_SHOULDER) ?: return null
            val hipRise = h0.y - h1.y
            val shoulderRise = s0.y - s1.y
            if (hipRise < 0.06 || shoulderRise < 0.04) return null
            // positive = hips rising ahead of the shoulders early in the ascent
            MetricResult((h0.y - hm.y) / hipRise - (s0.y - sm.y) / shoulderRise, 1.0)
        }
        "bench_touch_gap" -> {
            // bench_touch_gap is the shoulder y minus the bar y at the bottom, in bar diameters.
            // The diameter is floored at 1e-6 so the division stays finite.
            val bar = c.input.bar ?: return null
            val chest = c.p(c.nearest(c.rep.tBottom) ?: return null, LM.L_SHOULDER) ?: return null
            val by = bar.yAt(c.rep.tBottom) ?: return null
            MetricResult((chest.y - by) / bar.diam.coerceAtLeast(1e-6), 1.0)
        }
        "knee_valgus" -> {
            // knee_valgus compares knee spread over ankle spread at the window start with the same
            // ratio at the bottom, giving 1 − bottom/base. Example: base 1.0 and bottom 0.8 give
            // 0.2. Base ratios under 0.3 give no value.
            val b = c.nearest(c.rep.tBottom) ?: return null
            val e = c.win.firstOrNull() ?: return null
            fun ratioAt(f: PoseFrame): Double? {
                val kp = c.pair(f, LM.L_KNEE) ?: return null
                val an = c.pair(f, LM.L_ANKLE) ?: return null
                return abs(kp.first.x - kp.second.x) / abs(an.first.x - an.second.x).coerceAtLeast(1e-6)
            }
            val base = ratioAt(e) ?: return null
            val bottom = ratioAt(b) ?: return null
            if (base < 0.3) return null
            MetricResult(1 - bottom / base, 1.0)
        }
        "bar_drift_fwd" -> {
            // bar_drift_fwd is the largest forward bar x movement after the bottom, in bar
            // diameters with facing applied. It starts at 0, so backward movement reads as 0.
            val bar = c.input.bar ?: return null
            val x0 = bar.xAt(c.rep.tBottom) ?: return null
            var worst = 0.0
            for (f in c.con) {
                val x = bar.xAt(f.t) ?: continue
                worst = max(worst, (x - x0) * c.facing / bar.diam.coerceAtLeast(1e-6))
            }
            MetricResult(worst, 1.0)
        }
        "bar_body_gap" -> {
            // bar_body_gap looks at frames from the bottom on that have a bar position. It takes
            // the horizontal bar-to-near-knee distance in diameters, only where bar height is
            // within a quarter diameter of the knee. Coverage is frames with the knee over frames
            // with a bar.
            val bar = c.input.bar ?: return null
            var worst: Double? = null
            var ok = 0
            var n = 0
            for (f in c.con) {
                val x = bar.xAt(f.t) ?: continue
                val y = bar.yAt(f.t) ?: continue
                n++
                val h = c.p(f, LM.L_KNEE) ?: continue
                ok++
                if (abs(y - h.y) < bar.diam * 0.25) {
                    val gap = (x - h.x) * c.facing / bar.diam.coerceAtLeast(1e-6)
                    worst = if (worst == null) gap else max(worst, gap)
                }
            }
            worst?.let { MetricResult(it, coverage(ok, n)) }
        }
        "bounce" -> {
            // bounce uses the bar stats at the rep's index: pcv over mcv when the bottom pause is
            // under 0.1 s, otherwise 0.0. A non-positive mcv gives no value.
            val bar = c.input.repBars.getOrNull(c.index) ?: return null
            if (bar.mcv <= 0) return null
            MetricResult(if (bar.pauseSec < 0.1) bar.pcv / bar.mcv else 0.0, 1.0)
        }
        else -> null // unknown metric: rule skipped
    } }

    // ---- geometry ----

    private fun dist(a: Pt, b: Pt): Double = hypot(a.x - b.x, a.y - b.y)

    /**
     * Returns the angle at b between a and c, in degrees from 0 to 180. It is NaN when either arm
     * is near zero length, and cos is clamped so rounding cannot push acos outside its domain.
     */
    fun ang(a: Pt, b: Pt, c: Pt): Double {
        val v1x = a.x - b.x
        val v1y = a.y - b.y
        val v2x = c.x - b.x
        val v2y = c.y - b.y
        val den = hypot(v1x, v1y) * hypot(v2x, v2y)
        if (den < 1e-9) return Double.NaN
        val cos = ((v1x * v2x + v1y * v2y) / den).coerceIn(-1.0, 1.0)
        return Math.toDegrees(acos(cos))
    }

    // Signed angle of the from->to line from vertical, + = toward facing side.
    fun fromVertical(from: Pt, to: Pt, facing: Int): Double =
        Math.toDegrees(atan2((to.x - from.x) * facing, -(to.y - from.y)))

    /**
     * Gives the hip-to-shoulder angle at the frame nearest t. Image y points down, so the negated
     * dy in fromVertical makes an upright trunk 0° and a trunk lying toward the facing side 90°.
     */
    private fun trunkAt(c: Ctx, t: Double): Double? {
        val f = c.nearest(t) ?: return null
        val h = c.p(f, LM.L_HIP) ?: return null
        val sh = c.p(f, LM.L_SHOULDER) ?: return null
        return fromVertical(h, sh, c.facing)
    }

    /**
     * Gives the joint angle at bi in the frame nearest t. A NaN from ang becomes null, so the rule
     * is skipped.
     */
    private fun angleAt(c: Ctx, t: Double, ai: Int, bi: Int, ci: Int): Double? {
        val f = c.nearest(t) ?: return null
        val a = c.p(f, ai) ?: return null
        val b = c.p(f, bi) ?: return null
        val cc = c.p(f, ci) ?: return null
        val ang = ang(a, b, cc)
        return if (ang.isFinite()) ang else null
    }

    /**
     * Example: 8 usable of 10 gives 0.8, and an empty total gives 0.
     */
    private fun coverage(ok: Int, total: Int): Double = if (total <= 0) 0.0 else ok.toDouble() / total

    // ---- framing: which side faces the camera, and which way ----

    // +1 or -1: horizontal direction the body faces in the image. Votes from the
    // near-side joints 31 vs 29; without enough votes, from the nose vs the
    // near-side joint 7.
    fun facing(frames: List<PoseFrame>, side: Int): Int {
        // With 3 or more toe/heel votes, the result is the sign of their summed x differences,
        // with a zero sum giving +1. Otherwise it is −1 only when 3 or more nose/ear votes sum
        // negative, else +1. Differences under 0.005 and 0.003 are ignored.
        var vz = 0.0; var vn = 0
        var hz = 0.0; var hn = 0
        for (f in frames) {
            val toe = f.get(LM.L_TOE + side)
            val heel = f.get(LM.L_HEEL + side)
            if (toe != null && heel != null && abs(toe.x - heel.x) > 0.005) {
                vz += toe.x - heel.x
                vn++
            }
            val nose = f.get(LM.NOSE)
            val w = f.get(LM.L_EAR + side)
            if (nose != null && w != null && abs(nose.x - w.x) > 0.003) {
                hz += nose.x - w.x
                hn++
            }
        }
        val toward = when {
            vn >= 3 -> 1
            hn >= 3 && hz < 0 -> -1
            else -> 1
        }
        return if (vn >= 3) (if (vz >= 0) 1 else -1) else toward
    }

    // Near-side pick: which side's joints stream higher visibility over the
    // whole clip.
    private fun nearSideVis(frames: List<PoseFrame>, side: Int): Double {
        // Sums the visibility v of four near-side joints over all frames, with a missing point
        // adding 0. nearSide picks side 1 only when its total is strictly higher, so ties go to
        // side 0.
        var sum = 0.0
        for (f in frames) {
            var frameSum = 0.0
            for (j in listOf(LM.L_SHOULDER, LM.L_HIP, LM.L_KNEE, LM.L_ANKLE)) frameSum += f.pts.getOrNull(j + side)?.v ?: 0.0
            sum += frameSum
        }
        return sum
    }

    // Flattened (x, y) pairs for every joint in LM.joints; x is divided by the
    // frame aspect.
    private fun poseOf(f: PoseFrame, frameAspect: Double): List<Float> {
        // The output always holds two entries per joint in LM.joints, so joints can be indexed by
        // position.
        val out = ArrayList<Float>()
        for (j in LM.joints) {
            val p = f.get(j)
            if (p == null) out.addAll(listOf(-1f, -1f)) // missing-joint sentinel
            else out.addAll(listOf(
                (p.x / frameAspect).toFloat(),
                p.y.toFloat(),
            ))
        }
        return out
    }

    fun nearSide(frames: List<PoseFrame>): Int =
        if (nearSideVis(frames, 1) > nearSideVis(frames, 0)) 1 else 0

    // ---- cross-session series: per finished workout, the rounded mean score of
    // the exercise's sets that are not low confidence ----

    fun sessionScores(workouts: List<Workout>, exerciseId: String): List<Pair<Long?, Int>> {
        // Takes only workouts with status "done", in start order, where Kotlin sorts null start
        // times first. Sets without form or marked low confidence are excluded, and a workout left
        // with none adds no point. Example: scores 78 and 83 average 80.5, which rounds to 81.
        val points = ArrayList<Pair<Long?, Int>>()
        for (w in workouts.filter { it.status == "done" }.sortedBy { it.startedAt }) {
            val forms = w.exercises.filter { it.exerciseId == exerciseId }
                .flatMap { it.sets }
                .mapNotNull { it.form }
                .filter { !it.lowConfidence }
            if (forms.isEmpty()) continue
            points.add(Pair(w.startedAt, forms.map { it.score }.average().roundToInt()))
        }
        return points
    }
}
