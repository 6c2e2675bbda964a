package `fun`.harshit.keelgym.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Routes a `rest` Island action tap into the rest timer. Any failure is
 * swallowed so one oddity can't crash the process.
 */
class IslandTapReceiver : BroadcastReceiver() {
    override fun onReceive(c: Context, i: Intent) {
        runCatching {
            // Taps whose id is not "rest", or whose action is unknown, map to null and do nothing.
            when (val t = RestIsland.tap(i.getStringExtra("id"), i.getStringExtra("action"))) {
                is RestIsland.Tap.Add -> RestTimer.add(c, t.sec)
                RestIsland.Tap.Skip -> RestTimer.stop(c)
                null -> {}
            }
        }
    }
}
