package `fun`.harshit.keelgym.capture

import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Minimal PSD (Adobe Photoshop Document) writer — RGB, 8-bit, PackBits/RAW compression.
 * Writes transparency + RGB channels per layer and a merged composite. Pure JVM.
 */
object PsdWriter {

    /**
     * Byte size of each written channel, in the order of [chans].
     * PackBits path storage = 2-byte compression code + h*2-byte row-length table + packed rows;
     * RAW = 2-byte code + w*h bytes. These must match what writeChannel emits.
     */
    private fun channelSizes(px: IntArray, w: Int, h: Int, rle: Boolean, chans: IntArray): LongArray = LongArray(chans.size) { i ->
        if (!rle) w.toLong() * h + 2
        else {
            val counter = Count()
            val row = ByteArray(w)
            for (y in 0 until h) { plane(px, w, y, chans[i], row); packBits(row, w, counter) }
            // For example, h=2 with 10 packed bytes gives 2 + 4 + 10 = 16.
            2L + h * 2L + counter.n
        }
    }

    /** Output stream that only counts the bytes written to it. */
    class Count : OutputStream() {
        /**
         * Lets channelSizes measure the packed length without keeping the bytes.
         */
        var n = 0L
        override fun write(b: Int) { n++ }
        override fun write(b: ByteArray, off: Int, len: Int) { n += len }
    }

    private fun pascalName(name: String): ByteArray {
        var raw = name.toByteArray(Charsets.ISO_8859_1)
        if (raw.size > 255) raw = raw.copyOf(255)
        // A 3-byte name gives (3+4)/4*4 = 4 bytes, and a 4-byte name gives 8. Names longer than
        // 255 bytes were cut at 115.
        val padded = ((raw.size + 4) / 4) * 4       // 1 length byte + bytes, padded to multiple of 4
        val out = ByteArray(padded)
        out[0] = raw.size.toByte()
        System.arraycopy(raw, 0, out, 1, raw.size)
        return out
    }

    /**
     * Big-endian, as PSD requires. Only the low 16 bits of v are written.
     */
    private fun w16(o: OutputStream, v: Int) { o.write((v shr 8) and 0xFF); o.write(v and 0xFF) }

    private fun w32(o: OutputStream, v: Long) { o.write(((v shr 24) and 0xFF).toInt()); o.write(((v shr 16) and 0xFF).toInt()); o.write(((v shr 8) and 0xFF).toInt()); o.write((v and 0xFF).toInt()) }

    fun write(out: OutputStream, w: Int, h: Int, layers: List<PsdLayer>, merged: IntArray, rle: Boolean = true) {
        // Rejects sizes outside 1..30000 and a merged array that is not w*h long.
        require(w in 1..30000 && h in 1..30000)
        require(merged.size == w * h)

        // ---- File header ----
        out.write("8BPS".toByteArray(Charsets.US_ASCII)); w16(out, 1); out.write(ByteArray(6))
        w16(out, 3)            // channels
        w32(out, h.toLong()); w32(out, w.toLong())
        w16(out, 8); w16(out, 3)    // depth, RGB
        w32(out, 0); w32(out, 0)    // color-mode, image-resources sections: empty

        // ---- Compress layer channels: RGB (+ transparency mask) ----
        val nChan = 4
        val channelIds = intArrayOf(-1, 0, 1, 2) // -1 = transparency mask, 0/1/2 = R/G/B
        // Plane 3 is alpha, which pairs with channel id -1. This order must match the writeChannel
        // loop at 173, or the declared sizes won't fit the data.
        val packed = layers.map { L -> val px = L.pixels(); require(px.size == w * h); channelSizes(px, w, h, rle, intArrayOf(3, 0, 1, 2)) }

        // ---- Layer and mask information ----
        // Layer record sizes: per layer: 4*4 rect, 2 nchan + 6*nChan channel info + 12 header sig/blend + 4 extra len + 4 layer-mask len + 4 blend len + name pascal len
        val namesPascal = layers.map { pascalName(it.name) }
        val layerRecSize = run {
            var s = 0L
            layers.forEachIndexed { i, _ ->
                s += 16 + 2 + nChan * 6 + 12 + 4 + 4 + 4 + namesPascal[i].size
            }
            s
        }
        // Each channel size already includes its 2-byte compression code.
        val imageData = 2 + packed.sumOf { it.sum() }             // layer count 2 + all channel data
        var layerAndMaskLen = layerRecSize + imageData
        // The section length must be even. The extra pad byte is written at 174.
        val oddLength = layerAndMaskLen % 2 == 1L
        if (oddLength) layerAndMaskLen++
        w32(out, 4 + layerAndMaskLen + 4)     // total layer&mask section incl. 4-byte layer info length
        // layer info
        w32(out, layerAndMaskLen)
        w16(out, layers.size)
        layers.forEachIndexed { i, L ->
            w32(out, 0); w32(out, 0); w32(out, h.toLong()); w32(out, w.toLong())       // top left bottom right
            w16(out, nChan)
            // -1 and 0xFFFF writes 0xFFFF, which is -1 as a signed 16-bit id.
            for (ci in 0 until nChan) { w16(out, channelIds[ci] and 0xFFFF); w32(out, packed[i][ci]) }
            out.write("8BIM".toByteArray(Charsets.US_ASCII))
            out.write("norm".toByteArray(Charsets.US_ASCII))
            // Flag bit 0x02 marks the layer hidden.
            out.write(L.opacity.coerceIn(0, 255)); out.write(0); out.write(if (L.visible) 0x00 else 0x02); out.write(0)
            // The extra-data length covers the two zero lengths below plus the padded name.
            w32(out, (4 + 4 + namesPascal[i].size).toLong())
            w32(out, 0); w32(out, 0)                                        // layer mask len 0, blend ranges len 0
            out.write(namesPascal[i])
        }
        // channel image data, layer by layer, channels in same declared order
        layers.forEach { L -> val px = L.pixels(); for (ci in 0 until nChan) writeChannel(px, w, h, rle, intArrayOf(3, 0, 1, 2)[ci], out) }
        if (oddLength) out.write(0)   // pad to the even length declared above
        w32(out, 0)   // global layer mask section length: 0

        // ---- Merged (composite) image ----
        // R,G,B planes: all plane 0 rows, then plane 1, then plane 2
        val plane = ByteArray(w)
        if (!rle) {
            out.write(0); out.write(0)         // compression 0 = raw
            for (p in 0..2) for (y in 0 until h) { plane(merged, w, y, p, plane); out.write(plane) }
        } else {
            // reuse PackBits per channel/row: first emit compression code 1 then row-length table
            out.write(0); out.write(1)     // compression = 1 (RLE)
            val rows = ArrayList<ByteArray>(h * 3)
            for (p in 0..2) for (y in 0 until h) { plane(merged, w, y, p, plane); val bo = ByteArrayOutputStream(); packBits(plane, w, bo); rows.add(bo.toByteArray()) }
            for (r in rows) w16(out, r.size)                // byte-counts table for ALL rows (h*3) — must precede data
            for (r in rows) out.write(r)
        }
        out.flush()
    }

    private fun plane(px: IntArray, w: Int, y: Int, p: Int, dst: ByteArray) {
        val off = y * w
        for (x in 0 until w) {
            val c = px[off + x]
            // Plane 0 is red, 1 green, 2 blue, and 3 alpha. ushr takes the top byte.
            dst[x] = when (p) { 0 -> (c shr 16).toByte(); 1 -> (c shr 8).toByte(); 2 -> c.toByte(); else -> (c ushr 24).toByte() }
        }
    }

    private fun writeChannel(px: IntArray, w: Int, h: Int, rle: Boolean, p: Int, out: OutputStream) {
        val plane = ByteArray(w)
        if (!rle) { out.write(0); out.write(0); for (y in 0 until h) { plane(px, w, y, p, plane); out.write(plane) }; return }
        out.write(0); out.write(1)
        val rows = ArrayList<ByteArray>(h)
        // Each row's byte count is written as soon as it is packed, and all counts come before any
        // row data.
        for (y in 0 until h) { plane(px, w, y, p, plane); val bo = ByteArrayOutputStream(w / 2 + 4); packBits(plane, w, bo); rows.add(bo.toByteArray()); w16(out, rows.last().size) }
        for (r in rows) out.write(r)
    }

    /** PackBits (Apple RLE): runs of up to 128, literals up to 128. */
    fun packBits(src: ByteArray, len: Int, dst: OutputStream) {
        var i = 0
        while (i < len) {
            var run = 1; while (i + run < len && run < 128 && src[i + run] == src[i]) run++
            if (run >= 2) { dst.write(257 - run); dst.write(src[i].toInt()); i += run; continue }
            var n = 0
            // A literal stops before two equal bytes, so they can start a run.
            while (i + n < len && n < 128 && !(i + n + 1 < len && src[i + n] == src[i + n + 1])) n++
            if (n == 0) n = 1
            // The literal header is n-1, in 0..127.
            dst.write(n - 1); dst.write(src, i, n); i += n
        }
    }
}
