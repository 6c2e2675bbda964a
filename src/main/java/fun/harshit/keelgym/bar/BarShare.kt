/*
 * Draws a session's bar path onto a video frame and shares the picture as a PNG. renderTrace
 * scales the flat point list from tracking-frame pixels to the bitmap's width, then draws the
 * whole path thinly and each rep segment thicker on top. shareTrace saves that picture in the
 * cache, exposes it through a FileProvider and opens the system share chooser.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.BarSession
import java.io.File

object BarShare {

    /**
     * path holds points flat as x0, y0, x1, y1 and so on, so point k sits at indexes 2k and 2k+1.
     */
    private fun renderTracePx(session: BarSession, f: Float, k: Int): Float = session.path[2 * k].toFloat() * f

    private fun renderTracePy(session: BarSession, f: Float, k: Int): Float = session.path[2 * k + 1].toFloat() * f

    fun renderTrace(frame: Bitmap, b: BarSession): Bitmap {
        val bmp = frame.copy(Bitmap.Config.ARGB_8888, true)
        // Fewer than four numbers means fewer than two points, so there is no line to draw and the
        // plain copy is returned.
        if (b.frameW <= 0 || b.path.size < 4) return bmp
        // A single factor scales both axes, which assumes the bitmap keeps the tracking frame's
        // aspect ratio.
        val f = bmp.width.toFloat() / b.frameW
        val c = Canvas(bmp)
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ThemeParser.currentTheme().pathColor.toArgb(); alpha = 160
            // Stroke widths follow the bitmap width, so lines look alike at any resolution.
            style = Paint.Style.STROKE; strokeWidth = bmp.width / 300f; strokeCap = Paint.Cap.ROUND
        }
        val rep = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ThemeParser.currentTheme().repColor.toArgb()
            style = Paint.Style.STROKE; strokeWidth = bmp.width / 180f; strokeCap = Paint.Cap.ROUND
        }
        val p = b.path.size / 2
        c.drawPath(Path().apply { moveTo(renderTracePx(b, f, 0), renderTracePy(b, f, 0)); for (i in 1 until p) lineTo(renderTracePx(b, f, i), renderTracePy(b, f, i)) }, line)
        // Rep ranges are stored flat as start/end point index pairs.
        for (rg in b.repRanges.chunked(2)) {
            // Skips a leftover lone index, empty or reversed ranges, and ends past the last point.
            if (rg.size != 2 || rg[1] <= rg[0] || rg[1] >= p) continue
            c.drawPath(Path().apply { moveTo(renderTracePx(b, f, rg[0]), renderTracePy(b, f, rg[0])); for (i in rg[0] + 1..rg[1]) lineTo(renderTracePx(b, f, i), renderTracePy(b, f, i)) }, rep)
        }
        return bmp
    }

    /**
     * Every failure, from writing the file to starting the chooser, is swallowed by runCatching,
     * so nothing reaches the caller.
     */
    fun shareTrace(ctx: Context, frame: Bitmap, b: BarSession) {
        runCatching {
            val dir = File(ctx.cacheDir, "share").apply { mkdirs() }
            val file = File(dir, "bar-path-${b.id.take(8)}.png")
            val bitmap = renderTrace(frame, b)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match a FileProvider that the app declares as packageName plus
            // ".files".
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", file)
            // The read grant lets the receiving app open the content URI, and NEW_TASK lets a
            // non-activity context start the chooser.
            ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, "Bar path, ${b.reps.size} reps, speeds approximate")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share picture")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
