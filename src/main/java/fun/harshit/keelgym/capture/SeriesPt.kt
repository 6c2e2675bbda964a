package `fun`.harshit.keelgym.capture

/** One extracted time-series sample. */
class SeriesPt(
    val tMs: Long,
    val x: Double?,
    val y: Double?,
    val conf: Double?,
    val obs: String,
) {
    /** True when both coordinates are present and [obs] indicates a position. */
    val has: Boolean get() = x != null && y != null && CaptureObs.hasPosition(obs)
}
