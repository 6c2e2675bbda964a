/*
 * Suspending call that returns whatever Bitmap, possibly null, PhotoUtil.loadPhoto gives for
 * photo.file.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.logic.ProgressPhoto

internal suspend fun loadDetailPhoto(context: Context, photo: ProgressPhoto): Bitmap? =
    PhotoUtil.loadPhoto(context, photo.file)
