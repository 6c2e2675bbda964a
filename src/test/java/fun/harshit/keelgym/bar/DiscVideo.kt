package `fun`.harshit.keelgym.bar

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import `fun`.harshit.keelgym.logic.BarMath
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.util.Optional
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToLong

/**
 * A clip of a plate seen end-on: a dark disc with a light hub on a gray wall, moving up and down
 * one rep every 2 s (the top at 0 s). The device's decoder is stood in by Robolectric's
 * MediaMetadataRetriever, which serves these frames for the clip's data source (and, through it,
 * the video codecs' stand-in, stubs/standin/VideoCodecs.kt).
 */
internal object DiscVideo {
    const val W = 320
    const val H = 240
    const val R = 24.0
    const val FPS = 30.0
    const val X = 160.0

    /** Plate diameter 450 mm over 48 px. */
    const val M_PER_PX = 0.45 / 48

    /** Plate centre height in pixels at [t] s: 70 at the top, 170 at the bottom. */
    fun y(t: Double) = 120 - 50 * cos(PI * t)

    /** The gray at [d] px from the plate's centre: the light hub, the dark disc, else the wall. */
    fun shade(d: Double, wall: Int = 150) = when { d < 6 -> 230; d <= R -> 40; else -> wall }

    fun frame(cx: Double?, cy: Double, wall: Int = 150): Bitmap {
        val px = IntArray(W * H) { i ->
            val d = if (cx == null) Double.MAX_VALUE else hypot(i % W - cx, i / W - cy)
            val v = shade(d, wall)
            (0xFF shl 24) or (v shl 16) or (v shl 8) or v
        }
        return Bitmap.createBitmap(px, W, H, Bitmap.Config.ARGB_8888)
    }

    /** Registers [seconds] of frames at 30 fps; [plate] says where the plate is at a time, if in view. */
    fun register(ctx: Context, uri: Uri, seconds: Double, plate: (Double) -> Pair<Double, Double>? = { X to y(it) }) {
        val src = DataSource.toDataSource(ctx, uri)
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$W")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$H")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_DURATION, "${(seconds * 1000).toLong()}")
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "$FPS")
        var i = 0
        while (i / FPS <= seconds + 1e-9) {
            val t = i / FPS
            val p = plate(t)
            ShadowMediaMetadataRetriever.addFrame(ctx, uri, (i * 1e6 / FPS).roundToLong(), frame(p?.first, p?.second ?: 0.0))
            i++
        }
    }

    /** Also serves a frame at every whole millisecond, as the share formats ask for. */
    fun registerEveryMs(ctx: Context, uri: Uri, seconds: Double) {
        register(ctx, uri, seconds)
        // One bitmap per whole-pixel height keeps this small; the retriever hands out copies.
        val byY = HashMap<Long, Bitmap>()
        for (ms in 0..(seconds * 1000).toLong()) {
            val cy = y(ms / 1000.0).roundToLong()
            ShadowMediaMetadataRetriever.addFrame(ctx, uri, ms * 1000, byY.getOrPut(cy) { frame(X, cy.toDouble()) })
        }
    }

    /** The 33 landmarks of a lifter seen from the side who never stands fully up: knees stay near 143 degrees. */
    fun squatter(): List<NormalizedLandmark> {
        val joints = mapOf(0 to (0.52 to 0.22), 7 to (0.5 to 0.22), 11 to (0.5 to 0.3), 13 to (0.53 to 0.4),
            15 to (0.55 to 0.48), 23 to (0.5 to 0.5), 25 to (0.55 to 0.65), 27 to (0.5 to 0.8),
            29 to (0.48 to 0.82), 31 to (0.56 to 0.82))
        return List(33) { i ->
            val (x, y) = joints[i] ?: joints[i - 1] ?: (0.5 to 0.5)
            NormalizedLandmark.create(x.toFloat(), y.toFloat(), Optional.of(if (i in joints || i - 1 in joints) 0.9f else 0.2f))
        }
    }

    /** The bar track a perfect tracker would give for [seconds] of the clip. */
    fun samples(seconds: Double): List<BarMath.Sample> =
        (0..(seconds * FPS).toInt()).map { i -> BarMath.Sample(i / FPS, X, y(i / FPS), true) }
}
