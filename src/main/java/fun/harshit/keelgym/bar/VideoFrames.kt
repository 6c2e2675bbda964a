package `fun`.harshit.keelgym.bar

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

/**
 * Frames of the picked video for the capture review and its shares. Times are on the analysis
 * timeline, which runs [slow] times faster than the video for slow-motion clips.
 */
class VideoFrames(private val ctx: Context, private val uri: Uri, private val slow: Int) : FrameSource {
    override fun frameAt(tMs: Long, maxSide: Int): Bitmap? =
        runCatching { VideoDecoder.frameAt(ctx, uri, tMs / 1000.0 * slow, maxSide) }.getOrNull()

    override val exact: Boolean = true
}
