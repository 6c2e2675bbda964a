/*
 * Pairs a context with a progress photo so its file can be loaded later from a coroutine.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.logic.ProgressPhoto

class LoadPhotoBitmap(private val context: Context, private val photo: ProgressPhoto) {
    suspend fun load() =PhotoUtil.loadPhoto(context, photo.file, 400)
}
