/*
 * Checks that "Sync now" in settings uploads a program saved after the screen opened, by polling
 * an AppServer the app is pointed at. A SuiteTokenProvider content provider is created under its
 * authority first. Sync's private backoffUntil is reset by reflection so that an earlier backoff
 * cannot hold back the upload.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.AppServer
import standin.SuiteTokenProvider

/** Settings' "Sync now", in a JVM of its own: the sync it starts outlives the screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class SettingsSyncTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    private fun settings() = screens.launch("keelgym://settings")
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }

    @Test fun syncNowUploadsWaitingChanges() {
        Robolectric.buildContentProvider(SuiteTokenProvider::class.java).create("fun.example.studyhome.token")
        AppServer().start().pointApp().use { server ->
            Sync::class.java.getDeclaredField("backoffUntil").apply { isAccessible = true }.setLong(Sync, 0L)
            settings().use {
                Repo.saveProgram(Program("sp1", "Split"))
                tap("Sync now")
                // Passes once the server holds a program record with id sp1.
                waitFor("the upload") { server.record("program", "sp1") != null }
            }
        }
        // Clears both system properties so they don't carry into anything else run in this JVM.
        System.clearProperty("keelgym.server")
        System.clearProperty("keelgym.off")
    }
}
