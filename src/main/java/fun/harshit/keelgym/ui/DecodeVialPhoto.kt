package `fun`.harshit.keelgym.ui

import android.net.Uri
import `fun`.harshit.keelgym.data.PhotoUtil

/** Decodes the photo at [uri], saves it as a vial photo and returns the saved name (null on failure). */
internal suspend fun decodeVialPhoto(ctx: android.content.Context, uri: Uri): String? =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        // A failed decode yields null before anything is saved.
        PhotoUtil.decode(ctx, uri, 1400)?.let { PhotoUtil.saveVialPhoto(ctx, it) }
    }
