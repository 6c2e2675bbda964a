/*
 * Turns a picked image into a stored progress photo and reports the outcome through snack.
 * Decoding and file writing run on the IO dispatcher. The record saved to Repo gets a new id, the
 * current time, and the path that was returned.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.net.Uri
import app.ui.ActionListener
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.ProgressPhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePickedPhoto(
    snack: ActionListener,
    pose: String,
    weight: Double?,
    note: String,
    context: Context,
    uri: Uri,
) {
    // A null bitmap ends the call early with a message, so no file is written and no record is
    // saved.
    val bitmap = withContext(Dispatchers.IO) { PhotoUtil.decode(context, uri) }
    if (bitmap == null) {
        snack.addActionWithHint("Could not read that picture", null, null)
        return
    }
    val path = withContext(Dispatchers.IO) { PhotoUtil.savePhoto(context, bitmap) }
    // Unlike the two steps above, this save runs on the caller's dispatcher, not inside a
    // withContext block.
    Repo.savePhoto(
        ProgressPhoto(Repo.id(), System.currentTimeMillis(), pose, path, weight, note),
    )
    snack.addActionWithHint("Photo saved", null, null)
}
