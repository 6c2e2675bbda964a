package `fun`.harshit.keelgym.capture

import `fun`.harshit.keelgym.logic.RepWin
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Numeric computation only. DETERMINISTIC: identical inputs → identical outputs.
 *
 * Computes rep segments from the detector windows, per-rep measures (amplitude, concentric/eccentric split at the
 * bottom moment, observed share), set statistics over the well-tracked reps, tracking quality, trajectory
 * deviation, tracked-point left/right difference, and score components against a reviewed reference.
 *
 * What cannot be measured is `excluded` with a reason rather than computed from thin air; every analysis carries
 * Limitations.ALL.
 */
object RepAnalyzer {
    const val ALGORITHM = "keel-movement-1.0.0"
    const val TRAJECTORY_SAMPLES = 32
    /** Below this observed share a rep is left out of the set statistics. */
    const val MIN_OBSERVED_SHARE = 0.80
    const val DETECTOR = "BarMath.analyze (valley/peak pivot detector on the smoothed plate-centre height)"

    // (left object id, right object id, label)
    private val PAIRS = listOf(
        Triple("dumbbell_left", "dumbbell_right", "dumbbell height"),
        Triple(CaptureBuild.bodyId(15), CaptureBuild.bodyId(16), "wrist proxy height (wrists, not the bar)"))

    private fun amplitudePx(tr: List<SeriesPt>, a: Long, b: Long): Double? {
        val v = tr.filter { it.tMs in a..b && it.has }.mapNotNull { it.y }
        if (v.size < 2) return null
        // For example, heights from 410 to 530 px give 120 px.
        return (v.max() - v.min()) // px; caller scales by the reviewed metres/px into metres
    }

    private fun median(v: List<Double>): Double? {
        if (v.isEmpty()) return null
        // For an even count the two middle values are averaged, e.g. [1, 2, 3, 4] gives 2.5.
        val s = v.sorted(); return if (s.size % 2 == 1) s[s.size / 2] else (s[s.size / 2] + s[s.size / 2 - 1]) / 2.0
    }

    /** Path resampled to [n] points evenly spaced in time (linear interp over the series' (x,y) pairs), relative to
     *  the first point. `interpolated` samples already carry predicted values, so this is best-effort geometry for
     *  path comparison — per-rep validity is gated by [MIN_OBSERVED_SHARE]. */
    private fun resample(p: List<SeriesPt>, n: Int): List<Pair<Double, Double>>? {
        // At least three points guarantee that p.size - 2 is a valid segment start for the
        // coercion below. With 32 samples from 1000 to 1310 ms, the step is 310 / 31 = 10 ms.
        if (p.size < 3) return null
        val t0 = p.first().tMs.toDouble(); val t1 = p.last().tMs.toDouble()
        if (t1 <= t0) return null
        val base = Pair(p.first().x!!, p.first().y!!)
        return (0 until n).map { i ->
            val tt = t0 + (t1 - t0) * i / (n - 1)
            // index of the last sample at or before tt (-1 if none)
            val idx = p.indices.reversed().firstOrNull { p[it].tMs.toDouble() <= tt } ?: -1
            val i0 = idx.coerceIn(0, p.size - 2); val p0 = p[i0]; val p1 = p[i0 + 1]
            // Coercing the index handles both ends: before the first sample (-1) the first segment
            // is used, and at or past the last sample the last segment is used with u clamped to
            // 1. The 1 ms floor on the denominator keeps duplicate timestamps from dividing by
            // zero.
            val u = ((tt - p0.tMs) / kotlin.math.max(1.0, (p1.tMs - p0.tMs).toDouble())).coerceIn(0.0, 1.0)
            Pair((p0.x!! + (p1.x!! - p0.x) * u - base.first), (p0.y!! + (p1.y!! - p0.y) * u - base.second))
        }
    }

    /** Builds one analysis version of a capture from its rep segments; `edits` and `provenance` are stored as given. */
    fun assemble(
        capture: MovementCapture, version: Int, parent: Int?, origin: String,
        reps: List<RepSegment>, createdAt: Long, ref: ReferenceConfig?,
        edits: List<String>, provenance: String): MovementAnalysis {
        val (perRep, set) = measure(capture, reps)
        return MovementAnalysis(
            id = "${capture.id}.v$version", captureId = capture.id, setId = capture.setId,
            version = version, parentVersion = parent, createdAt = createdAt, algorithmVersion = ALGORITHM,
            referenceVersion = ref?.version, origin = origin,
            reps = reps, measures = perRep, set = set,
            quality = quality(capture), componentScores = scores(set, ref),
            limitations = Limitations.ALL, edits = edits, provenance = provenance)
    }

    /** One score component; when it cannot be scored, the reason goes to `excluded`. */
    private fun scoreOne(ref: ReferenceConfig?, id: String, m: Double?, unit: String,
                         isDurationMetric: Boolean = false): ComponentScore {
        val ms = ref?.components?.get(id)
        // Order matters: an unavailable metric is reported before any reference problem, so a
        // capture without the measure never blames the reference.
        val excl = when {
            m == null -> "metric not available for this capture"
            ref == null || ms == null -> "no reviewed reference for this exercise, equipment and camera"
            !ms.reviewed -> "reference has not been reviewed"
            ms.reference == null || ms.tolerance == null || ms.tolerance <= 0.0 -> "reference or positive tolerance missing"
            // a duration is scored only when a tempo was prescribed
            isDurationMetric && !ms.tempoPrescribed -> "no tempo was prescribed, so duration is not scored"
            else -> null
        }
        return ComponentScore(
            component = id,
            value = if (excl != null) null else componentScore(m, ms?.reference, ms?.tolerance),
            metric = m, unit = unit,
            reference = ms?.reference, tolerance = ms?.tolerance,
            exclusion = excl)
    }

    /** Deterministic reference comparison. A missing observation or bound is an exclusion, never 0.0. */
    fun componentScore(m: Double?, r: Double?, t: Double?): Double? =
        if (m == null || r == null || t == null ||
            m.isInfinite() || m.isNaN() || r.isInfinite() || r.isNaN() ||
            t.isInfinite() || t.isNaN() || t <= 0.0) null else max(0.0, 1.0 - abs(m - r) / t) * 100.0

    /** Automatic segmentation straight from the detector windows, labelled as automatic; amplitude-vs-threshold
     *  gives the full/partial seed. */
    fun initial(capture: MovementCapture, wins: List<RepWin>, detectorNote: String, fullRangeM: Double?, createdAt: Long, ref: ReferenceConfig? = null): MovementAnalysis =
        assemble(capture, 1, null, "auto",
            segmentsFromWindows(wins, detectorNote, fullRangeM, capture), createdAt, ref, emptyList(),
            provenance = "automatic detection: $DETECTOR; $detectorNote")

    /** Pure: detector windows → labelled rep segments. Full/partial from the calibrated bar excursion against
     *  [fullRangeM] when it and the scale are known, else unclassified. */
    fun segmentsFromWindows(wins: List<RepWin>, detectorNote: String, fullRangeM: Double?, capture: MovementCapture): List<RepSegment> {
        val tr = capture.series("bar_centre")
        val scale = capture.coordinateSystem.metresPerUnit  // m/keypoint-unit, once calibrated
        return wins.mapIndexed { i, w ->
            val a = (w.t0 * 1000).roundToLong(); val b = (w.t1 * 1000).roundToLong(); val bot = (w.tBottom * 1000).roundToLong()
            val amp = amplitudePx(tr, a, b)
            val cls = when {
                fullRangeM == null || scale == null || amp == null -> "unclassified"
                // For example, 0.002 m/px * 250 px = 0.50 m, which is at or above a 0.45 m
                // threshold, so the rep is full.
                scale * amp >= fullRangeM -> "full"
                else -> "partial"
            }
            // The id is 1-based while index stays 0-based, and the excluded-rep messages add 1 to
            // index to match.
            RepSegment(
                "r${i + 1}", i, a, bot, b, cls, "auto",
                "$DETECTOR; $detectorNote" + if (fullRangeM != null) "; full-range threshold ${"%.2f".format(fullRangeM)} m (your setting)" else "; no reviewed range, so not classified")
        }
    }

    /** Pure measurement: per-rep measures (exclusion when too much of the rep is interpolated/lost), set
     *  statistics over the NON-excluded reps (left out reps are named, not silently averaged), and the concentric/
     *  eccentric tempo split at the bottom moment. Discarded reps never enter set statistics. */
    fun measure(capture: MovementCapture, reps: List<RepSegment>): Pair<List<RepMeasure>, SetMeasures> {
        val tr = capture.series("bar_centre")
        val scale = capture.coordinateSystem.metresPerUnit
        val perRep = reps.map { r ->
            if (r.classification == "discarded") RepMeasure(r.id, excluded = "discarded by you")
            else {
                val inRep = tr.filter { it.tMs in r.startMs..r.endMs }
                // An empty window gives share 0, so the rep is always excluded from set
                // statistics.
                val obsShare = if (inRep.isEmpty()) 0.0 else inRep.count { it.obs == "observed" }.toDouble() / inRep.size
                val ampPx = amplitudePx(tr, r.startMs, r.endMs)
                RepMeasure(
                    r.id, amplitudePx = ampPx,
                    amplitudeM = if (ampPx != null && scale != null) scale * ampPx else null,
                    concentricMs = r.bottomMs?.let { r.endMs - it },
                    eccentricMs = r.bottomMs?.let { it - r.startMs },
                    observedShare = obsShare,
                    excluded = if (obsShare < MIN_OBSERVED_SHARE) "only ${(obsShare * 100).roundToInt()}% of this rep was observed (the rest interpolated or lost)" else null)
            }
        }
        // Indices rather than items are kept because perRep and reps are aligned by position.
        // Discarded reps are dropped from the count entirely, not listed as excluded.
        val countedIdx = reps.indices.filter { reps[it].classification != "discarded" }
        val included = countedIdx.filter { perRep[it].excluded == null }
        val excluded = ArrayList<String>()
        countedIdx.filter { perRep[it].excluded != null }.forEach { i ->
            excluded += "Rep ${reps[i].index + 1} left out of the set statistics: ${perRep[i].excluded}."
        }
        val medAmpPx = median(included.mapNotNull { perRep[it].amplitudePx })
        val trajectory = trajectory(tr, included.map { reps[it] }, medAmpPx)
        if (included.size < 3) excluded += "Trajectory consistency needs at least 3 well-tracked reps (have ${included.size})."
        // This gets every non-discarded rep, including those excluded for low observed share,
        // unlike the trajectory and tempo medians, which use only the included reps.
        val sideDiff = sideDifference(capture, countedIdx.map { reps[it] }, excluded)
        // Concentric time runs from start to bottom, so the median is over those durations in ms,
        // rounded back to whole ms.
        val tempo = median(included.mapNotNull { perRep[it].concentricMs?.toDouble() })?.roundToLong()
        return perRep to SetMeasures(
            repCount = countedIdx.size,
            fullCount = countedIdx.count { reps[it].classification == "full" },
            partialCount = countedIdx.count { reps[it].classification == "partial" },
            medianAmplitudePx = medAmpPx,
            medianAmplitudeM = if (medAmpPx != null && scale != null) medAmpPx * scale else null,
            medianConcentricMs = tempo,
            medianEccentricMs = median(included.mapNotNull { perRep[it].eccentricMs?.toDouble() })?.roundToLong(),
            trajectoryConsistency = trajectory,
            sideDifference = sideDiff,
            exclusions = excluded)
    }

    /** Tracking quality: observed/interpolated/lost shares and gaps of the bar series, plus the observed share and
     *  mean confidence of the body keypoints. */
    fun quality(c: MovementCapture): TrackingQuality {
        val tr = c.series("bar_centre")
        // The floor of 1 avoids division by zero on an empty series, in which case all three
        // shares are 0.
        val n = max(1, tr.size).toDouble()
        val gaps = ArrayList<TrackGap>()
        var longestGapMs = 0L
        var i = 0
        while (i < tr.size) {
            if (tr[i].obs == "observed") { i++; continue }
            // a gap runs over every following non-observed sample
            var j = i
            while (j + 1 < tr.size && tr[j + 1].obs != "observed") j++
            val t0 = tr[i].tMs; val t1 = tr[j].tMs
            // A run is labelled lost if any of its samples is lost, else interpolated. Its length
            // runs from the first to the last non-observed sample, so a single-sample gap counts
            // as 0 ms.
            gaps += TrackGap(t0, t1, if ((i..j).any { tr[it].obs == "lost" }) "lost" else "interpolated")
            longestGapMs = max(longestGapMs, t1 - t0)
            i = j + 1
        }
        val body = c.samples.flatMap { s -> s.points.filter { it.objectId.startsWith("body.") } }
        return TrackingQuality(
            tr.count { it.obs == "observed" } / n,
            tr.count { it.obs == "interpolated" } / n,
            tr.count { it.obs == "lost" } / n,
            longestGapMs, gaps,
            if (body.isEmpty()) null else body.count { it.obs == "observed" }.toDouble() / body.size,
            body.mapNotNull { it.conf }.takeIf { it.isNotEmpty() }?.average())
    }

    /** Score components of the set against the reviewed reference. */
    fun scores(set: SetMeasures, ref: ReferenceConfig?): List<ComponentScore> = listOf(
        scoreOne(ref, "median_rep_amplitude", set.medianAmplitudeM, "m"),
        scoreOne(ref, "median_concentric_duration", set.medianConcentricMs?.let { it / 1000.0 }, "s", true),
        scoreOne(ref, "trajectory_deviation", set.trajectoryConsistency, "fraction of amplitude"))

    /** Bar-path deviation: mean distance of each rep's resampled path (bottom to end) from the per-point median path,
     *  averaged over reps and divided by the median amplitude (≥3 reps needed). */
    fun trajectory(tr: List<SeriesPt>, reps: List<RepSegment>, medianAmplitude: Double?): Double? {
        // Written as !(x > 0.0) so that a NaN median is rejected as well as zero or negative
        // values.
        if (reps.size < 3 || medianAmplitude == null || !(medianAmplitude > 0.0)) return null
        // Reps without a bottom moment, or whose bottom-to-end path has fewer than 3 points with
        // data, drop out here, which is why the count is checked again.
        val resampled = reps.mapNotNull { r -> r.bottomMs?.let { b -> resample(tr.filter { it.tMs in b..r.endMs && it.has }, TRAJECTORY_SAMPLES) } }
        if (resampled.size < 3) return null
        val med = List(TRAJECTORY_SAMPLES) { i ->
            Pair(median(resampled.map { it[i].first }) ?: 0.0, median(resampled.map { it[i].second }) ?: 0.0)
        }
        val deviations = resampled.map { path ->
            path.indices.map { i -> hypot(path[i].first - med[i].first, path[i].second - med[i].second) }.average()
        }
        // Paths and amplitude are both in px, so the result is unitless. For example, a 6 px mean
        // deviation over a 120 px median amplitude gives 0.05.
        return deviations.average() / medianAmplitude
    }

    /** Tracked-point left/right difference, scoped to what was seen. The summary covers only the sampled surrogate
     * points that were both actually observed inside rep windows, so this is NOT bar-wide imbalance. */
    fun sideDifference(c: MovementCapture, reps: List<RepSegment>, excl: MutableList<String>): SideDifference? {
        val ids = c.trackedObjects.map { it.id }.toSet()
        // The first matching pair wins, so dumbbells take precedence over the wrist proxy when
        // both are tracked.
        val (l, r, label) = PAIRS.firstOrNull { it.first in ids && it.second in ids } ?: run {
            excl += "Left/right difference unavailable: only one tracked point is on the bar (bar_centre); it cannot show an imbalance."
            return null
        }
        val paired = ArrayList<Double>(); var bothObserved = 0; var windowSamples = 0
        for (s in c.samples) {
            val obsLocal = s.tMs
            // only samples inside a rep window count
            if (!reps.any { obsLocal in it.startMs..it.endMs }) continue
            val a = s.points.firstOrNull { it.objectId == l }; val bb = s.points.firstOrNull { it.objectId == r }
            // A sample with neither side present is not counted at all. A sample with only one
            // side counts toward windowSamples and lowers the share.
            if (a == null && bb == null) continue
            windowSamples++
            if (a != null && bb != null && a.obs == "observed" && bb.obs == "observed" && a.y != null && bb.y != null) {
                bothObserved++; paired += abs(a.y - bb.y)
            }
        }
        val share = if (windowSamples == 0) 0.0 else bothObserved.toDouble() / windowSamples
        // At least 70% of in-window samples must have both sides observed. For example, 14 of 20
        // gives 0.70 and passes.
        return if (share >= 0.70 && paired.isNotEmpty()) SideDifference(label, label, paired.average(), share) else {
            excl += "Left/right difference unavailable: both sides were tracked together in only ${(share * 100).roundToInt()}% of the lifting time."
            null
        }
    }
}
