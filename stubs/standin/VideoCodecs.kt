/*
 * Stands in for the phone's video codecs, which Robolectric, the device here, does not run: the
 * media extractor and the decoder. A clip is read through MediaMetadataRetriever, which Robolectric
 * serves for a clip registered with it (the bar path tests' DiscVideo): the extractor's one video
 * track is "video/raw", each sample a frame the retriever gives, at the clip's frame rate, as I420
 * bytes; the decoder (Robolectric's MediaCodec with buffers a frame wide) copies each sample to its
 * output and hands it out as a YUV image. Installed where the app runs here by Device (AppTestRunner).
 */
package standin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.nio.ByteBuffer
import kotlin.math.roundToLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

object VideoCodecs {
    /** The largest frame a sample holds: 1920 x 1080 in I420. */
    private const val FRAME_BYTES = 1920 * 1080 * 3 / 2

    fun install() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_RAW,
            ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES) { i, o -> o.put(i) })
    }

    /** An ARGB frame as I420 (BT.601, studio range), its sides taken even. */
    internal fun i420(px: IntArray, w: Int, h: Int): ByteArray {
        val out = ByteArray(w * h * 3 / 2)
        val u0 = w * h
        val v0 = u0 + w * h / 4
        for (y in 0 until h) for (x in 0 until w) {
            val c = px[y * w + x]
            val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
            out[y * w + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            if (x % 2 == 0 && y % 2 == 0) {
                val i = y / 2 * (w / 2) + x / 2
                out[u0 + i] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                out[v0 + i] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
            }
        }
        return out
    }
}

/** The media extractor: a registered clip's one video track, frame by frame. */
@Implements(MediaExtractor::class)
class ClipExtractor {
    private val clip = MediaMetadataRetriever()
    private var format: MediaFormat? = null
    private var times = listOf<Long>()
    private var at = 0

    @Implementation
    protected fun setDataSource(ctx: Context, uri: Uri, headers: Map<String, String>?) {
        clip.setDataSource(ctx, uri)
        fun key(k: Int) = clip.extractMetadata(k)
        val w = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: return
        val h = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: return
        val endUs = (key(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) * 1000
        val frames = key(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toIntOrNull()
        val fps = key(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toDoubleOrNull()
            ?: if (frames != null && endUs > 0) frames * 1e6 / endUs else 30.0
        times = generateSequence(0L) { it + 1 }.map { (it * 1e6 / fps).roundToLong() }.takeWhile { it <= endUs }.toList()
        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_RAW, w and 1.inv(), h and 1.inv()).apply {
            setLong(MediaFormat.KEY_DURATION, endUs)
            key(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull()?.let { setInteger(MediaFormat.KEY_ROTATION, it) }
        }
    }

    @Implementation
    protected fun getTrackCount(): Int = if (format == null) 0 else 1

    @Implementation
    protected fun getTrackFormat(index: Int): MediaFormat = MediaFormat(format!!)

    @Implementation
    protected fun selectTrack(index: Int) {}

    /** Writes the frame at hand as I420; -1 past the last one. A time the retriever has no frame for is passed over. */
    @Implementation
    protected fun readSampleData(buf: ByteBuffer, offset: Int): Int {
        val f = format ?: return -1
        while (at < times.size) {
            val frame = clip.getFrameAtTime(times[at], MediaMetadataRetriever.OPTION_CLOSEST)
            if (frame == null) { at++; continue }
            val w = f.getInteger(MediaFormat.KEY_WIDTH)
            val h = f.getInteger(MediaFormat.KEY_HEIGHT)
            val px = IntArray(w * h).also { frame.getPixels(it, 0, w, 0, 0, w, h) }
            val bytes = VideoCodecs.i420(px, w, h)
            buf.position(offset)
            buf.put(bytes)
            return bytes.size
        }
        return -1
    }

    @Implementation
    protected fun getSampleTime(): Long = times.getOrNull(at) ?: -1

    @Implementation
    protected fun advance(): Boolean = ++at < times.size

    @Implementation
    protected fun release() = clip.release()
}

/** The decoder: Robolectric's MediaCodec, whose output buffers are also given out as images. */
@Implements(MediaCodec::class)
open class FrameCodec : ShadowMediaCodec() {
    @Implementation
    protected fun getOutputImage(index: Int): Image? {
        val f = getOutputFormat()
        val buf = getBuffer(false, index) ?: return null
        return I420Image(f.getInteger(MediaFormat.KEY_WIDTH), f.getInteger(MediaFormat.KEY_HEIGHT), buf.duplicate())
    }
}

/** A decoded frame: its Y, U and V planes one after the other in [data]. */
internal class I420Image(private val w: Int, private val h: Int, private val data: ByteBuffer) : Image() {
    private fun plane(from: Int, size: Int, stride: Int): Plane = object : Plane() {
        override fun getRowStride() = stride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = data.duplicate().apply { position(from); limit(from + size) }.slice()
    }

    init { mIsImageValid = true }

    private val planes = arrayOf(
        plane(0, w * h, w), plane(w * h, w * h / 4, w / 2), plane(w * h * 5 / 4, w * h / 4, w / 2),
    )

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() { mIsImageValid = false }
}
