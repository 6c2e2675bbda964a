/*
 * Drives the reminder path end to end under Robolectric. Saving reminders through Repo arms
 * alarms. A fire broadcast to ReminderReceiver posts a notification and arms the next occurrence.
 * The Taken action logs an intake, and Snooze arms a one-off alarm. BootReceiver re-arms every
 * reminder. Shadows of AlarmManager and NotificationManager expose what was scheduled and shown.
 * Effects of a broadcast or action are awaited with waitFor rather than checked at once.
 */
package `fun`.harshit.keelgym.service

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RemindersTest {
    @Test
    fun reminderFiresTakenLogsSnoozeRearmsBootRearmsAll() {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        // Granted so the reminder notification can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Times are minutes after midnight, here 8:00 and 20:00.
        val r1 = Reminder("r1", "s", refId = "sup1", label = "Creatine", detail = "5 g", times = listOf(8 * 60))
        val r2 = Reminder("r2", "s", refId = "sup2", label = "Fish oil", times = listOf(20 * 60))
        Repo.saveReminder(r1)
        Repo.saveReminder(r2)
        // One alarm per saved reminder.
        assertEquals(2, alarms.scheduledAlarms.size)

        // The alarm fires: a notification with Taken and Snooze, and the next occurrence is armed.
        Alarms.cancel(app, r1)
        assertEquals(1, alarms.scheduledAlarms.size)
        // The intent carries the reminder id and source both in its data and as extras.
        app.sendBroadcast(Intent(app, ReminderReceiver::class.java).setAction("fun.example.keelgym.FIRE")
            .setData(Uri.parse("gymrem://s/r1")).putExtra("id", "r1").putExtra("src", "s"))
        waitFor("the reminder notification") { nm.allNotifications.isNotEmpty() && alarms.scheduledAlarms.size == 2 }
        val n = nm.allNotifications.single()
        assertEquals("Creatine", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("5 g", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Taken", "Snooze 10 min"), n.actions.map { it.title.toString() })

        // Taken logs the intake and clears the notification.
        n.actions[0].actionIntent.send()
        // The log stores the reminder's refId followed by a separator.
        waitFor("the taken log") { GymEnv.store.get("taken_log").orEmpty().contains("sup1|") }
        assertTrue(nm.allNotifications.isEmpty())

        // Snooze arms a one-off alarm ten minutes on.
        val before = System.currentTimeMillis()
        n.actions[1].actionIntent.send()
        waitFor("the snooze alarm") { alarms.scheduledAlarms.size == 3 }
        // The snooze alarm is told apart by its intent data.
        val snooze = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.dataString == "gymsnooze://s/r1" }
        // 600,000 ms is ten minutes, and the range allows five seconds of slack.
        assertTrue("snoozed ${snooze.triggerAtMs - before} ms", snooze.triggerAtMs - before in 600_000L..605_000L)

        // Boot re-arms every reminder.
        Alarms.cancel(app, r1)
        Alarms.cancel(app, r2)
        // Both alarms are cleared, so the boot re-arm starts from zero.
        assertEquals(0, alarms.scheduledAlarms.size)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver::class.java))
        waitFor("the boot re-arm") { alarms.scheduledAlarms.size == 2 }
    }
}
