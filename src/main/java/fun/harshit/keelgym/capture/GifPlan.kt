/*
 * Pairs a maximum width with a frame rate as GIF presets, and computes evenly spaced frame
 * timestamps across a time range.
 */
package `fun`.harshit.keelgym.capture

/** Resolution/fps presets (largest first). */
class GifPlan(val maxWidth: Int, val fps: Int) {
    companion object {
        const val CAP_BYTES = 8L * 1024L * 1024L   // 8 MB
        val steps = listOf(
            GifPlan(480, 12), GifPlan(400, 10),
            GifPlan(320, 10), GifPlan(256, 8), GifPlan(200, 6),
        )

        /** Uniformly spaced encode timestamps across [startMs, endMs] at fps. */
        fun frameTimes(startMs: Long, endMs: Long, fps: Int): List<Long> {
            if (endMs <= startMs || fps <= 0) return listOf(startMs)
            val stepMs = 1000.0 / fps
            // At 10 fps over 0..1000 ms, the step is 100, so n = 11 and the times run 0 through
            // 1000.
            val n = ((endMs - startMs) / stepMs).toInt() + 1
            return List(n) { i -> startMs + (i * stepMs).toLong() }
        }
    }
}
