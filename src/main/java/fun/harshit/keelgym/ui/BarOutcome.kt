package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.PoseRun
import `fun`.harshit.keelgym.bar.TrackRun
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.RecordingQuality
import `fun`.harshit.keelgym.logic.SetForm

// The result of tracking a lift.
internal class BarOutcome(
    val setup: BarSetup,
    val run: TrackRun,
    val analysis: BarMath.Analysis?,
    val mPerPx: Double,
    val plateMm: Double,
    val loadKg: Double,
    val at: Long,
    val sessionId: String = "",
    val quality: RecordingQuality.Result? = null,
    val form: SetForm? = null,
    // Posture note text, empty by default.
    val formNote: String = "",
    val lift: Lift = Lift.OTHER,
    val pose: PoseRun? = null,
)
