package `fun`.harshit.keelgym.logic

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

// Rates each recording for clarity and lists the things to fix before the next one.

object RecordingQuality {

    // The values measured on one recording. A nullable check whose value is null is
    // skipped entirely and applies no penalty.
    class Input(
        val frames: Int,                // total number of frames the tracker looked at
        val lostFrames: Int,            // frames where the plate went missing
        val reps: List<Pair<Double, Double>>,   // start and end time of each counted rep
        val lostTimes: List<Double>,    // times when the plate was lost
        val tiltDeg: Double?,         // phone tilt, in degrees
        val viewAngleDeg: Double?,    // angle away from a side-on view, in degrees
        val fps: Double,                // the camera's frame rate
        val plateFrac: Double?,       // how big the plate looked in the picture
        val plateRange: ClosedFloatingPointRange<Double>, // the size range that reads as 'good'
        val brightness: Double?,      // how bright the frame was
    )

    class Result(
        val score: Int,                 // 0..100, higher is a cleaner recording
        val label: String,              // 'Good', 'Fair', or 'Poor'
        val fixes: List<String>,        // one line per problem reported
    )

    // Looks at the whole recording and returns a score plus the things to change before the
    // next one: lost or blurred frames, reps where the plate was lost, phone tilt, view angle,
    // frame rate, plate size in frame, and darkness. The score starts at 100 and loses points
    // for each problem, so 'Good' means 85 or more, 'Fair' 65-84, and 'Poor' anything lower.
    fun assess(input: Input): Result {
        val fixes = mutableListOf<String>()
        if (input.reps.isEmpty()) {
            // With no reps nothing else is checked; the score is 0 and only this fix is returned.
            return Result(0, "Poor", listOf("No reps were found: keep the whole plate in view and film the full movement."))
        }
        var score = 100.0
        /**
         * Zero frames counts as nothing lost rather than dividing by zero.
         */
        val lostFrac = if (input.frames > 0) input.lostFrames.toDouble() / input.frames else 0.0
        if (lostFrac > 0.02) {
            // For example, 7% lost costs (0.07 - 0.02) * 200 = 10 points; the 25-point cap is
            // reached at 14.5%.
            score -= min(25.0, (lostFrac - 0.02) * 200.0)
            fixes.add("The plate was hidden or blurred in ${(lostFrac * 100).roundToInt()}% of the frames: keep it clear of people and plates and use more light.")
        }
        var lostReps = 0
        for ((i, r) in input.reps.withIndex()) {
            val lostInRep = input.lostTimes.count { it >= r.first && it <= r.second }
            // Rep length times frame rate estimates its frame count; a non-positive fps falls back
            // to 30. A 0.8 s rep at 60 fps is 48 frames, so more than 7.2 losses flag it.
            val frames = (r.second - r.first) * (if (input.fps > 0) input.fps else 30.0)
            if (lostInRep >= 2 && frames > 0 && lostInRep.toDouble() / frames > 0.15) {
                lostReps++
                if (lostReps <= 3) fixes.add("Plate lost in rep ${i + 1}")
                score -= 6.0
            }
        }
        input.tiltDeg?.let { tilt -> abs(tilt).takeIf { it > 3.0 }?.let { aa ->
            score -= min(15.0, (aa - 3.0) * 2.5)
            fixes.add("Camera tilted ${aa.roundToInt()} degrees: level the phone before recording.")
        } }
        input.viewAngleDeg?.takeIf { it > 15.0 }?.let { ang ->
            score -= min(20.0, (ang - 15.0) * 1.5)
            fixes.add("View was too angled (about ${ang.roundToInt()} degrees off side-on): turn the plate end towards the lens.")
        }
        /**
         * Exactly 24 fps matches the first range; below 1 or above 45 costs nothing.
         */
        if (input.fps in 1.0..24.0) { score -= 10.0; fixes.add("Low frame rate (${input.fps.roundToInt()} fps): choose 60 fps if the camera offers it.") }
        else if (input.fps in 24.0..45.0) { score -= 2.0; fixes.add("${input.fps.roundToInt()} fps is fine for averages; 60 fps gives smoother speed numbers.") }
        input.plateFrac?.let { pf ->
            when {
                pf < input.plateRange.start * 0.8 -> { score -= 8.0; fixes.add("The plate was small in the picture: move the camera closer.") }
                pf > input.plateRange.endInclusive * 1.2 -> { score -= 8.0; fixes.add("The camera was too close: the plate nearly left the picture. Move back.") }
            }
        }
        input.brightness?.takeIf { it < 60.0 }?.let { score -= 8.0; fixes.add("Too dark: add light.") }
        /**
         * Penalties can add up past 100, so the score is clamped before rounding.
         */
        val s = score.coerceIn(0.0, 100.0).roundToInt()
        val label = when { s >= 85 -> "Good"; s >= 65 -> "Fair"; else -> "Poor" }
        return Result(s, label, fixes)
    }
}
