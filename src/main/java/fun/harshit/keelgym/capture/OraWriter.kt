package `fun`.harshit.keelgym.capture

import java.io.OutputStream
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * OpenRaster (.ora) writer: a zip with the mimetype entry first and STORED, a stack.xml describing the
 * layers (last list entry = top of stack), per-layer PNGs, a flattened mergedimage.png, and a
 * thumbnail. Pure JVM — no Android deps.
 */
object OraWriter {

    /**
     * Escapes text for a double-quoted XML attribute. "&" is replaced first so the "&" in the
     * entities added later is not escaped again.
     */
    private fun xml(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    fun write(out: OutputStream, w: Int, h: Int, layers: List<OraLayer>, mergedPng: ByteArray, thumbPng: ByteArray) {
        val zip = ZipOutputStream(out)
        // mimetype FIRST and STORED (uncompressed)
        val mt = "image/openraster".toByteArray(Charsets.US_ASCII)
        val mtEntry = ZipEntry("mimetype").apply {
            // A STORED entry needs its size, compressed size and CRC set before putNextEntry, or
            // ZipOutputStream throws.
            method = ZipEntry.STORED; size = mt.size.toLong(); compressedSize = mt.size.toLong()
            val crc = CRC32(); crc.update(mt); this.crc = crc.value
        }
        zip.putNextEntry(mtEntry); zip.write(mt); zip.closeEntry()

        val xml = buildString {
            append("""<?xml version="1.0" encoding="UTF-8"?>""").append('\n')
            append("""<image version="0.0.3" w="$w" h="$h"><stack>""").append('\n')
            // The src index stays the list index, so it matches the data/layerNN.png names written
            // below.
            layers.indices.reversed().forEach { i ->          // reversed => list top(drawn last) first
                val L = layers[i]
                append("""  <layer name="${xml(L.name)}" src="data/layer${"%02d".format(i)}.png" """)
                // Locale.US keeps a dot as the decimal mark, and "%.2f" rounds, so 0.756 is
                // written as "0.76".
                append("""visibility="${if (L.visible) "visible" else "hidden"}" opacity="${"%.2f".format(Locale.US, L.opacity)}" x="0" y="0" composite-op="svg:src-over"/>""").append('\n')
            }
            append("""</stack></image>""").append('\n')
        }
        zip.putNextEntry(ZipEntry("stack.xml"))
        zip.write(xml.toByteArray(Charsets.UTF_8)); zip.closeEntry()

        layers.forEachIndexed { i, L ->
            zip.putNextEntry(ZipEntry("data/layer${"%02d".format(i)}.png"))
            zip.write(L.png); zip.closeEntry()
        }
        zip.putNextEntry(ZipEntry("mergedimage.png"))
        zip.write(mergedPng); zip.closeEntry()
        zip.putNextEntry(ZipEntry("Thumbnails/thumbnail.png"))
        zip.write(thumbPng); zip.closeEntry()
        // The stream is finished but not closed, so the caller still owns out.
        zip.finish(); zip.flush()
    }
}
