/*
 * Hands the bitmap and session to BarShare.shareTrace, suspending the caller until it returns.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import `fun`.harshit.keelgym.bar.BarShare
import `fun`.harshit.keelgym.logic.BarSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the share on the IO dispatcher.
internal suspend fun shareTraceInBackground(context: Context, bitmap: Bitmap, session: BarSession) {
    // withContext returns only after shareTrace finishes, and any exception it throws reaches the
    // caller's coroutine.
    withContext(Dispatchers.IO) {
        BarShare.shareTrace(context, bitmap, session)
    }
}
