/*
 * Turns a reminder alarm into a notification and keeps the reminder series going. onReceive calls
 * goAsync and runs handleFire on a new thread. handleFire loads Repo if needed and finds the
 * reminder by source and id through Alarms.find. It posts the reminder when it is enabled and, for
 * a regular fire only, has Alarms.schedule arm the next occurrence. post sets the notification id
 * to the hash of source plus id, which ActionReceiver recomputes to cancel the notification. act
 * attaches two broadcast actions aimed at ActionReceiver.
 */
package `fun`.harshit.keelgym.service

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import `fun`.harshit.keelgym.R
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder

/** Alarm trigger → high-importance reminder notification with "Taken" and
 *  "Snooze" actions, then re-arms the next occurrence. */
class ReminderReceiver : BroadcastReceiver() {
    companion object {
        /** Runs on a goAsync worker. Dispatches the fire/snooze then releases
         *  [pending]; [onReceive] is a thin `goAsync` wrapper. */
        internal fun handleFire(
            intent: Intent, context: Context, receiver: ReminderReceiver,
            pending: PendingResult,
        ) {
            try {
                // Returning here still runs finally, so pending is finished even for a malformed
                // intent.
                val id = intent.getStringExtra("id") ?: return
                // The source (supplement/health) disambiguates a recycled id —
                // a health reminder with the same id must not resolve to your
                // supplement.
                val src = intent.getStringExtra("src") ?: "s"
                // find reads Repo.reminders for supplement reminders, so Repo must be loaded
                // first.
                if (!Repo.loaded) Repo.load()
                val r = Alarms.find(context, src, id) ?: return
                val snoozed = intent.action == "fun.example.keelgym.SNOOZE"
                // A disabled reminder posts nothing, but unless this is a snooze it is still
                // re-armed below.
                if (r.enabled) receiver.post(context, r)
                if (!snoozed) Alarms.schedule(context, r) // a snooze is not a new occurrence
            } finally {
                pending.finish()
            }
        }
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        val pending = goAsync()
        Thread { handleFire(intent, ctx, this, pending) }.start()
    }

    private fun post(ctx: Context, r: Reminder) {
        Notifs.channels(ctx)
        val health = r.src == "h"
        val id = (r.src + r.id).hashCode()
        // In discreet mode a health reminder shows only generic title and body text, which hides
        // its label and detail. A blank label or detail also falls back to generic text.
        val pub = when {
            health && Settings.discreetNotifs -> "Reminder"
            r.label.isBlank() -> "Reminder"
            else -> r.label
        }
        val body = when {
            health && Settings.discreetNotifs -> "Tap to open"
            r.detail.isBlank() -> "Time for your reminder"
            else -> r.detail
        }
        val n = NotificationCompat.Builder(ctx, Notifs.CH_REMINDER)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(pub)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setAutoCancel(true)
            .setColor(if (health) 0xFFFFFFFF.toInt() else 0)
            .setContentIntent(Notifs.open(
                ctx,
                // route by kind: a health reminder opens Health, a
                // supplement one the Supplements view.
                if (health) "keelgym://health" else "keelgym://supplements",
                id,
            ))
            .addAction(act(ctx, r, id, "fun.example.keelgym.TAKEN", "Taken", 1))
            .addAction(act(ctx, r, id, "fun.example.keelgym.SNOOZE_ACT", "Snooze 10 min", 2))
            .build()
        // The runtime permission is checked only from API 33. Below that the notification is
        // always posted, and when the permission is refused it is silently skipped.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        ) NotificationManagerCompat.from(ctx).notify(id, n)
    }

    private fun act(
        ctx: Context, r: Reminder, notifId: Int, action: String, title: String, rc: Int,
    ): NotificationCompat.Action {
        // Request codes notifId+1 and notifId+2 keep the two actions' PendingIntents apart. The
        // gymact data URI also tells different reminders apart.
        val pi = PendingIntent.getBroadcast(
            ctx, notifId + rc,
            Intent(ctx, ActionReceiver::class.java).setAction(action)
                .setData(Uri.parse("gymact://${r.src}/${r.id}"))
                .putExtra("id", r.id).putExtra("src", r.src),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // Icon 0 means no icon. setShowsUserInterface marks the action as one that may bring up
        // UI.
        return NotificationCompat.Action.Builder(0, title, pi).setShowsUserInterface(true).build()
    }
}
