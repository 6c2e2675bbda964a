package `fun`.harshit.keelgym.bar

import android.graphics.Bitmap

/** Anything a bitmap frame can be pulled from at a given time. */
interface FrameSource {
    /** Frame at [tMs], fitted to [maxSide], or null. */
    fun frameAt(tMs: Long, maxSide: Int): Bitmap?
    /** True if [frameAt] lands on the exact frame rather than a nearby one. */
    val exact: Boolean
}
