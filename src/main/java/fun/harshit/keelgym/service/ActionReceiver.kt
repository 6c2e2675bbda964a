/*
 * Receives the Taken and Snooze taps from a reminder notification and handles them on a worker
 * thread. onReceive reads the id and source, calls goAsync and passes the work to handle. handle
 * loads Repo if needed and finds the reminder. It cancels the notification using the same
 * source-plus-id hash that ReminderReceiver used to post it, then logs the dose or arms a
 * ten-minute snooze.
 */
package `fun`.harshit.keelgym.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthVault

// Handles the reminder notification's "Taken" / "Snooze 10 min" actions on a
// goAsync worker thread.
class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        // Without an id there is nothing to look up, so the broadcast is dropped before goAsync is
        // called.
        val id = intent.getStringExtra("id") ?: return
        val src = intent.getStringExtra("src") ?: "s"
        val pending = goAsync()
        Thread { handle(ctx, src, id, intent, pending) }.start()
    }

    companion object {
        /** Body of a notification action: dismisses the notification, applies
         *  the action, then releases [pending]. */
        internal fun handle(
            ctx: Context, src: String, id: String, intent: Intent,
            pending: PendingResult,
        ) {
            try {
                if (!Repo.loaded) Repo.load()
                val r = Alarms.find(ctx, src, id)
                // The cancel runs before the null check, so the notification is dismissed even
                // when the reminder no longer exists.
                NotificationManagerCompat.from(ctx).cancel((src + id).hashCode())
                if (r == null) return
                when (intent.action) {
                    "fun.example.keelgym.TAKEN" ->
                        if (src == "h") {
                            // Keeps only the detail's digits and dots, so "2.5 mg" gives 2.5 and a
                            // detail with no digits gives null.
                            HealthVault.logTaken(ctx, r.refId, r.detail.filter { it.isDigit() || it == '.' }.toDoubleOrNull())
                        } else {
                            synchronized(this) {
                                // Keeps the last 300 non-blank lines and appends one refId|millis
                                // entry, so the log holds at most 301 lines.
                                GymEnv.store.put("taken_log",
                                    (GymEnv.store.get("taken_log").orEmpty().lines().filter { it.isNotBlank() }.takeLast(300)
                                            + "${r.refId}|${System.currentTimeMillis()}").joinToString("\n"))
                            }
                        }
                    "fun.example.keelgym.SNOOZE_ACT" -> Alarms.snooze(ctx, r, 10)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
