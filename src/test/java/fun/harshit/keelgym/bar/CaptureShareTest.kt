/*
 * Checks each share export that CaptureShare writes from a stored capture: the composite PNG, the
 * filmstrip, the GIF, the layers zip, the OpenRaster file and the PSD. request builds the capture
 * and its analysis with CaptureFlow.ensure over a perfect 2.2 s track, then wraps them in a
 * ShareRequest with every layer in Layers.ORDER switched on. The frames come from a frame source
 * chosen by each test. Every output is opened with a standard reader such as ImageIO,
 * ZipInputStream or DataInputStream.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.capture.IssueFlag
import `fun`.harshit.keelgym.capture.Layers
import `fun`.harshit.keelgym.capture.ReferenceOverlay
import `fun`.harshit.keelgym.logic.BarMath
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.DataInputStream
import java.io.File
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureShareTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    private fun request(frames: FrameSource): ShareRequest {
        val samples = DiscVideo.samples(2.2)
        // ensure returns the capture and its analysis as a pair; the !! fails the test if it
        // returns null.
        val (cap, ana) = CaptureFlow.ensure(ctx, "share-1", "set-1", samples, DiscVideo.W, DiscVideo.H, 450.0,
            DiscVideo.M_PER_PX, emptyList(), 1.0, "side", 30.0, BarMath.analyze(samples, DiscVideo.M_PER_PX), 0.5, 1_000L)!!
        return ShareRequest(ctx, cap, ana, listOf(IssueFlag(1500, 1, "Bar drifted forward")), "3 x 5 at 100 kg",
            ReferenceOverlay("v1", DiscVideo.X, 70.0, 170.0), frames, Layers.ORDER.map { it.id }.toSet(),
            emptyMap(), CaptionInfo("Squat", "100 kg", 1, "Good"), null)
    }

    private fun entries(f: File): List<Pair<String, ByteArray>> = ZipInputStream(f.inputStream()).use { z ->
        generateSequence { z.nextEntry }.map { it.name to z.readBytes() }.toList()
    }

    @Test
    fun eachShareFormatIsWrittenAndOpensInAStandardReader() {
        val uri = Uri.parse("content://test/share.mp4")
        // The share formats request frames at whole milliseconds, so the clip is registered with a
        // frame for every ms of its 2.2 s.
        DiscVideo.registerEveryMs(ctx, uri, 2.2)
        val r = request(VideoFrames(ctx, uri, 1))
        val layerCount = Layers.ORDER.size

        val png = ImageIO.read(CaptureShare.compositePng(r)!!)
        assertEquals(DiscVideo.W, png.width)
        assertTrue(png.height > DiscVideo.H) // the caption strip below the frame

        assertTrue(ImageIO.read(CaptureShare.filmstrip(r)!!).width > 0)

        val gif = CaptureShare.gif(r, null, null, {}, { false })!!
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(gif)
        val n = reader.getNumImages(true)
        // A 2.2 s clip should give well over 20 frames; fewer would mean frames were dropped or
        // not found.
        assertTrue("$n frames", n > 20)
        val last = reader.read(n - 1)
        assertEquals(DiscVideo.W to DiscVideo.H, last.width to last.height)
        assertEquals(150.0, ((last.getRGB(300, 230) shr 16) and 0xFF).toDouble(), 12.0) // the wall, through the 3-3-2 palette

        val zip = entries(CaptureShare.layersZip(r)!!)
        assertEquals(listOf("manifest.json", "frame.png"), zip.take(2).map { it.first })
        assertEquals(2 + layerCount, zip.size)
        // Every entry after the manifest, meaning the frame and each layer, must decode as an
        // image.
        zip.drop(1).forEach { (name, bytes) -> assertTrue(name, ImageIO.read(bytes.inputStream()) != null) }

        val ora = entries(CaptureShare.ora(r)!!)
        // The OpenRaster file must begin with a mimetype entry holding exactly "image/openraster".
        assertEquals("mimetype" to "image/openraster", ora[0].first to String(ora[0].second))
        assertTrue(String(ora.first { it.first == "stack.xml" }.second).contains("<layer name=\"Frame\""))
        // One data/layer entry for the frame plus one for each layer.
        assertEquals(1 + layerCount, ora.count { it.first.startsWith("data/layer") })
        assertTrue(ImageIO.read(ora.first { it.first == "mergedimage.png" }.second.inputStream()) != null)

        // Reads the PSD header fields in order: signature, version, 6 reserved bytes, channel
        // count, height, width, depth and colour mode. Then come the two empty sections, two
        // lengths that are skipped, and the layer count.
        DataInputStream(CaptureShare.psd(r)!!.inputStream()).use { d ->
            assertArrayEquals("8BPS".toByteArray(), ByteArray(4).also { d.readFully(it) })
            assertEquals(1, d.readShort().toInt())
            d.skipBytes(6)
            assertEquals(3, d.readShort().toInt())
            assertEquals(DiscVideo.H, d.readInt()); assertEquals(DiscVideo.W, d.readInt())
            assertEquals(8, d.readShort().toInt()); assertEquals(3, d.readShort().toInt())
            assertEquals(0, d.readInt()); assertEquals(0, d.readInt())
            d.readInt(); d.readInt()
            // The layer count is again the frame plus one per layer in Layers.ORDER.
            assertEquals(1 + layerCount, d.readShort().toInt())
        }
    }

    @Test
    fun aStillFrameGivesNoGifOrFilmstrip() {
        // A single still bitmap has no motion to animate, so the GIF and the filmstrip are
        // expected to be null while the composite PNG is still written.
        val r = request(StillFrame(DiscVideo.frame(DiscVideo.X, DiscVideo.y(0.0))))
        assertNull(CaptureShare.gif(r, null, null, {}, { false }))
        assertNull(CaptureShare.filmstrip(r))
        assertTrue(CaptureShare.compositePng(r)!!.exists())
    }
}
