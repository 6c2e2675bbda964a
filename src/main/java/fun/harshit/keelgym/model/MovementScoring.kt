/*
 * Turns a capture's per-metric measurements into a MovementAnalysis. analyze walks the metric keys
 * and hands each one's metric, reference and tolerance to componentScore, then asks
 * symmetryAvailable whether the asymmetry entry must be blanked. The object holds no state.
 */
package `fun`.harshit.keelgym.model

import kotlin.math.abs
import kotlin.math.max

object MovementScoring {

    /**
     * Versioned deterministic rule-based analysis. Per-component score = 100 * (1 - |metric -
     * reference| / tolerance), clamped to [0, 100]. A component is excluded with a reason when the
     * camera is uncalibrated, the metric is missing, there is no reviewed reference, or tolerance is
     * not positive. Asymmetry requires both dumbbells. When calibration is missing nothing is
     * scored and the reason is recorded as an exclusion.
     */
    fun analyze(
        id: String,
        capture: MovementCapture,
        algorithmVersion: String,
        referenceVersion: String,
        metrics: Map<String, Double?>,
        references: Map<String, Double?>,
        tolerances: Map<String, Double?>,
        createdAt: Long,
        supersedes: String? = null,
    ): MovementAnalysis {
        // A key can end up with a null score plus a reason, or a number with no exclusion entry.
        val scores = mutableMapOf<String, Double?>()
        val exclusions = mutableMapOf<String, String>()
        // Sorting gives these insertion-ordered maps a stable order for the same input.
        for (k in metrics.keys.sorted()) {
            if (capture.cameraCalibration == null) {
                scores[k] = null
                exclusions[k] = "camera not calibrated"
                continue
            }
            // Keys absent from references or tolerances read as null and get excluded.
            val component = componentScore(metrics[k], references[k], tolerances[k])
            scores[k] = component.score
            component.exclusion?.let { exclusions[k] = it }
        }
        // Copied so the caller's map is left untouched.
        val metricValues = metrics.toMutableMap()
        // Runs after the loop, so it overrides any left_right_difference score and adds the key
        // even when metrics lacked it.
        if (!symmetryAvailable(capture)) {
            metricValues["left_right_difference"] = null
            scores["left_right_difference"] = null
            exclusions["left_right_difference"] = "needs both left and right tracked objects"
        }
        return MovementAnalysis(
            id = id,
            captureId = capture.id,
            algorithmVersion = algorithmVersion,
            referenceVersion = referenceVersion,
            metrics = metricValues,
            scores = scores,
            trackingConfidence = null,
            exclusions = exclusions,
            repSegments = emptyList(),
            provenance = AnalysisProvenance.DETERMINISTIC_SERVICE,
            supersedes = supersedes,
            createdAt = createdAt,
        )
    }

    data class Component(val score: Double?, val exclusion: String?)

    /**
     * Example: metric 12, reference 10, tolerance 4 gives diff 2, ratio 0.5, score 50. A diff of 6
     * gives ratio -0.5, floored to 0. Since diff is never negative, the score never exceeds 100.
     */
    fun componentScore(metric: Double?, reference: Double?, tolerance: Double?): Component {
        if (metric == null || !metric.isFinite()) return Component(null, "metric missing")
        if (reference == null || !reference.isFinite()) return Component(null, "no reviewed reference")
        if (tolerance == null || !tolerance.isFinite() || tolerance <= 0.0) {
            return Component(null, "no positive tolerance configured")
        }
        val diff = abs(metric - reference)
        val ratio = 1.0 - (diff / tolerance)
        return Component(max(0.0, ratio) * 100.0, null)
    }

    /**
     * Only the distinct kinds count, so extra or duplicate objects make no difference.
     */
    fun symmetryAvailable(c: MovementCapture): Boolean {
        val kinds = c.trackedObjects.map { it.kind }.toSet()
        return kinds.contains(TrackedKind.LEFT_DUMBBELL) && kinds.contains(TrackedKind.RIGHT_DUMBBELL)
    }
}
