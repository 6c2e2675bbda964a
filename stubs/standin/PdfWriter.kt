/*
 * Stands in for the phone's PDF writer behind android.graphics.pdf.PdfDocument (native on a
 * device, and writing nothing under Robolectric): each page's canvas keeps the text drawn on it,
 * and writeTo hands the pages on to Apache PDFBox, which writes a real PDF of them.
 * Installed where the app runs here as a Robolectric shadow (AppTestRunner, Device.shadows).
 */
package standin

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfDocument::class)
class PdfWriter {
    private class TextCanvas : Canvas() {
        val lines = mutableListOf<Triple<String, Float, Float>>()
        var size = 11f

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            size = paint.textSize
            lines += Triple(text, x, y)
        }
    }

    private val pages = mutableListOf<PdfDocument.Page>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page =
        PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(TextCanvas(), info)

    @Implementation
    fun finishPage(page: PdfDocument.Page) { pages += page }

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.info }

    @Implementation
    fun writeTo(out: OutputStream) {
        val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
        PDDocument().use { doc ->
            for (p in pages) {
                val h = p.info.pageHeight.toFloat()
                val page = PDPage(PDRectangle(p.info.pageWidth.toFloat(), h)).also(doc::addPage)
                val c = p.canvas as TextCanvas
                PDPageContentStream(doc, page).use { s ->
                    for ((text, x, y) in c.lines) {
                        s.beginText()
                        s.setFont(font, c.size)
                        s.newLineAtOffset(x, h - y)
                        // Helvetica's encoding has Latin-1 only; anything else prints as '?'
                        s.showText(text.map { if (it.code in 32..126 || it.code in 160..255) it else '?' }.joinToString(""))
                        s.endText()
                    }
                }
            }
            doc.save(out)
        }
    }

    @Implementation
    fun close() {}
}
