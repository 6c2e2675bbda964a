package `fun`.harshit.keelgym.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo

/** Re-arms every reminder after the device boots. */
class BootReceiver : BroadcastReceiver() {
    companion object {
        /** Load the stored data if needed and re-arm every reminder, then
         *  release [pending]. [onReceive] is a thin `goAsync` wrapper. */
        internal fun rescheduleOnBoot(ctx: Context, pending: PendingResult) {
            try {
                if (!Repo.loaded) {
                    // On a cold start after boot nothing is in memory yet. Settings is loaded
                    // together with Repo only when Repo is not loaded.
                    Settings.load(); Repo.load()
                }
                Alarms.rescheduleAll(ctx)
            } finally {
                // In finally, so the broadcast is released even if rescheduling throws.
                pending.finish()
            }
        }
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        val pending = goAsync()
        // goAsync keeps the receiver alive while the loading and scheduling run off the main
        // thread.
        Thread { rescheduleOnBoot(ctx, pending) }.start()
    }
}
