package `fun`.harshit.keelgym.data

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.ReportModel
import java.io.File
import java.time.Instant
import java.time.ZoneId

/**
 * Writes a [ReportModel] as an A4 PDF of text lines into the cache's "share" folder, which the
 * FileProvider serves. Weights are shown in lb when [lb] is set.
 */
object PdfReport {
    fun write(ctx: Context, m: ReportModel, lb: Boolean): File {
        val unit = if (lb) "lb" else "kg"
        fun w(kg: Double) = Calc.fmt(if (lb) Calc.kgToLb(kg) else kg) + " " + unit
        val lines = mutableListOf(
            "Training summary, ${m.from} to ${m.to} (${m.weeks} weeks)",
            "",
            "Workouts: ${m.workouts} (%.1f per week)".format(m.perWeek),
            "Sets: ${m.sets}",
            "Volume: ${w(m.volumeKg)}",
            "Average duration: ${m.avgMinutes} min",
        )
        if (m.topLifts.isNotEmpty()) {
            lines += listOf("", "Top lifts")
            m.topLifts.forEach { lines += "${it.name}: best ${w(it.bestWeightKg)}, e1RM ${w(it.bestE1rmKg)}, ${it.sessions} sessions" }
        }
        if (m.weightDelta != null || m.measures.isNotEmpty()) {
            lines += listOf("", "Body")
            m.weightDelta?.let { lines += "Weight change: ${w(it)}" }
            m.measures.forEach { (name, v, at) -> lines += "$name: ${Calc.fmt(v)} (${day(at)})" }
        }
        if (m.barSets > 0) {
            lines += listOf("", "Bar speed", "Tracked sets: ${m.barSets}")
            m.bestBarSpeed?.let { lines += "Fastest rep: %.2f m/s".format(it) }
        }
        m.labs?.let { labs ->
            lines += listOf("", "Bloodwork")
            labs.forEach {
                val range = if (it.low != null || it.high != null) " (${it.low?.let(Calc::fmt) ?: ""}-${it.high?.let(Calc::fmt) ?: ""})" else ""
                lines += "${day(it.at)} ${it.marker}: ${Calc.fmt(it.value)} ${it.unit}$range"
            }
        }

        val doc = PdfDocument()
        val paint = Paint().apply { textSize = 11f; isAntiAlias = true }
        val perPage = 60
        lines.chunked(perPage).forEachIndexed { i, chunk ->
            val page = doc.startPage(PdfDocument.PageInfo.Builder(595, 842, i + 1).create())
            chunk.forEachIndexed { n, s -> page.canvas.drawText(s, 48f, 60f + n * 12f, paint) }
            doc.finishPage(page)
        }
        val file = File(File(ctx.cacheDir, "share").apply { mkdirs() }, "summary-${m.to}.pdf")
        file.outputStream().use { doc.writeTo(it) }
        doc.close()
        return file
    }

    private fun day(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()
}
