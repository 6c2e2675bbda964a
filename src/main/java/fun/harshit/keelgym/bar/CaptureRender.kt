/*
 * Draws capture overlays onto Android bitmaps. composite copies a base image, draws each layer's
 * primitives scaled from frame coordinates to bitmap pixels, then optionally adds a caption strip
 * below. layerBitmap renders one layer alone through the same drawPrims path. Colours come from
 * the theme token map built by colors(), with white used for unknown tokens. manifest describes
 * the same layers, opacities, theme colours and caption fields through LayerManifest, and pixels
 * reads a bitmap back as ARGB ints.
 */
package `fun`.harshit.keelgym.bar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.toArgb
import `fun`.harshit.keelgym.capture.LayerDraw
import `fun`.harshit.keelgym.capture.LayerManifest
import `fun`.harshit.keelgym.capture.PDot
import `fun`.harshit.keelgym.capture.PLine
import `fun`.harshit.keelgym.capture.PText
import `fun`.harshit.keelgym.capture.Prim
import app.ui.ThemeParser

internal object CaptureRender {

    /**
     * Resolves the current theme's colour tokens to ARGB ints. "series2" is the
     * theme's second series colour, falling back to the accent when there is none.
     */
    fun colors(): Map<String, Int> = mapOf(
        "accent" to ThemeParser.currentTheme().accent.toArgb(),
        "ink" to ThemeParser.currentTheme().ink.toArgb(),
        "warn" to ThemeParser.currentTheme().warn.toArgb(),
        "info" to ThemeParser.currentTheme().info.toArgb(),
        "series2" to (ThemeParser.currentTheme().series.getOrNull(1) ?: ThemeParser.currentTheme().accent).toArgb(),
        "ok" to ThemeParser.currentTheme().ok.toArgb(),
        "bad" to ThemeParser.currentTheme().bad.toArgb(),
    )

    /**
     * Draws every layer over the base bitmap and, when a caption is given, appends
     * a caption strip below it.
     */
    fun composite(
        base: Bitmap,
        layers: List<LayerDraw>,
        opacity: Map<String, Float>,
        frameW: Int,
        colors: Map<String, Int>,
        caption: CaptionInfo?,
    ): Bitmap {
        // The strip is 16% of the base width but never under 120px: width 1080 gives 172, width
        // 500 gives 80, which is raised to 120.
        val stripH = if (caption == null) 0 else (base.width * 0.16f).toInt().coerceAtLeast(120)
        // The output is taller than the base by the strip height, so the strip sits below the
        // image instead of covering it.
        val out = Bitmap.createBitmap(base.width, base.height + stripH, Bitmap.Config.ARGB_8888)
        val c = Canvas(out)
        c.drawBitmap(base, 0f, 0f, null)
        // Layers are drawn in list order, so later layers paint over earlier ones. A layer missing
        // from the opacity map is fully opaque.
        for (d in layers) {
            drawPrims(
                c, d.prims, colors[d.spec.colorToken] ?: Color.WHITE,
                colors, frameW, base.width, opacity[d.spec.id] ?: 1f,
            )
        }
        // The strip is drawn after the layers, so its background covers any primitive that extends
        // past the base image's bottom edge.
        if (caption != null) drawStrip(c, base.width, base.height, stripH, layers, caption, colors)
        return out
    }

    fun drawPrims(
        c: Canvas,
        prims: List<Prim>,
        layerColor: Int,
        colors: Map<String, Int>,
        frameW: Int,
        bitmapW: Int,
        opacity: Float,
    ) {
        // k converts frame coordinates to bitmap pixels, and frameW is clamped to 1 so a zero
        // width cannot divide by zero. A 720-wide frame on a 1080-wide bitmap gives k = 1.5.
        val k = bitmapW.toFloat() / frameW.coerceAtLeast(1)
        // Sizes are fractions of the frame width, so frac * s * k equals frac * bitmapW. For
        // example, 0.005 * 720 * 1.5 gives 5.4px.
        val s = frameW.toFloat()
        // Opacity is clamped to 0..1 and mapped to an alpha of 0..255, so 0.5 gives 127.
        val alpha = (opacity.coerceIn(0f, 1f) * 255).toInt()
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        val fillP = Paint(Paint.ANTI_ALIAS_FLAG)
        val labelP = Paint(Paint.ANTI_ALIAS_FLAG)
        // Dark backing box behind text labels, faded with the layer opacity.
        val labelScrim = Paint().apply {
            // At full opacity the scrim alpha is 150 of 255.
            color = Color.argb((150 * opacity).toInt(), 0, 0, 0)
        }
        for (p in prims) {
            // A primitive's tone overrides the layer colour only when the tone is in the map. The
            // RGB bits are kept and the alpha byte is replaced by the layer alpha.
            val col = (p.tone?.let { colors[it] } ?: layerColor) and 0x00FFFFFF or (alpha shl 24)
            when (p) {
                is PLine -> if (p.pts.size >= 2) {
                    // This branch runs only for lines with at least two points, and the stroke is
                    // at least 2px wide.
                    line.color = col; line.strokeWidth = (p.widthFrac * s * k).toFloat().coerceAtLeast(2f)
                    // Dashes are 3 stroke widths on and 2.5 off. pathEffect is reset to null
                    // otherwise because the Paint is reused across primitives.
                    line.pathEffect = if (p.dashed) DashPathEffect(
                        floatArrayOf(line.strokeWidth * 3f, line.strokeWidth * 2.5f), 0f
                    ) else null
                    val path = Path()
                    path.moveTo((p.pts[0].first * k).toFloat(), (p.pts[0].second * k).toFloat())
                    for (i in 1 until p.pts.size) {
                        path.lineTo((p.pts[i].first * k).toFloat(), (p.pts[i].second * k).toFloat())
                    }
                    c.drawPath(path, line)
                }
                is PDot -> {
                    // Dots have a radius of at least 3px. Rings use a stroke of 30% of the radius,
                    // at least 2px.
                    val r = (p.rFrac * s * k).toFloat().coerceAtLeast(3f)
                    if (p.filled) {
                        fillP.color = col
                        c.drawCircle((p.x * k).toFloat(), (p.y * k).toFloat(), r, fillP)
                    } else {
                        line.color = col; line.strokeWidth = (r * 0.3f).coerceAtLeast(2f)
                        line.pathEffect = if (p.dashed) DashPathEffect(
                            floatArrayOf(r * 0.6f, r * 0.5f), 0f
                        ) else null
                        c.drawCircle((p.x * k).toFloat(), (p.y * k).toFloat(), r, line)
                    }
                }
                is PText -> {
                    labelP.color = col
                    // Text is at least 10px tall.
                    labelP.textSize = (p.sizeFrac * s * k).toFloat().coerceAtLeast(10f)
                    val x = (p.x * k).toFloat(); val y = (p.y * k).toFloat()
                    val w = labelP.measureText(p.text)
                    val pad = labelP.textSize * 0.25f
                    // The box spans one text size above the baseline, as a rough ascent, and a
                    // quarter of the text size as padding on the other sides.
                    c.drawRect(x - pad, y - labelP.textSize, x + w + pad, y + pad, labelScrim)
                    c.drawText(p.text, x, y, labelP)
                }
            }
        }
    }

    private fun drawStrip(
        c: Canvas, w: Int, y0: Int, h: Int,
        layers: List<LayerDraw>, cap: CaptionInfo, colors: Map<String, Int>,
    ) {
        // The strip starts at y0, the base height, and is filled with an opaque dark colour.
        c.drawRect(
            0f, y0.toFloat(), w.toFloat(), (y0 + h).toFloat(),
            Paint().apply { color = 0xFF121216.toInt() },
        )
        val title = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Title and meta sizes scale with the strip height. With h = 172, the title is about
            // 29px and meta about 21.5px.
            color = Color.WHITE; textSize = h * 0.17f
        }
        val meta = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFBEBEC8.toInt(); textSize = h * 0.125f
        }
        val pad = h * 0.12f
        // Blank parts are dropped before joining. The reps part always contains " reps", so it is
        // never dropped.
        c.drawText(listOf(cap.exercise, cap.load, "${cap.reps} reps").filter { it.isNotBlank() }.joinToString(" · "), pad, y0 + pad + title.textSize, title)
        // Each following line's baseline moves down by half a pad plus the previous text size.
        c.drawText("Tracking quality: ${cap.trackingQuality} · heuristic estimate", pad, y0 + pad * 1.5f + title.textSize + meta.textSize, meta)
        c.drawText(cap.note, pad, y0 + pad * 2f + title.textSize + meta.textSize * 2f, meta)
        // Layer legend: a colour chip and label per layer, stopping near the right edge.
        var lx = pad; val ly = y0 + h - pad * 0.9f
        val chip = Paint(Paint.ANTI_ALIAS_FLAG)
        for (d in layers) {
            chip.color = colors[d.spec.colorToken] ?: Color.WHITE
            c.drawRect(lx, ly - meta.textSize * 0.85f, lx + meta.textSize * 0.85f, ly, chip)
            c.drawText(d.spec.label, lx + meta.textSize * 1.1f, ly - meta.textSize * 0.1f, meta)
            // The advance is the chip plus gap, the label width and a pad. The edge check runs
            // after drawing, so the last drawn entry may reach past w - 4·pad.
            lx += meta.textSize * 1.1f + meta.measureText(d.spec.label) + pad
            if (lx > w - pad * 4) break
        }
    }

    /**
     * Renders a single layer's primitives onto a transparent bitmap of the given
     * size, at full opacity, using the same [drawPrims] path.
     */
    fun layerBitmap(d: LayerDraw, w: Int, h: Int, frameW: Int, colors: Map<String, Int>): Bitmap {
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Coordinates scale against w, the requested bitmap width, not the base image.
        drawPrims(Canvas(out), d.prims, colors[d.spec.colorToken] ?: Color.WHITE, colors, frameW, w, 1f)
        return out
    }

    /**
     * A null caption yields null for every caption key. The colours are read fresh from the
     * current theme.
     */
    fun manifest(
        w: Int, h: Int, layers: List<LayerDraw>, opacity: Map<String, Float>,
        caption: CaptionInfo?, format: String,
    ): String = LayerManifest.build(
        w, h, layers.map { it.spec }, opacity, colors(),
        mapOf(
            "exercise" to caption?.exercise,
            "load" to caption?.load,
            "reps" to caption?.reps?.toString(),
            "trackingQuality" to caption?.trackingQuality,
            "note" to caption?.note,
        ),
        format,
    )

    /** Returns the bitmap's ARGB pixels, row by row. */
    fun pixels(b: Bitmap): IntArray = IntArray(b.width * b.height).also {
        // The stride is b.width, so rows are packed back to back with no padding.
        b.getPixels(it, 0, b.width, 0, 0, b.width, b.height)
    }
}
