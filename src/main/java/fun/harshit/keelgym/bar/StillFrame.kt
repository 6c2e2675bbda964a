/*
 * Serves one fixed bitmap whatever the time or size requested, and reports it as not exact.
 */
package `fun`.harshit.keelgym.bar

import android.graphics.Bitmap

/** A [FrameSource] that returns the same bitmap for every time. */
internal class StillFrame(private val bmp: Bitmap) : FrameSource {
    override fun frameAt(tMs: Long, maxSide: Int): Bitmap = bmp
    override val exact: Boolean = false
}
