package `fun`.harshit.keelgym.capture

import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Minimal GIF encoder: fixed 256-entry palette quantized 3-3-2 RGB, written as
 * each frame's local color table, with LZW codes over the palette indices.
 */
class GifWriter(private val out: OutputStream,
                val width: Int, val height: Int, loop: Int = 0) {
    private var frames = 0
    val frameCount: Int get() = frames

    init {
        out.write("GIF89a".toByteArray())
        le16(width); le16(height)
        out.write(0x70); out.write(0)   // no global color table
        out.write(0)
        // NETSCAPE application extension: loop count (0 = forever).
        out.write(byteArrayOf(0x21, 0xFF.toByte(), 0x0B))
        out.write("NETSCAPE2.0".toByteArray())
        out.write(byteArrayOf(0x03, 0x01)); le16(loop); out.write(0)
    }

    /** argb: packed width*height array; delayCs: delay in centiseconds. */
    fun addFrame(argb: IntArray, delayCs: Int) {
        require(argb.size == width * height) { "frame size does not match" }
        out.write(byteArrayOf(0x21, 0xF9.toByte(), 0x04, 0x00))
        le16(if (delayCs < 2) 2 else delayCs)
        out.write(0); out.write(0)      // transparent index, terminator
        out.write(0x2C); le16(0); le16(0); le16(width); le16(height)
        out.write(0x87)                 // local table, 256 entries
        out.write(PALETTE)
        val indices = ByteArray(argb.size) { index(argb[it]).toByte() }
        out.write(8)                    // LZW minimum code size
        val data = lzw(indices)
        var i = 0
        while (i < data.size) {
            val len = minOf(255, data.size - i)
            out.write(len); out.write(data, i, len)
            i += len
        }
        out.write(0)                    // block terminator
        frames++
    }

    fun finish() { out.write(0x3B); out.flush() }   // trailer

    /** GIF LZW with variable code width 9..12 and dictionary reset on full. */
    private fun lzw(pixels: ByteArray): ByteArray {
        val result = ByteArrayOutputStream(pixels.size / 4 + 16)
        var buf = 0; var nbits = 0
        fun put(code: Int, size: Int) {
            buf = buf or (code shl nbits); nbits += size
            while (nbits >= 8) { result.write(buf and 0xFF); buf = buf ushr 8; nbits -= 8 }
        }
        // Open-addressed dictionary over (prefixCode, byte) pairs — no per-pixel allocation.
        val hSz = 16411
        val keys = IntArray(hSz) { -1 }
        val hCodes = IntArray(hSz)
        var codeSize = 9; var next = 258
        put(256, codeSize)                       // clear code
        if (pixels.isEmpty()) { put(257, codeSize); if (nbits > 0) result.write(buf and 0xFF); return result.toByteArray() }
        var current = pixels[0].toInt() and 0xFF
        for (idx in 1 until pixels.size) {
            val byte = pixels[idx].toInt() and 0xFF
            val key = (current shl 8) or byte
            var h = (((key * 2654435761L) ushr 7).toInt() and 0x7FFFFFFF) % hSz
            var found = -1
            while (true) {
                val k = keys[h]
                if (k == -1) break
                if (k == key) { found = hCodes[h]; break }
                h = (h + 1) % hSz
            }
            if (found >= 0) { current = found; continue }
            put(current, codeSize)
            if (next >= (1 shl codeSize) && codeSize < 12) codeSize++
            if (next < 4096) { keys[h] = key; hCodes[h] = next; next++ }
            else {                                // dictionary full: clear and restart
                put(256, codeSize); keys.fill(-1)
                codeSize = 9; next = 258
            }
            current = byte
        }
        put(current, codeSize)
        // The decoder adds one dictionary entry after this code; if that crosses
        // a width boundary, our writer must already be at the wider width.
        put(257, if (next >= (1 shl codeSize) && codeSize < 12) codeSize + 1 else codeSize)
        if (nbits > 0) result.write(buf and 0xFF)
        return result.toByteArray()
    }

    private fun le16(v: Int) { out.write(v and 0xFF); out.write((v ushr 8) and 0xFF) }

    companion object {
        // 3-3-2 quantized RGB; bit layout 0bRRRGGGBB maps channels back out.
        private val PALETTE = ByteArray(768) {
            val i = it / 3
            val c = paletteColor(i)
            when (it % 3) {
                0 -> (c ushr 16).toByte()
                1 -> (c ushr 8).toByte()
                else -> c.toByte()
            }
        }

        fun index(argb: Int): Int =
            (((argb ushr 16) and 0xFF) ushr 5 shl 5) or
                (((argb ushr 8) and 0xFF) ushr 5 shl 2) or
                (((argb and 0xFF).ushr(6)))

        fun paletteColor(i: Int): Int {
            val r = ((i ushr 5) and 7) * 255 / 7
            val g = ((i ushr 2) and 7) * 255 / 7
            val b = (i and 3) * 255 / 3
            return (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
    }
}
