// Stand-in for the Island host app fun.example.studylauncher (island.IslandBridge's peer).
// A plain ContentProvider for authority fun.example.studylauncher.island that keeps the
// publish/update/end calls it gets. Runs and tests register it with Robolectric
// (Robolectric.setupContentProvider(IslandHost::class.java, IslandHost.AUTHORITY)).
package standin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class IslandHost : ContentProvider() {
    class Call(val op: String, val extras: Bundle?)

    override fun onCreate() = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        calls += Call(method, extras)
        return Bundle()
    }

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "fun.example.studylauncher.island"
        val calls = CopyOnWriteArrayList<Call>()
    }
}
