package `fun`.harshit.keelgym.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath

/** Alarm scheduling for reminders. Uses setExactAndAllowWhileIdle when exact
 *  alarms are allowed. When the exact permission is missing or revoked we fall
 *  back to inexact, never crash. */
object Alarms {
    private fun am(ctx: Context): AlarmManager = ctx.getSystemService(AlarmManager::class.java)

    /**
     * The request code (src + id + snooze) and the gymrem/gymsnooze data URI keep the series and
     * snooze PendingIntents apart, so a snooze never replaces the next scheduled occurrence.
     */
    private fun pi(ctx: Context, r: Reminder, snooze: Boolean, flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent? {
        val i = Intent(ctx, ReminderReceiver::class.java)
            .setAction(if (snooze) "fun.example.keelgym.SNOOZE" else "fun.example.keelgym.FIRE")
            .setData(Uri.parse((if (snooze) "gymsnooze://" else "gymrem://") + r.src + "/" + r.id))
            .putExtra("id", r.id).putExtra("src", r.src)
        return PendingIntent.getBroadcast(
            ctx, (r.src + r.id + snooze).hashCode(), i,
            PendingIntent.FLAG_IMMUTABLE or flags,
        )
    }

    /** Exact alarms are always allowed before API 31; from 31 on they need the user's grant. */
    fun canExact(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am(ctx).canScheduleExactAlarms()

    /** The system settings screen that grants the exact-alarm permission. */
    fun requestExactIntent(ctx: Context): Intent =
        Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${ctx.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun cancelSeries(ctx: Context, r: Reminder) {
        // FLAG_NO_CREATE returns null when nothing is armed, so cancelling never creates a
        // PendingIntent.
        pi(ctx, r, false, PendingIntent.FLAG_NO_CREATE)?.let { am(ctx).cancel(it); it.cancel() }
    }

    private fun setAt(ctx: Context, p: PendingIntent, at: Long) {
        val m = am(ctx)
        try {
            if (canExact(ctx)) m.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, p)
            else m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, p)
        } catch (_: SecurityException) {
            m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, p)
        }
    }

    /** Arm the next future occurrence. No-op when there is none. */
    fun schedule(ctx: Context, r: Reminder, after: Long = System.currentTimeMillis()) {
        // Cancels first, so a reminder with no future occurrence is left disarmed rather than
        // keeping its old alarm.
        cancelSeries(ctx, r)
        val at = ReminderMath.next(r, after) ?: return
        setAt(ctx, pi(ctx, r, false)!!, at)
    }

    /** Re-arm every stored reminder from now. */
    fun rescheduleAll(ctx: Context) {
        Repo.reminders.forEach { schedule(ctx, it) }
        // Health reminders are stored apart from Repo and must be re-armed too.
        HealthVault.peek(ctx).reminders.forEach { schedule(ctx, it) }
    }

    fun snooze(ctx: Context, r: Reminder, minutes: Int = 10) {
        // Long arithmetic: 10 minutes gives now + 600,000 ms. The series alarm is left untouched.
        setAt(ctx, pi(ctx, r, true)!!, System.currentTimeMillis() + minutes * 60_000L)
    }

    fun cancel(ctx: Context, r: Reminder) {
        cancelSeries(ctx, r)
        // Clears both the series alarm and any pending snooze.
        pi(ctx, r, true, PendingIntent.FLAG_NO_CREATE)?.let { am(ctx).cancel(it); it.cancel() }
    }

    /** Look a stored reminder up by id + source. The `src` discriminator
     *  (`s`/`h`) stops a health reminder with a recycled id silently resolving
     *  to a supplement. */
    fun find(ctx: Context, src: String, id: String): Reminder? =
        if (src == "h") HealthVault.peek(ctx).reminders.find { it.id == id }
        else Repo.reminders.find { it.id == id }
}
