/*
 * Turns one run's plate-tracker samples and pose frames into a serialisable MovementCapture. Bar
 * points are cleaned, time-sorted and gap-filled, and pose landmarks are scaled to pixels. Both go
 * into one map keyed by rounded milliseconds, so points landing on the same millisecond share a
 * CaptureSample. Object list, coordinates, frame, camera and provenance come from the same inputs,
 * with body entries only when pose data is usable.
 */
package `fun`.harshit.keelgym.capture

import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.LM
import `fun`.harshit.keelgym.logic.PoseFrame
import `fun`.harshit.keelgym.logic.Pt
import kotlin.math.roundToLong

/**
 * Builds a [MovementCapture] from a run's bar track and pose frames.
 * Pure and side-effect free.
 */
object CaptureBuild {

    /**
     * Object id shared by every bar point and the bar's CaptureObject entry, so the two must stay
     * equal.
     */
    const val BAR = "bar_centre"
    const val POSE_MODEL = "MediaPipe Pose Landmarker lite"
    const val PLATE_TRACKER =
        "PlateTracker (template matching + Kalman filter + Hough circle fallback), " +
            "tracks the marked plate centre"

    // MediaPipe landmark index -> name.
    private val NAMES = listOf(
        "nose", "left_eye_inner", "left_eye", "left_eye_outer",
        "right_eye_inner", "right_eye", "right_eye_outer",
        "left_ear", "right_ear", "mouth_left", "mouth_right",
        "left_shoulder", "right_shoulder", "left_elbow", "right_elbow",
        "left_wrist", "right_wrist", "left_pinky", "right_pinky",
        "left_index", "right_index", "left_thumb", "right_thumb",
        "left_hip", "right_hip", "left_knee", "right_knee",
        "left_ankle", "right_ankle", "left_heel", "right_heel",
        "left_foot_index", "right_foot_index",
    )

    /**
     * Example: index 11 gives body.left_shoulder, while an index past the name table such as 40
     * gives body.landmark_40.
     */
    fun bodyId(i: Int): String = "body.${landmarkName(i)}"

    /** Joints we persist per frame: the [LM.joints] set plus the nose (index 0). */
    val STORED: List<Int> = LM.joints + listOf(LM.NOSE)

    /**
     * Converts one run's recording into a [MovementCapture].
     *
     * Points are bucketed by millisecond timestamp. Missed bar detections are
     * linearly interpolated between the neighbouring detections, or marked `lost`.
     */
    fun fromRun(
        id: String,
        setId: String,
        samples: List<BarMath.Sample>,
        frameW: Int,
        frameH: Int,
        plateMm: Double?,
        mPerPx: Double?,
        pose: List<PoseFrame>,
        aspect: Double,
        view: String?,
        nominalFps: Double?,
        createdAt: Long,
        assetId: String? = null,
    ): MovementCapture {
        // Sorted by key, so the samples built from it at the end come out in ascending millisecond
        // order whatever order the inputs arrived in.
        val byTime = sortedMapOf<Long, MutableList<CapturePoint>>()

        // 1) Plate bar centre; gaps between detections are interpolated over sample indices.
        val chronological = samples.filter { it.t.isFinite() && it.x.isFinite() && it.y.isFinite() }.sortedBy { it.t }
        // Indices into the filtered, sorted list of samples the tracker reported as found;
        // interpolation below searches these for neighbours.
        val detected = chronological.indices.filter { chronological[it].ok }
        chronological.forEachIndexed { i, s ->
            val ms = (s.t * 1000.0).roundToLong()
            val p = if (s.ok) {
                CapturePoint(objectId = BAR, x = s.x, y = s.y)
            } else {
                val prevIndex = detected.lastOrNull { it < i }
                val nextIndex = detected.firstOrNull { it > i }
                if (prevIndex != null && nextIndex != null) {
                    val a = chronological[prevIndex]
                    val b = chronological[nextIndex]
                    // Fraction of the way in time from a to b; e.g. a at t=1.0, x=100 and b at
                    // t=1.2, x=140 give s at t=1.1 frac 0.5 and x=120. The floor on the divisor
                    // avoids dividing by zero on equal timestamps.
                    val frac = (s.t - a.t) / (b.t - a.t).coerceAtLeast(1e-9)
                    CapturePoint(BAR,
                        x = a.x + (b.x - a.x) * frac,
                        y = a.y + (b.y - a.y) * frac,
                        obs = "interpolated")
                } else {
                    // Misses before the first detection or after the last have only one neighbour,
                    // so they carry no position.
                    CapturePoint(objectId = BAR, x = null, y = null, obs = "lost")
                }
            }
            // Samples rounding to the same millisecond share a bucket; since the list is sorted by
            // time, the earlier bar point is kept.
            val bucket = byTime.getOrPut(ms) { mutableListOf() }
            // First write at a given millisecond wins.
            if (bucket.none { it.objectId == BAR }) bucket.add(p)
        }

        // 2) Body landmarks normalised 0..1 -> frame pixels.
        val haveBody = pose.isNotEmpty() && aspect > 0.0 && frameW > 0 && frameH > 0
        // Pose needs a positive aspect and frame size, because both scale the normalised
        // coordinates below.
        if (haveBody) {
            for (pf in pose) {
                val ms = (pf.t * 1000.0).roundToLong()
                val bucket = byTime.getOrPut(ms) { mutableListOf() }
                for (j in STORED) {
                    // An index beyond the frame's landmark list is recorded as occluded with no
                    // confidence, so every stored joint still appears in each pose bucket.
                    val lm: Pt? = pf.pts.getOrNull(j)
                    if (lm == null) {
                        bucket.add(CapturePoint(bodyId(j), obs = "occluded")); continue
                    }
                    // Landmarks below 0.5 visibility or with non-finite coordinates keep their
                    // confidence but lose their position.
                    if (lm.v < 0.5 || !lm.x.isFinite() || !lm.y.isFinite()) {
                        bucket.add(CapturePoint(objectId = bodyId(j), x = null, y = null,
                                                conf = lm.v, obs = "occluded")); continue
                    }
                    // Example: with aspect 1.0 and a 1280x720 frame, x 0.25 and y 0.5 map to 320
                    // and 360 pixels.
                    bucket.add(CapturePoint(objectId = bodyId(j),
                        x = lm.x / aspect * frameW,
                        y = lm.y * frameH,
                        conf = lm.v))
                }
            }
        }

        // Objects this run actually tracked.
        val objects = mutableListOf(CaptureObject(
            id = BAR,
            kind = "bar_centre",
            source = PLATE_TRACKER,
            note = "centre of the marked plate; it is the end of the bar, not the whole bar",
        ))
        if (haveBody) {
            for (j in STORED) {
                objects.add(CaptureObject(bodyId(j), kind = "body_landmark",
                                          source = POSE_MODEL))
            }
        }

        // A scale source is named only when both metres-per-pixel and plate size are known; the
        // diameter is rounded to whole millimetres.
        val coordinates = CaptureCoordinateSystem(
            units = "pixels",
            scaleSource = if (mPerPx != null && plateMm != null)
                "plate_diameter_mm=${"%.0f".format(plateMm)}" else null,
            metresPerUnit = mPerPx,
        )

        val cap = CaptureFrame(
            width = frameW.takeIf { it > 0 },
            height = frameH.takeIf { it > 0 },
        )

        // A square frame counts as landscape, and a non-positive fps is dropped.
        val cam = CaptureCamera(
            view = view,
            orientation = if (frameW > 0 && frameH > 0)
                (if (frameW >= frameH) "landscape" else "portrait") else null,
            nominalFps = nominalFps?.takeIf { it > 0.0 },
        )

        val samplesOut = byTime.entries.map { (ms, points) -> CaptureSample(ms, points) }

        return MovementCapture(
            id = id,
            setId = setId,
            assetId = assetId,
            createdAt = createdAt,
            trackedObjects = objects,
            coordinateSystem = coordinates,
            frame = cap,
            camera = cam,
            samples = samplesOut,
            provenance = "$PLATE_TRACKER" +
                (if (haveBody) "; $POSE_MODEL" else ""),
        )
    }

    /** Name of a landmark index, or `landmark_<i>` if unknown. */
    fun landmarkName(i: Int): String = if (i in NAMES.indices) NAMES[i] else "landmark_$i"

    /** Index of a landmark name, or -1. */
    fun landmarkIndex(name: String): Int = NAMES.indexOf(name)
}
