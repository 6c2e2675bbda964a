/*
 * Creates the app's three notification channels and builds the PendingIntent that opens
 * MainActivity from a notification. ReminderReceiver calls channels before every post. Re-creating
 * an existing channel does not duplicate it, and the constant ids are the keys that notifications
 * are posted against.
 */
package `fun`.harshit.keelgym.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import `fun`.harshit.keelgym.MainActivity

/** Notification channels + content PIs. */
object Notifs {
    const val CH_REMINDER = "reminders"
    const val CH_REST = "rest_running"
    const val CH_REST_END = "rest_end"

    fun channels(ctx: Context) {
        val nm = ctx.getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(
            NotificationChannel(CH_REMINDER, "Reminders", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Scheduled reminders you set up"
                // Private visibility shows only a redacted version of a reminder on a secure lock
                // screen.
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            },
        )
        nm.createNotificationChannel(
            NotificationChannel(CH_REST, "Rest timer", NotificationManager.IMPORTANCE_LOW).apply {
                description = "Shown while the rest timer runs"
                setShowBadge(false)
            },
        )
        nm.createNotificationChannel(
            NotificationChannel(CH_REST_END, "Rest over", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "When a rest is finished"
                enableVibration(false)
                // No sound and no vibration keep the rest-over alert silent even though its
                // importance is high.
                setSound(null, null)
            },
        )
    }

    /** Open the app (optionally deep-linked). */
    fun open(ctx: Context, link: String? = null, code: Int = 0): PendingIntent {
        val i = Intent(ctx, MainActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
        if (link != null) i.data = Uri.parse(link)
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        // ReminderReceiver passes the notification id as the code, so each reminder gets its own.
        return PendingIntent.getActivity(ctx, code, i, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
