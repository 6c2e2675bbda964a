/*
 * Checks that GymApp's start-up does each of its steps and can run a second time over the files
 * the first start left. AppTestRunner performs the first start before the test body runs. The test
 * then saves a workout and a reminder and waits for both files. It clears the reminder's alarm and
 * calls onCreate again, then checks that the workout is reloaded, the alarm is set again, and the
 * sync work and channels are not duplicated.
 */
package `fun`.harshit.keelgym

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.service.Alarms
import `fun`.harshit.keelgym.sync.SyncEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class GymAppTest {
    @Test
    fun startsEveryStepAndAgainOverItsFiles() {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        // First start, run by Robolectric from the manifest.
        assertTrue(Repo.loaded)
        assertTrue(File(app.filesDir, "crash").isDirectory)
        assertTrue(SyncEngine.enabled)
        // The unique work must hold exactly one entry, and the same count after the second
        // onCreate shows the restart does not enqueue another.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("keel-sync-periodic").get().size)
        assertNotNull(SpecExportHost.captureCleanup)
        val nm = app.getSystemService(NotificationManager::class.java)
        assertEquals(setOf("reminders", "rest_running", "rest_end"), nm.notificationChannels.map { it.id }.toSet())
        waitFor("the record model") { ModelRepo.ready }

        // Leave data behind, then start again over it.
        val w = Repo.start("Leg day")
        val r = Reminder("r1", label = "Creatine", times = listOf(8 * 60))
        Repo.saveReminder(r)
        // Saving happens off the main thread, so without this wait the second start could find no
        // files; waitFor gives up after 500 polls about 20 ms apart.
        waitFor("the workout file") { File(app.filesDir, "gym/active.json").exists() && File(app.filesDir, "gym/reminders.json").exists() }
        // With the alarm cancelled the count drops to zero, so the single alarm seen after
        // onCreate can only come from the restart.
        Alarms.cancel(app, r)
        assertEquals(0, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)

        app.onCreate()
        assertEquals(w.id, Repo.active?.id)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("keel-sync-periodic").get().size)
        assertEquals(3, nm.notificationChannels.size)
        // The reminder is armed again.
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
