package `fun`.harshit.keelgym.bar

import `fun`.harshit.keelgym.logic.PoseFrame

/** Result of a pose-analysis run. */
class PoseRun(
    val frames: List<PoseFrame>,
    val looked: Int,
    val message: String,
    val aspect: Double
)
