/*
 * Starts the app by setting up the environment, crash logging, settings, data and ingest in a
 * fixed order. It then registers how exported captures are cleaned up, and finally creates
 * notification channels and reschedules alarms.
 */
package `fun`.harshit.keelgym

import android.app.Application
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.service.Alarms
import `fun`.harshit.keelgym.service.Notifs
import `fun`.harshit.keelgym.sync.GymIngest
import java.io.File

class GymApp : Application() {
  override fun onCreate() {
    super.onCreate()
    GymEnv.init(this)
    CrashLog.install(this)
    Settings.load()
    Repo.load()
    GymIngest.init(this)
    // These two starts are guarded, so an exception here is dropped and startup carries on.
    runCatching { ModelRepo.start() }
    runCatching { TrashRepo.resume() }
    // For every id: drop the stored capture, its photo and its bar session.
    SpecExportHost.captureCleanup = { captureIds: List<String>, sessionIds: List<String> ->
      val store = CaptureFlow.store(this)
      (sessionIds + captureIds).distinct().forEach { id ->
        runCatching { store.delete(id) }
        // Each delete is guarded on its own, so a missing photo or store entry does not skip the
        // later deletes.
        runCatching { File(File(filesDir, "bar"), "$id.jpg").delete() }
        runCatching { Repo.deleteBarSession(id) }
      }
    }
    Notifs.channels(this)
    // Alarms are rescheduled only after the notification channels exist.
    runCatching { Alarms.rescheduleAll(this) }
  }
}
