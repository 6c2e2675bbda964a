/*
 * Turns sync on from the sync status page under Settings and waits until a program held by an
 * AppServer reaches Repo and the page reports the sync as done. A SuiteTokenProvider is built
 * under its authority before the screen is launched, and Settings.putSync(false) fixes the page's
 * starting state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.gymJson
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.AppServer
import standin.SuiteTokenProvider

/** The sync status page (Settings, "Sync status"), in a JVM of its own: the sync it starts outlives the screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SyncStatusJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }

    @Test fun turningSyncOnFetchesFromTheServer() {
        Robolectric.buildContentProvider(SuiteTokenProvider::class.java).create("fun.example.studyhome.token")
        Settings.putSync(false)
        AppServer().start().pointApp().use { server ->
            server.put("program", "sp1", System.currentTimeMillis(), gymJson.encodeToJsonElement(Program.serializer(), Program("sp1", "Split")))
            screens.launch("keelgym://settings").use {
                // Types sync into the first editable field on Settings before the Sync status row
                // is tapped.
                compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("sync")
                screens.step()
                tap("Sync status")
                assertTrue(screens.shown("Sync is off"))
                tap("Sync with the server")
                waitFor("the first sync") { Repo.programById("sp1") != null }
                // Each poll steps the screen before reading, so the status text comes from a fresh
                // pass.
                waitFor("the end of the sync") { screens.step(); screens.shown("Everything is synced") }
                assertTrue(screens.shown("just now"))
            }
        }
        // Clears both properties once the server block has ended, so they do not carry into
        // anything later in this JVM.
        System.clearProperty("keelgym.server")
        System.clearProperty("keelgym.off")
    }
}
