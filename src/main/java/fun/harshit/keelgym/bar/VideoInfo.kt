package `fun`.harshit.keelgym.bar

/**
 * Size of a video's upright frames in pixels, its length in seconds, and the frame rate it was
 * captured at (0 when unknown).
 */
class VideoInfo(
    val width: Int,
    val height: Int,
    val durationSec: Double,
    val nominalFps: Double,
)
