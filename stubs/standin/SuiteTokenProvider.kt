/*
 * Stands in for the suite's token and identity providers: ContentProviders of another app on a
 * phone (`<authority>.token/token` and `<authority>.suite/identity`), which hand this app the
 * server token and the device id. Here it answers one row with a fixed token that the stand-in
 * server (AppServer) accepts. Register it under those authorities where the app runs here, e.g.
 * Robolectric.buildContentProvider(SuiteTokenProvider::class.java).create("fun.example.studyhome.token").
 */
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class SuiteTokenProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("token", "deviceId")).apply { addRow(arrayOf<Any>(TOKEN, DEVICE_ID)) }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val TOKEN = "suite-token-local"
        const val DEVICE_ID = "device-local"
    }
}
