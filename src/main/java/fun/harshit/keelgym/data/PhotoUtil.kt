package `fun`.harshit.keelgym.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.util.UUID

/**
 * Photo files kept on the phone only: progress photos in files/photos and vial label photos in
 * files/vials, each a JPEG named by a random id. Records hold the file name.
 */
object PhotoUtil {
    private fun photoDir(ctx: Context) = File(ctx.filesDir, "photos").apply { mkdirs() }
    private fun vialDir(ctx: Context) = File(ctx.filesDir, "vials").apply { mkdirs() }

    /** Decodes the picture at [uri], scaled down by powers of two until it fits [maxDim]. Null when unreadable. */
    fun decode(ctx: Context, uri: Uri, maxDim: Int = 2200): Bitmap? = runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val opts = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxDim) }
        ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
    }.getOrNull()

    private fun decodeFile(f: File, maxDim: Int): Bitmap? = runCatching {
        if (!f.exists()) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(f.path, bounds)
        BitmapFactory.decodeFile(f.path, BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxDim)
        })
    }.getOrNull()

    private fun sampleSize(w: Int, h: Int, maxDim: Int): Int {
        var s = 1
        while (maxDim > 0 && maxOf(w, h) / s > maxDim) s *= 2
        return s
    }

    private fun write(dir: File, bmp: Bitmap): String {
        val name = UUID.randomUUID().toString() + ".jpg"
        File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 88, it) }
        return name
    }

    /** Saves a progress photo and returns its file name. */
    fun savePhoto(ctx: Context, bmp: Bitmap): String = write(photoDir(ctx), bmp)

    fun loadPhoto(ctx: Context, file: String, maxDim: Int = 2200): Bitmap? =
        decodeFile(File(photoDir(ctx), file), maxDim)

    /** Saves a vial label photo and returns its file name, or null when it could not be written. */
    fun saveVialPhoto(ctx: Context, bmp: Bitmap): String? = runCatching { write(vialDir(ctx), bmp) }.getOrNull()

    fun loadVialPhoto(ctx: Context, name: String?): Bitmap? =
        if (name.isNullOrBlank()) null else decodeFile(File(vialDir(ctx), name), 1400)

    fun deleteVialPhoto(ctx: Context, name: String?) {
        if (!name.isNullOrBlank()) File(vialDir(ctx), name).delete()
    }

    /** Removes every vial photo (the health vault's wipe). */
    fun wipeVialPhotos(ctx: Context) {
        File(ctx.filesDir, "vials").deleteRecursively()
    }
}
