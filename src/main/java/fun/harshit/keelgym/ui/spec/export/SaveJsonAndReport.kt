/*
 * Saves a built JSON export to a document and reports the outcome through the listener.
 */
package `fun`.harshit.keelgym.ui.spec.export

import android.content.Context
import android.net.Uri
import app.ui.ActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveJsonAndReport(snack: ActionListener, built: Built, ctx: Context, uri: Uri) {
    // The blocking write runs on the IO dispatcher, and the message then uses its result.
    val ok = withContext(Dispatchers.IO) { writeJsonFile(ctx, uri, built) }
    snack.addActionWithHint(if (ok) "Saved ${built.summary}" else "Could not save the file", null, null)
}
