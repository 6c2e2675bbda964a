package `fun`.harshit.keelgym.bar

/**
 * One observation from [LiveAnalyzer]: frame size, mean brightness ([luma]), Laplacian
 * variance ([sharp]), the detected [plate] and its ellipse [ratio].
 */
class LiveObs(
    val w: Int,
    val h: Int,
    val luma: Double,
    val sharp: Double,
    val plate: FoundCircle?,
    val ratio: Double?,
    /** Wall-clock capture time (System.currentTimeMillis) of this frame. */
    val atMs: Long,
)
