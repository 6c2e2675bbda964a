/*
 * Tests RestTimer, whose state (running, endAt, total) lives in RestTimer itself. Each change is
 * pushed to a notification, to RestTimerWidget and to an island content provider that records
 * publish, update and end calls. start, add and stop are exercised in order. Two one-second timers
 * then run out to check the end notification and the vibration setting.
 */
package `fun`.harshit.keelgym.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import standin.IslandHost
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.render
import `fun`.harshit.keelgym.texts
import `fun`.harshit.keelgym.widget.RestTimerWidget
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RestTimerTest {
    @Test
    fun startAddStopAndEndReachNotificationWidgetAndIsland() {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Registers the island provider so the timer's calls land in IslandHost.calls.
        Robolectric.setupContentProvider(IslandHost::class.java, IslandHost.AUTHORITY)
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications currently shown on one channel.
        fun shown(channel: String) = nm.allNotifications.filter { it.channelId == channel }

        RestTimer.start(app, 60, "Bench Press")
        assertTrue(RestTimer.running)
        // total is in milliseconds, so 60 s gives 60,000.
        assertEquals(60_000L, RestTimer.total)
        val running = shown("rest_running").single()
        assertEquals("Bench Press", running.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(RestTimer.endAt, running.`when`)
        assertEquals("publish", IslandHost.calls.last().op)
        assertEquals("Bench Press", IslandHost.calls.last().extras!!.getString("title"))
        // While running, the widget shows the end time.
        assertTrue(texts(render(RestTimerWidget())).any { it.startsWith("Ends at ") })

        val end = RestTimer.endAt
        // Adding 30 s moves endAt and total by 30,000 ms. It updates the existing notification and
        // island rather than publishing anew.
        RestTimer.add(app, 30)
        assertEquals(end + 30_000L, RestTimer.endAt)
        assertEquals(90_000L, RestTimer.total)
        assertEquals(RestTimer.endAt, shown("rest_running").single().`when`)
        assertEquals("update", IslandHost.calls.last().op)
        assertEquals(RestTimer.endAt, IslandHost.calls.last().extras!!.getLong("endAt"))

        // Stopping clears every notification, ends the island and returns the widget to Ready.
        RestTimer.stop(app)
        assertFalse(RestTimer.running)
        assertTrue(nm.allNotifications.isEmpty())
        assertEquals("end", IslandHost.calls.last().op)
        assertTrue("Ready" in texts(render(RestTimerWidget())))

        // Run out: the end notification, the island ends, vibration only as set.
        val vib = shadowOf(app.getSystemService(Vibrator::class.java))
        // Vibration is off for the first run-out.
        Settings.putRestVibrate(false)
        RestTimer.start(app, 1)
        // The real sleep passes the one-second end, and idling the main looper then lets the
        // posted end handling run.
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(RestTimer.running)
        assertEquals("Rest over", shown("rest_end").single().extras.getString(Notification.EXTRA_TITLE))
        assertTrue(shown("rest_running").isEmpty())
        assertEquals("end", IslandHost.calls.last().op)
        // No vibration while the setting is off.
        assertEquals(0L, vib.milliseconds)

        Settings.putRestVibrate(true)
        RestTimer.start(app, 1)
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // With the setting on, the end vibrates for 400 ms.
        assertEquals(400L, vib.milliseconds)
    }
}
