package `fun`.harshit.keelgym.bar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.core.content.FileProvider

import `fun`.harshit.keelgym.capture.GifPlan
import `fun`.harshit.keelgym.capture.GifWriter
import `fun`.harshit.keelgym.capture.KeyMoments
import `fun`.harshit.keelgym.capture.LayerContext
import `fun`.harshit.keelgym.capture.LayerDraw
import `fun`.harshit.keelgym.capture.LayerGeometry
import `fun`.harshit.keelgym.capture.LayerManifest
import `fun`.harshit.keelgym.capture.LayerZip
import `fun`.harshit.keelgym.capture.OraLayer
import `fun`.harshit.keelgym.capture.OraWriter
import `fun`.harshit.keelgym.capture.PsdLayer
import `fun`.harshit.keelgym.capture.PsdWriter

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Turns one capture into shareable media: a composite PNG, a key-moment filmstrip, an
 * animated GIF, and layered ZIP / ORA / PSD files. Composites go through [CaptureRender];
 * the layer-bearing formats use the shared [LayerGeometry] scene, one layer per scene
 * layer on top of the clean frame. Files are written to the cache's "share" folder.
 *
 * Returns null when a format isn't possible (e.g. GIF without exact frames).
 */
internal object CaptureShare {

    /** Pixel budget for the frame and each layer of the layer-bearing formats. */
    const val MAX_LAYER_PIXELS = 2_100_000

    /** A decoded, size-capped frame plus the shared layer scene for it. */
    class Prepared(val w: Int, val h: Int, val base: Bitmap, val layers: List<LayerDraw>, val t: Long?)

    /**
     * mkdirs is a no-op when the folder already exists.
     */
    private fun dir(ctx: Context): File = File(ctx.cacheDir, "share").apply { mkdirs() }

    /** Source frame time for the exact mode (else the first sample). */
    private fun momentOf(r: ShareRequest): Long? =
        if (r.frames.exact) r.timeMs else r.capture.samples.firstOrNull()?.tMs

    /** The capture frame at [t] (else at the first sample), scaled to [w]x[h]. */
    private fun base(r: ShareRequest, t: Long?, w: Int, h: Int): Bitmap? {
        // With no time and no samples, frame 0 is requested. The longer output side is passed with
        // the request.
        val src = r.frames.frameAt(t ?: r.capture.samples.firstOrNull()?.tMs ?: 0, maxOf(w, h))
        return src?.let { scaled(it, w, h) }
    }

    /**
     * No copy is made when the frame already has the target size.
     */
    private fun scaled(b: Bitmap, w: Int, h: Int): Bitmap =
        if (b.width != w || b.height != h) Bitmap.createScaledBitmap(b, w, h, true) else b

    private fun size(r: ShareRequest, maxPixels: Int, maxW: Int = Int.MAX_VALUE): Pair<Int, Int> {
        // Scale never exceeds 1, so frames are only shrunk. Example: 3840x2160 with a 2,100,000
        // budget gives s ≈ 0.503, so 1932x1087. Each side is kept at least 2.
        val s = min(1.0, min(sqrt(maxPixels / (r.fw.toDouble() * r.fh)), maxW.toDouble() / r.fw))
        return max(2, (r.fw * s).roundToInt()) to max(2, (r.fh * s).roundToInt())
    }

    private fun png(b: Bitmap): ByteArray =
        ByteArrayOutputStream().also { b.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /** Decoded frame + its resolved layer scene, shared by the three layer formats. */
    private fun prepare(r: ShareRequest): Prepared? {
        val t = momentOf(r)
        val (w, h) = size(r, MAX_LAYER_PIXELS)
        val base0 = base(r, t, w, h) ?: return null
        return Prepared(w, h, base0, LayerGeometry.build(r.lctx, r.wanted, t), t)
    }

    /** PNG of the composite at the request's moment. */
    fun compositePng(r: ShareRequest): File? {
        val t = momentOf(r)
        val (w, h) = size(r, 4_000_000)
        val base = base(r, t, w, h) ?: return null
        val out = CaptureRender.composite(
            base, LayerGeometry.build(r.lctx, r.wanted, t), r.opacity, r.fw, CaptureRender.colors(), r.caption
        )
        // Only the first 8 characters of the id are used, so sharing the same capture again
        // overwrites this file.
        return File(dir(r.ctx), "analysis-${r.capture.id.take(8)}.png").also {
            it.outputStream().use { os -> out.compress(Bitmap.CompressFormat.PNG, 100, os) }
        }
    }

    /**
     * One PNG strip of the capture's key moments (exact mode only).
     */
    fun filmstrip(r: ShareRequest): File? {
        if (!r.frames.exact) return null
        val moments = KeyMoments.pick(r.analysis, r.issues, r.capture)
        if (moments.isEmpty()) return null
        // Tiles are capped at 230,400 pixels and 640 px wide so the sheet stays small.
        val (w, h) = size(r, 480 * 480, 640)
        val colors = CaptureRender.colors()
        val tiles = moments.mapNotNull { m ->
            val base = base(r, m.tMs, w, h) ?: return@mapNotNull null
            val out = CaptureRender.composite(
                base, LayerGeometry.build(r.lctx, r.wanted, m.tMs), r.opacity, r.fw, colors, null
            )
            // The label sits 3% in from the left and 3% up from the bottom, sized at 7% of the
            // tile height. The shadow keeps it readable on light frames.
            Canvas(out).drawText(
                "${m.label}  ${"%.1f".format(m.tMs / 1000.0)} s", h * 0.03f, h * 0.97f,
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE; textSize = h * 0.07f
                    setShadowLayer(4f, 0f, 0f, Color.BLACK)
                }
            )
            out
        }
        if (tiles.isEmpty()) return null
        // At most two columns. Example: 5 tiles give 2 columns and 3 rows, with the last cell left
        // transparent.
        val cols = if (tiles.size > 2) 2 else tiles.size
        val rows = (tiles.size + cols - 1) / cols
        val sheetBmp = Bitmap.createBitmap(w * cols, h * rows, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(sheetBmp)
        tiles.forEachIndexed { i, t ->
            canvas.drawBitmap(t, (i % cols * w).toFloat(), (i / cols * h).toFloat(), null)
        }
        // Empty-geometry copies of the requested layers, composited once over the whole sheet with the caption.
        val strip = CaptureRender.composite(
            sheetBmp,
            LayerGeometry.build(LayerContext(r.capture, null), r.wanted, 0L).map { LayerDraw(it.spec, emptyList()) },
            emptyMap(), r.fw, colors, r.caption
        )
        return File(dir(r.ctx), "filmstrip-${r.capture.id.take(8)}.png").also {
            it.outputStream().use { os -> strip.compress(Bitmap.CompressFormat.PNG, 100, os) }
        }
    }

    /**
     * Animated GIF from [startMs] to [endMs] (by default the kept reps with 300 ms margins),
     * exact mode only. Steps through [GifPlan] plans while the output exceeds 8 MB.
     */
    fun gif(r: ShareRequest, startMs: Long?, endMs: Long?, progress: (Float) -> Unit, cancelled: () -> Boolean): File? {
        if (!r.frames.exact) return null
        // A missing analysis means no reps, so the range falls back to the sample span.
        val reps = r.analysis?.reps?.filter { it.classification != "discarded" } ?: emptyList()
        // Only the default start is clamped to the first sample. An explicit startMs is used as
        // given, and the end is never clamped.
        val from = startMs ?: (reps.firstOrNull()?.startMs?.minus(300)
            ?: r.capture.samples.firstOrNull()?.tMs ?: 0L).coerceAtLeast(r.capture.samples.firstOrNull()?.tMs ?: 0L)
        val to = endMs ?: reps.lastOrNull()?.endMs?.plus(300)
            ?: r.capture.samples.lastOrNull()?.tMs ?: from
        val colors = CaptureRender.colors()
        for ((planIndex, plan) in GifPlan.steps.withIndex()) {
            val (w, h) = size(r, Int.MAX_VALUE, plan.maxWidth)
            val times = GifPlan.frameTimes(from, to, plan.fps)
            val bytes = ByteArrayOutputStream(1 shl 20)
            val gif = GifWriter(bytes, w, h)
            var tooBig = false
            for ((i, t) in times.withIndex()) {
                // Cancelling writes no file and returns null even if frames were already encoded.
                if (cancelled()) return null
                val base = base(r, t, w, h) ?: return null
                val out = CaptureRender.composite(
                    base, LayerGeometry.build(r.lctx, r.wanted, t, true), r.opacity, r.fw, colors, null
                )
                // The delay is in hundredths of a second. Example: 12 fps gives 100/12 ≈ 8.
                gif.addFrame(CaptureRender.pixels(out), (100.0 / plan.fps).roundToInt())
                out.recycle()
                // Progress stops at 0.95, leaving the rest for finishing and writing the file.
                progress(min(1f, (i + 1f) / times.size * 0.95f))
                // Size is checked after every frame so an oversized plan is abandoned early rather
                // than fully encoded.
                if (bytes.size() > 8L * 1024 * 1024) {
                    // Retry with the next plan; on the last plan keep the frames written so far.
                    tooBig = planIndex < GifPlan.steps.lastIndex
                    break
                }
            }
            // An abandoned plan's partial bytes are dropped and the next plan starts from an empty
            // buffer.
            if (tooBig) continue
            gif.finish()
            return File(dir(r.ctx), "analysis-${r.capture.id.take(8)}.gif").also { it.writeBytes(bytes.toByteArray()) }
        }
        return null
    }

    /** ZIP of the frame and separate PNG layers plus the manifest. */
    fun layersZip(r: ShareRequest): File? {
        val p = prepare(r) ?: return null
        val colors = CaptureRender.colors()
        // Layer file numbering starts at 1 because the frame is stored separately.
        val layers = p.layers.mapIndexed { i, d ->
            LayerManifest.fileName(i + 1, d.spec.id) to png(CaptureRender.layerBitmap(d, p.w, p.h, r.fw, colors))
        }
        return File(dir(r.ctx), "layers-${r.capture.id.take(8)}.zip").also {
            it.outputStream().use { os ->
                LayerZip.write(os, png(p.base), layers, CaptureRender.manifest(p.w, p.h, p.layers, r.opacity, r.caption, "zip-of-png-layers"))
            }
        }
    }

    /** OpenRaster with editable real layers. */
    fun ora(r: ShareRequest): File? {
        val p = prepare(r) ?: return null
        val colors = CaptureRender.colors()
        val layers = ArrayList<OraLayer>()
        layers.add(OraLayer("Frame", png(p.base), true, 1f))
        // Layers follow the frame in scene order. A missing opacity defaults to 1.
        p.layers.forEach { layers.add(OraLayer(it.spec.label, png(CaptureRender.layerBitmap(it, p.w, p.h, r.fw, colors)), true, r.opacity[it.spec.id] ?: 1f)) }
        val composite = CaptureRender.composite(p.base, p.layers, r.opacity, r.fw, colors, null)
        // The thumbnail's longest side is at most 256 and it is never upscaled. Example: 1932x1087
        // becomes 256x144.
        val scale = min(1.0, 256.0 / max(p.w, p.h))
        val thumb = Bitmap.createScaledBitmap(composite, max(1, (p.w * scale).roundToInt()), max(1, (p.h * scale).roundToInt()), true)
        return File(dir(r.ctx), "layers-${r.capture.id.take(8)}.ora").also {
            it.outputStream().use { os -> OraWriter.write(os, p.w, p.h, layers, png(composite), png(thumb)) }
        }
    }

    /** Photoshop document with raw RGBA layers, rendered lazily (w*h*4 per layer). */
    fun psd(r: ShareRequest): File? {
        val p = prepare(r) ?: return null
        val colors = CaptureRender.colors()
        val layers = ArrayList<PsdLayer>()
        layers.add(PsdLayer("Frame", true, 255) { CaptureRender.pixels(p.base) })
        p.layers.forEach { d ->
            layers.add(
                PsdLayer(d.spec.label, true, ((r.opacity[d.spec.id] ?: 1f) * 255).roundToInt()) {
                    val b = CaptureRender.layerBitmap(d, p.w, p.h, r.fw, colors)
                    // The layer bitmap is recycled once its pixels have been read.
                    CaptureRender.pixels(b).also { b.recycle() }
                }
            )
        }
        val composite = CaptureRender.composite(p.base, p.layers, r.opacity, r.fw, colors, null)
        return File(dir(r.ctx), "layers-${r.capture.id.take(8)}.psd").also {
            it.outputStream().use { os ->
                PsdWriter.write(
                    os, p.w, p.h, layers,
                    CaptureRender.pixels(composite)
                )
            }
        }
    }

    /** Opens the Android share sheet for [f]; any failure is swallowed. */
    fun send(ctx: Context, f: File, mime: String, text: String) {
        runCatching {
            // The authority must match the FileProvider declared for "<package>.files", otherwise
            // getUriForFile throws.
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", f)
            ctx.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType(mime)
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .putExtra(Intent.EXTRA_TEXT, text)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                    "Share"
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
