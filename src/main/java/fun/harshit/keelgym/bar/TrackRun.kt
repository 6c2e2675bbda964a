package `fun`.harshit.keelgym.bar

import `fun`.harshit.keelgym.logic.BarMath

/** Bar track samples and coverage counts, as returned by the tracker. */
internal class TrackRun(
    val samples: List<BarMath.Sample>,
    val frameW: Int, val frameH: Int,
    val frames: Int, val lost: Int,
    val endedEarly: Boolean,
    val message: String,
)
