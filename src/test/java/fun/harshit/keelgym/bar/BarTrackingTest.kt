/*
 * Runs the bar-tracking pipeline and the live analyzer on DiscVideo's synthetic plate frames. The
 * decoded clips come from DiscVideo.register, which serves the frames through Robolectric's
 * MediaMetadataRetriever. The first two tests compare BarPipeline's track against the plate's
 * known path, and then pass it to BarMath.analyze. The third builds camera frames by hand with
 * grayImage and feeds LiveAnalyzer's output into CameraMath.readiness.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.CameraMath
import `fun`.harshit.keelgym.logic.Lift
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarTrackingTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun trackingAMovingPlateGivesItsPathRepsAndMeanVelocity() {
        val uri = Uri.parse("content://test/three-reps.mp4")
        DiscVideo.register(ctx, uri, 6.0)
        val info = VideoDecoder.info(ctx, uri)!!
        assertEquals(320, info.width); assertEquals(6.0, info.durationSec, 1e-9)

        // The track is seeded with the plate's true centre and radius at time 0, so any error in
        // the samples comes from following the plate, not from finding it.
        val run = BarPipeline.run(ctx, uri, info, DiscVideo.X, DiscVideo.y(0.0), DiscVideo.R, 1.0, {}, { false })

        assertEquals("", run.message)
        // 6 s at 30 fps registers frames i = 0..180, since the frame at 0 s counts too, which
        // makes 181.
        assertEquals(181, run.frames)
        assertEquals(0, run.lost)
        for (s in run.samples) {
            assertEquals(DiscVideo.X, s.x, 1.5)
            assertEquals(DiscVideo.y(s.t), s.y, 1.5)
        }
        val a = BarMath.analyze(run.samples, DiscVideo.M_PER_PX)!!
        // DiscVideo.y has a period of 2 s, so 6 s holds three identical reps.
        assertEquals(3, a.reps.size)
        // 100 px = 0.94 m up in about a second
        for (m in a.metrics) {
            assertEquals(0.94, m.romM, 0.05)
            // Each rep covers about 0.94 m in about 1 s, which is why the mean velocity is
            // expected near 0.94 m/s.
            assertTrue("mean velocity ${m.mcv}", m.mcv in 0.85..1.2)
        }
        // All reps are identical, so the loss from the first rep to the last should be close to
        // zero.
        assertEquals(0.0, a.velocityLossPct, 5.0)
    }

    @Test
    fun aPlateThatLeavesThePictureEndsTheTrackWithTheCodesReason() {
        val uri = Uri.parse("content://test/plate-leaves.mp4")
        // After 1.5 s the frames are drawn with no plate at all, and the whole picture is wall.
        DiscVideo.register(ctx, uri, 4.0) { t -> if (t < 1.5) DiscVideo.X to DiscVideo.y(t) else null }
        val info = VideoDecoder.info(ctx, uri)!!

        val run = BarPipeline.run(ctx, uri, info, DiscVideo.X, DiscVideo.y(0.0), DiscVideo.R, 1.0, {}, { false })

        assertTrue(run.endedEarly)
        assertTrue(run.message, run.message.startsWith("Lost the plate at "))
        // the track keeps what was measured and ends on a measured point
        assertTrue(run.samples.last().ok)
        assertTrue(run.samples.last().t < 1.5)
    }

    @Test
    fun liveFramesTooDarkOrWithoutAPlateGetTheReadinessVerdict() {
        val rec = CameraGuide.rec(Lift.SQUAT)
        fun readiness(plate: Boolean, wall: Int): CameraMath.Readiness {
            var obs: LiveObs? = null
            val analyzer = LiveAnalyzer { obs = it }
            // plate = false passes a null centre, so every pixel gets the wall shade.
            analyzer.analyze(grayImage(if (plate) DiscVideo.X else null, wall))
            analyzer.release()
            val o = obs!!
            val c = o.plate
            // With no plate the circle's size and position go in as 0.0; the frame size, luma and
            // sharpness come from the analyzer's observation.
            return CameraMath.readiness(
                CameraMath.Tilt(0.0, 0.0, true), c != null, true, (c?.r ?: 0.0) * 2,
                c?.x ?: 0.0, c?.y ?: 0.0, o.w.toDouble(), o.h.toDouble(), o.luma, o.sharp, rec,
            )
        }

        // A wall of 25 is dark enough for both the no-plate headline and the too-dark blocker.
        val dark = readiness(plate = false, wall = 25)
        assertEquals("Plate not found: move so the plate end faces the camera", dark.headline)
        assertTrue(dark.blockers.any { it.text == "Too dark: add light" })

        val lit = readiness(plate = true, wall = 150)
        assertTrue(lit.hints.none { it.code == "no_plate" || it.code == "dark" })
    }

    /** A camera frame whose luma plane is the disc picture. */
    private fun grayImage(plateX: Double?, wall: Int): ImageProxy {
        // The plate sits at y(1.0) = 170, the bottom of its travel.
        val bmp = DiscVideo.frame(plateX, DiscVideo.y(1.0), wall)
        val w = bmp.width; val h = bmp.height
        val px = IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
        // The frames are gray with r = g = b, so the low byte of each ARGB pixel already equals
        // the luma.
        val luma = ByteBuffer.wrap(ByteArray(w * h) { (px[it] and 0xFF).toByte() })
        val plane = object : ImageProxy.PlaneProxy {
            // A row stride of w and a pixel stride of 1 describe a tightly packed plane of w × h
            // bytes, which matches how the buffer is filled.
            override fun getRowStride() = w
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = luma
        }
        val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, w, h)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = 35
            override fun getHeight() = h
            override fun getWidth() = w
            override fun getPlanes() = arrayOf(plane)
            override fun getImageInfo() = info
            override fun getImage() = null
        }
    }
}
