/*
 * Stands in for the phone's video encoder, which CameraX's Recorder records through: a "video/avc"
 * encoder in the codec list, and the camera's encoder profiles (480p at 30 fps) that CamcorderProfile
 * gives. Its input surface (a persistent one) turns each frame presented to it (the GPU's swap, Gpu)
 * into one sample: the luminance of what the camera shows then (DeviceCamera.show), turned upright, at the
 * frame's time. The muxer keeps the samples, writes them to the file and registers the clip with
 * MediaMetadataRetriever, so it plays back through the retriever and VideoCodecs as a picked clip
 * does; the retriever (ClipRetriever) keeps only the clip's sample times and reads each frame it is
 * asked for from the file. Installed where the app runs here by Device (AppTestRunner).
 */
package standin

import android.graphics.Bitmap
import android.media.CamcorderProfile
import android.media.EncoderProfiles
import android.media.MediaCodec
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaRecorder
import android.net.Uri
import android.view.Surface
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

object VideoEncoder {
    const val NAME = "standin.avc.encoder"
    const val W = 640
    const val H = 480

    fun install() {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setIsEncoder(true)
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel41 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatSurface))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(true).setCapabilities(caps).build())
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(W * H, W * H) { i, o -> o.put(i) })
    }

    internal val inputs = ConcurrentHashMap<Surface, SurfaceEncoder>()

    /**
     * A frame presented on [surface] at [ns]: if it is an encoder's input, one sample of what the camera shows, the
     * sensor's frame turned upright (90 degrees clockwise, as the app turns its analysis frames) by CameraX's processor.
     */
    fun present(surface: Surface, ns: Long) {
        val codec = inputs[surface] ?: return
        val f = codec.format()
        val w = f.getInteger(MediaFormat.KEY_WIDTH)
        val h = f.getInteger(MediaFormat.KEY_HEIGHT)
        val s = DeviceCamera.scene(h, w)
        val y = ByteArray(w * h) { i -> s[(w - 1 - i % w) * h + i / w] }
        codec.queue(y, ns / 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME)
    }

    /** The recorded clips, by data source: each one's frame size and sample times; the frames stay in its file. */
    internal val clips = ConcurrentHashMap<DataSource, Clip>()

    /**
     * Registers the clip [file] holds, its samples (luminance, [w] x [h] each) at [times] (us), with the retriever:
     * its size, length and 30 fps as metadata, and the clip, whose frames ClipRetriever reads from the file.
     */
    internal fun register(file: File, w: Int, h: Int, times: List<Long>) {
        val src = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$w")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$h")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_DURATION, "${(times.last() - times.first()) / 1000}")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "30.0")
        clips[src] = Clip(file, w, h, times.map { it - times.first() })
    }

    internal class Clip(val file: File, val w: Int, val h: Int, val times: List<Long>) {
        /** The frame at [us], as a player shows it: the latest sample by then, read from the file. */
        fun frameAt(us: Long): Bitmap {
            val y = ByteArray(w * h)
            RandomAccessFile(file, "r").use { it.seek(times.indexOfLast { t -> t <= us }.coerceAtLeast(0).toLong() * y.size); it.readFully(y) }
            val px = IntArray(w * h) { val v = y[it].toInt() and 0xFF; (0xFF shl 24) or (v shl 16) or (v shl 8) or v }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
        }
    }
}

/** The retriever: Robolectric's, which keeps a clip's metadata; a recorded clip's frames are read from its file when asked for. */
@Implements(MediaMetadataRetriever::class)
class ClipRetriever : ShadowMediaMetadataRetriever() {
    private var clip: VideoEncoder.Clip? = null

    override fun setDataSource(dataSource: DataSource) {
        super.setDataSource(dataSource)
        clip = VideoEncoder.clips[dataSource]
    }

    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = clip?.frameAt(timeUs) ?: super.getFrameAtTime(timeUs, option)
}

/** The encoder: Robolectric's codec (VideoCodecs' FrameCodec) fed from its persistent input surface. */
@Implements(MediaCodec::class)
class SurfaceEncoder : FrameCodec() {
    companion object {
        @JvmStatic @Implementation
        fun native_createPersistentInputSurface(): Surface = ReflectionHelpers.callConstructor(
            Class.forName("android.media.MediaCodec\$PersistentSurface").asSubclass(Surface::class.java))
    }

    @Implementation
    protected fun native_setInputSurface(surface: Surface) { VideoEncoder.inputs[surface] = this }

    @Implementation
    protected fun signalEndOfInputStream() = queue(ByteArray(0), 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)

    internal fun format(): MediaFormat = getInputFormat()

    /** Queues [bytes] into a free input buffer; with none free (all held downstream) the frame is dropped. */
    internal fun queue(bytes: ByteArray, us: Long, flags: Int) {
        val free = ReflectionHelpers.getField<MutableList<Int>>(this, "inputBuffersPendingQueuing")
        val i = free.firstOrNull() ?: return
        getBuffer(true, i)!!.apply { clear(); put(bytes) }
        native_queueInputBuffer(i, 0, bytes.size, us, flags)
    }
}

/** The muxer: keeps each video sample and, at stop, writes them to the file and registers the clip. */
@Implements(MediaMuxer::class)
class ClipMuxer {
    private lateinit var file: File
    private var format: MediaFormat? = null
    private val frames = mutableListOf<Pair<Long, ByteArray>>()

    @Implementation protected fun __constructor__(path: String, fmt: Int) { file = File(path) }
    @Implementation protected fun setOrientationHint(degrees: Int) {}
    @Implementation protected fun addTrack(f: MediaFormat): Int { format = f; return 0 }
    @Implementation protected fun start() {}
    @Implementation protected fun release() {}

    @Implementation
    protected fun writeSampleData(track: Int, buf: ByteBuffer, info: MediaCodec.BufferInfo) {
        val b = ByteArray(info.size)
        buf.duplicate().apply { position(info.offset) }.get(b)
        frames += info.presentationTimeUs to b
    }

    @Implementation
    protected fun stop() {
        file.outputStream().use { out -> frames.forEach { out.write(it.second) } }
        val f = format!!
        VideoEncoder.register(file, f.getInteger(MediaFormat.KEY_WIDTH), f.getInteger(MediaFormat.KEY_HEIGHT), frames.map { it.first })
    }
}

/** The camera's encoder profiles: 480p (also its highest and lowest) in H.264, 30 fps. */
@Implements(CamcorderProfile::class)
class EncoderProfilesOf {
    companion object {
        private val qualities = setOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_480P)

        @JvmStatic @Implementation
        fun hasProfile(cameraId: Int, quality: Int) = cameraId == 0 && quality in qualities

        @JvmStatic @Implementation
        fun getAll(cameraId: String, quality: Int): EncoderProfiles? {
            if (!hasProfile(cameraId.toInt(), quality)) return null
            val i = Int::class.java
            val video = ReflectionHelpers.callConstructor(EncoderProfiles.VideoProfile::class.java, from(i, MediaRecorder.VideoEncoder.H264),
                from(i, VideoEncoder.W), from(i, VideoEncoder.H), from(i, 30), from(i, 2_000_000), from(i, CodecProfileLevel.AVCProfileHigh))
            return ReflectionHelpers.callConstructor(EncoderProfiles::class.java, from(i, 60), from(i, MediaRecorder.OutputFormat.MPEG_4),
                from(Array<EncoderProfiles.VideoProfile>::class.java, arrayOf(video)),
                from(Array<EncoderProfiles.AudioProfile>::class.java, arrayOf()))
        }
    }
}
