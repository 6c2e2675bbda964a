/*
 * Turns a video into a list of timed body poses. decodeRgb pulls the first video track through
 * MediaCodec, converts each decoded YUV image to an upright, downscaled RGBA bitmap with OpenCV,
 * and passes it to a callback. run supplies that callback, scores at most one frame per 45 ms with
 * MediaPipe's video-mode landmarker, and reports every failure as a PoseRun message instead of
 * throwing. The landmarker is closed on every exit path, and decoder state is torn down in
 * decodeRgb's finally block.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import `fun`.harshit.keelgym.logic.PoseFrame
import `fun`.harshit.keelgym.logic.Pt
import java.io.IOException
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Decodes a movement video with MediaCodec into upright RGB frames and runs
 * MediaPipe Pose (VIDEO mode, lite) on them.
 */
internal object PoseRunner {

    /**
     * Asset path given to setModelAssetPath; if the model cannot be started, run returns an empty
     * PoseRun carrying the error text.
     */
    private const val MODEL = "pose_landmarker_lite.task"

    /**
     * The result holds the frames where a full pose was found, the number of frames sent to
     * detection, a message that is empty on success, and the last frame's aspect ratio. Once
     * cancelled returns true, the run stops early and keeps what it has.
     */
    fun run(
        ctx: Context,
        uri: Uri,
        timeScale: Double,
        onProgress: (Float) -> Unit,
        durationSec: Double,
        cancelled: () -> Boolean,
    ): PoseRun {
        if (!BarPipeline.ensureOpenCv()) {
            return PoseRun(emptyList(), 0, "OpenCV could not be loaded on this phone.", 1.0)
        }
        val landmarker = try {
            PoseLandmarker.createFromOptions(
                ctx, PoseLandmarker.PoseLandmarkerOptions.builder()
                    .setBaseOptions(BaseOptions.builder().setModelAssetPath(MODEL).build())
                    .setRunningMode(RunningMode.VIDEO)
                    .setNumPoses(1)
                    .setMinPoseDetectionConfidence(0.5f)
                    .setMinPosePresenceConfidence(0.5f)
                    .setMinTrackingConfidence(0.5f)
                    .build(),
            )
        } catch (t: Throwable) {
            return PoseRun(emptyList(), 0,
                "The pose model could not be started: ${t.message ?: t.javaClass.simpleName}", 1.0)
        }

        // samples only receives frames with a detected pose, while decoded counts every frame
        // passed to detection, so decoded can exceed samples.size.
        val samples = ArrayList<PoseFrame>()
        var decoded = 0
        var lastTime = -1.0
        // seconds → ms for VIDEO mode. MediaPipe requires strictly increasing
        // timestamps, so a repeated one is bumped by 1 ms.
        var lastMs = -1L
        // Width ÷ height of the decoded frames; landmark x is scaled by it.
        var aspect = 1.0

        try {
            // decodeRgb calls this lambda synchronously for each frame, so the vars above change
            // in frame order, and the bitmap is only valid during the call.
            decodeRgb(ctx, uri, maxSide = 720) { tSec, bmp ->
            if (cancelled()) return@decodeRgb false
            // Detect on at most one frame per 45 ms of video time.
            if (lastTime >= 0 && tSec - lastTime < 0.045) return@decodeRgb true
            // Only frames that pass the throttle update lastTime. A frame earlier than the last
            // scored one gives a negative gap and is also skipped.
            lastTime = tSec
            var ms = (tSec * 1000).toLong()
            if (ms <= lastMs) ms = lastMs + 1
            lastMs = ms
            val w = bmp.width
            val h = bmp.height
            // This is recomputed for each scored frame, so the returned aspect comes from the last
            // one. For example, a 405×720 bitmap gives 0.5625.
            aspect = w.toDouble() / h
            decoded++
            val res = landmarker.detectForVideo(BitmapImageBuilder(bmp).build(), ms)
            val lm = res.landmarks()
            // Only the first pose is used, and all 33 pose landmarks are required. Frames with no
            // person add nothing to samples but still advance progress.
            if (lm.isNotEmpty() && lm[0].size >= 33) {
                // Each landmark becomes Pt(x × aspect, y, visibility), and a missing visibility
                // reads as 0. The stored time is tSec divided by timeScale floored at 0.05, so at
                // timeScale 0.5 a frame at 2 s is stored at 4 s.
                val p = lm[0]
                // Landmark x is normalised to the width; scale it into the same units as y.
                val frame = Array(33) { i ->
                    Pt(p[i].x() * aspect, p[i].y().toDouble(), p[i].visibility().orElse(0f).toDouble())
                }
                // Video time mapped back through timeScale.
                samples.add(PoseFrame(tSec / timeScale.coerceAtLeast(0.05), frame))
            }
            // Progress is the fraction of durationSec reached, clamped to 0..1. With no known
            // duration, no progress is reported.
            if (durationSec > 0) onProgress((tSec / durationSec).toFloat().coerceIn(0f, 1f))
            // Returning true keeps decoding; the false from the cancel check ends decodeRgb's
            // loop.
            true
            }
        } catch (t: Throwable) {
            // Frames scored before the failure are still returned.
            return PoseRun(samples, decoded,
                "Pose analysis stopped: ${t.message ?: t.javaClass.simpleName}", aspect)
        } finally {
            runCatching { landmarker.close() }
        }
        val message = if (samples.isEmpty()) "No person was found in the video." else ""
        return PoseRun(samples, decoded, message, aspect)
    }

    /**
     * Decodes the first video track of [uri] into upright RGBA bitmaps, downscaled
     * so that neither side exceeds [maxSide], and hands each one with its
     * presentation time in seconds to [onFrame]. Decoding stops when [onFrame]
     * returns false. The same bitmap is reused between frames.
     */
    @Throws(IOException::class)
    fun decodeRgb(ctx: Context, uri: Uri, maxSide: Int, onFrame: (Double, Bitmap) -> Boolean) {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null

        // Scratch mats for YUV → RGBA, rotation and downscaling; one reused bitmap.
        val yuv = Mat()
        val rgba = Mat()
        val rotated = Mat()
        val scratch = Mat()
        // Created on the first frame and replaced only when the output size changes, so a caller
        // that keeps the bitmap past onFrame must copy it.
        var frameBmp: Bitmap? = null
        try {
            extractor.setDataSource(ctx, uri, null)
            // Pick the first video track.
            var track = -1
            for (i in 0 until extractor.trackCount) {
                if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                    track = i; break
                }
            }
            if (track < 0) throw IllegalArgumentException("No video track in this file")
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)

            // Frames are turned upright by the container's rotation.
            val rotation = if (format.containsKey(MediaFormat.KEY_ROTATION))
                format.getInteger(MediaFormat.KEY_ROTATION) else 0
            // Requests flexible YUV 4:2:0 so that getOutputImage returns separate Y, U and V
            // planes for the packing below to read by stride.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
            codec.start()

            val info = MediaCodec.BufferInfo()
            var sawInputEof = false
            var sawOutputEof = false
            // Counts consecutive empty output polls after input EOF. Each poll waits up to 5 ms,
            // so 400 of them (about 2 s) end the loop even if no end-of-stream flag arrives.
            var waits = 0

            loop@ while (!sawOutputEof) {
                if (!sawInputEof) {
                    val ii = codec.dequeueInputBuffer(5_000L)
                    if (ii >= 0) {
                        val buf = codec.getInputBuffer(ii)!!
                        val size = extractor.readSampleData(buf, 0)
                        // A negative size means the extractor has run out of samples. The empty
                        // buffer flagged as end of stream tells the decoder to flush.
                        if (size < 0) {
                            codec.queueInputBuffer(ii, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sawInputEof = true
                        } else {
                            codec.queueInputBuffer(ii, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val oi = codec.dequeueOutputBuffer(info, 5_000L)
                // Other negative codes, such as a format change, are ignored, because frame size
                // is read from each image's crop.
                when {
                    oi >= 0 -> {
                        waits = 0
                        // The end-of-stream buffer can still carry a frame, so it is processed
                        // before the loop exits.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) sawOutputEof = true
                        var ok = true
                        if (info.size > 0) {
                            val img = codec.getOutputImage(oi)
                            if (img != null) {
                                val planes = img.planes
                                val crop = img.cropRect
                                // Width is rounded down to even and height to a multiple of 4, so
                                // U and V each fill whole rows of the I420 mat. For example, a
                                // 1080×1920 crop gives a 2880×1080 mat, with U starting at row
                                // 1920 and V at row 2400.
                                val srcW = crop.width() and 1.inv()
                                val srcH = crop.height() and 3.inv()
                                // Frames with an empty crop are skipped.
                                if (srcW > 0 && srcH > 0) {
                                // Pack the cropped Y plane, then U and V, into one I420 mat.
                                if (!yuv.rows().let { r -> r == srcH * 3 / 2 && yuv.cols() == srcW }) {
                                    yuv.create(srcH * 3 / 2, srcW, CvType.CV_8UC1)
                                }
                                val yPlane = planes[0]
                                val uPlane = planes[1]
                                val vPlane = planes[2]
                                val row = ByteArray(srcW)
                                for (y in 0 until srcH) {
                                    val yBuf = yPlane.buffer
                                    // The position is reset for each row because rowStride can
                                    // exceed the width, and the crop offset applies in both
                                    // directions.
                                    yBuf.position((crop.top + y) * yPlane.rowStride + crop.left * yPlane.pixelStride)
                                    if (yPlane.pixelStride == 1) {
                                        yBuf.get(row, 0, srcW)
                                    } else {
                                        // With a pixel stride above 1, a span covering srcW
                                        // samples is read and every pixelStride-th byte is kept.
                                        // For example, stride 2 and width 4 read 7 bytes and take
                                        // bytes 0, 2, 4 and 6.
                                        val rh = (srcW - 1) * yPlane.pixelStride + 1
                                        val tmp = ByteArray(rh)
                                        yBuf.get(tmp, 0, rh)
                                        for (x in 0 until srcW) row[x] = tmp[x * yPlane.pixelStride]
                                    }
                                    yuv.put(y, 0, row)
                                }
                                // U/V are gathered at the crop's chroma rect (top÷2, left÷2).
                                val cw = srcW / 2
                                val ch = srcH / 2
                                val uPacked = ByteArray(cw * ch)
                                val vPacked = ByteArray(cw * ch)
                                for (y in 0 until ch) {
                                    // Absolute indexed reads are used, so buffer positions don't
                                    // matter, and the same loop serves both planar and interleaved
                                    // chroma.
                                    val uRow = (crop.top / 2 + y) * uPlane.rowStride
                                    val uCol = crop.left / 2 * uPlane.pixelStride
                                    val vRow = (crop.top / 2 + y) * vPlane.rowStride
                                    val vCol = crop.left / 2 * vPlane.pixelStride
                                    for (x in 0 until cw) {
                                        uPacked[y * cw + x] = uPlane.buffer[uRow + uCol + x * uPlane.pixelStride]
                                        vPacked[y * cw + x] = vPlane.buffer[vRow + vCol + x * vPlane.pixelStride]
                                    }
                                }
                                yuv.put(srcH, 0, uPacked); yuv.put(srcH + ch / 2, 0, vPacked)
                                Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_I420)
                                val fromRgba = when (rotation) {
                                    90 -> { Core.rotate(rgba, rotated, Core.ROTATE_90_CLOCKWISE); rotated }
                                    180 -> { Core.rotate(rgba, rotated, Core.ROTATE_180); rotated }
                                    270 -> { Core.rotate(rgba, rotated, Core.ROTATE_90_COUNTERCLOCKWISE); rotated }
                                    else -> rgba
                                }
                                // Scales so the longer side equals maxSide and truncates both
                                // sides. For example, 1080×1920 with maxSide 720 gives s = 0.375
                                // and 405×720; smaller frames pass through unscaled.
                                val e = maxOf(fromRgba.cols(), fromRgba.rows())
                                val toBmp = if (e > maxSide) {
                                    val s = maxSide.toDouble() / e
                                    Imgproc.resize(fromRgba, scratch,
                                        Size((fromRgba.cols() * s).toInt().toDouble(), (fromRgba.rows() * s).toInt().toDouble()),
                                        0.0, 0.0, Imgproc.INTER_AREA)
                                    scratch
                                } else fromRgba
                                val bmp = frameBmp?.takeIf {
                                    it.width == toBmp.cols() && it.height == toBmp.rows()
                                } ?: Bitmap.createBitmap(toBmp.cols(), toBmp.rows(), Bitmap.Config.ARGB_8888).also { frameBmp = it }
                                Utils.matToBitmap(toBmp, bmp)
                                img.close()
                                ok = onFrame(info.presentationTimeUs / 1e6, bmp)
                                } else img.close()
                            }
                        }
                        // The buffer is released even when the frame was skipped or the callback
                        // asked to stop.
                        codec.releaseOutputBuffer(oi, false)
                        if (!ok) break@loop
                    }
                    oi == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        if (sawInputEof && ++waits > 400) break
                    }
                }
            }
        } finally {
            runCatching { codec?.stop() }
            runCatching { codec?.release() }
            runCatching { extractor.release() }
            yuv.release(); rgba.release(); rotated.release(); scratch.release()
        }
    }
}
