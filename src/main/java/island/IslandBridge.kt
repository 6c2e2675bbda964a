package island

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Talks to the Island of the host app [pkg] through its provider `content://<pkg>.island`:
 * method [op] ("publish", "update" or "end") with the state in the extras. The host sends taps
 * back to the calling package as a broadcast `island.action.TAP` with extras `id` and `action`.
 */
object IslandBridge {
    fun send(ctx: Context, op: String, state: IslandState?, pkg: String) {
        val b = Bundle().apply {
            putString("source", ctx.packageName)
            if (state != null) {
                putString("title", state.title); putLong("endAt", state.endAt)
                putLong("progress", state.progress); putLong("valid", state.valid)
                putStringArray("actionIds", state.actions.map { it.id }.toTypedArray())
                putStringArray("actionLabels", state.actions.map { it.label }.toTypedArray())
                putStringArray("actionIcons", state.actions.map { it.icon }.toTypedArray())
            }
        }
        ctx.contentResolver.call(Uri.parse("content://$pkg.island"), op, null, b)
    }
}
