package `fun`.harshit.keelgym.capture

import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes a layer export (`manifest.json` + `frame.png` + one PNG per layer) as a ZIP to the given
 * stream. The archive is finished and flushed, but the stream is left open.
 */
object LayerZip {

    @Throws(IOException::class)
    fun write(
        out: OutputStream,
        framePng: ByteArray,
        layers: List<Pair<String, ByteArray>>,
        manifest: String,
    ) {
        // This wrapper is never closed, because closing it would also close the caller's stream.
        val zip = ZipOutputStream(out)
        zip.putNextEntry(ZipEntry("manifest.json"))
        zip.write(manifest.toByteArray(Charsets.UTF_8))
        zip.closeEntry()
        zip.putNextEntry(ZipEntry("frame.png"))
        zip.write(framePng)
        zip.closeEntry()
        for ((name, bytes) in layers) {
            // A repeated entry name makes putNextEntry throw a ZipException, which is an
            // IOException.
            zip.putNextEntry(ZipEntry(name))
            zip.write(bytes)
            zip.closeEntry()
        }
        // Finishing writes the ZIP central directory. Without it the archive is unreadable, even
        // though the stream stays open.
        zip.finish()
        zip.flush()
    }
}
