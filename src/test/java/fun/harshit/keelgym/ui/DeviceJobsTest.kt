/*
 * Runs app jobs that go through device services: unlocking the health log through the screen-lock
 * prompt, exporting a backup that includes private data, and writing the summary PDF. The click
 * helper swipes the first scrollable node until its target exists. The answer helper settles the
 * pending ScreenLock prompt and drains the main looper, so a test must first click the button that
 * raises the prompt and only then call answer. Each UI test opens a deep link and closes its
 * scenario through use.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.PdfReport
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.ReportBuilder
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.waitFor
import java.io.File
import java.util.concurrent.TimeUnit
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.ScreenLock

/** Jobs that need the device's parts (stubs/standin/Device.kt), each from its button. */
@RunWith(AppTestRunner::class)
class DeviceJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<GymApp>()

    /** Scrolls the page down until [node] shows, then clicks it. */
    private fun click(node: SemanticsMatcher) {
        var swipes = 0
        // The post-increment allows at most eight swipes; the loop stops earlier as soon as a node
        // matches.
        while (compose.onAllNodes(node).fetchSemanticsNodes().isEmpty() && swipes++ < 8) {
            // Swipes the first node that exposes a vertical scroll range, taken to be the page's
            // scroller.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst().performTouchInput { swipeUp() }
            screens.step()
        }
        // If the node never appeared, onFirst fails here and ends the test with a missing-node
        // error.
        compose.onAllNodes(node).onFirst().performClick()
        screens.step()
    }

    /** The person at the prompt; its callbacks come on the main thread. */
    private fun answer(ok: Boolean) {
        ScreenLock.answer(ok)
        // Advances the main looper by two seconds of its clock, so callbacks the prompt posted
        // there run before the UI is stepped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screens.step()
    }

    private fun click(text: String) = click(hasText(text))

    @Test fun unlockTheHealthLog() {
        // Starts from a locked vault, so the health deep link shows the gate with its Unlock
        // button.
        HealthVault.lock()
        screens.launch("keelgym://health").use {
            click("Unlock")
            answer(true)
            assertTrue(HealthVault.unlocked)
            assertTrue("the log's tabs show", screens.shown("Doses"))
        }
    }

    @Test fun cancelTheUnlockStaysLocked() {
        HealthVault.lock()
        screens.launch("keelgym://health").use {
            click("Unlock")
            answer(false)
            assertFalse(HealthVault.unlocked)
            assertTrue(screens.shown("Locked"))
        }
    }

    @Test @Config(qualifiers = "w411dp-h3000dp")
    fun exportWithPrivateDataIncluded() {
        // Waits for ModelRepo to report ready before its store is used.
        waitFor("the record model") { ModelRepo.ready }
        ModelRepo.store.saveWellbeing(WellbeingEvent("w1", "2026-03-03", sleepHours = 7.0))
        screens.launch("keelgym://export").use {
            // Turns on the first switch on the export page; "Continue" then raises the unlock
            // prompt that answer(true) accepts.
            click(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch))
            click("Continue")
            answer(true)
            click("Back up")
            click("Share")
            // The share file is written off the test's thread, so it is polled for.
            waitFor("the backup") { shared().isNotEmpty() }
            // single() also checks that exactly one keelgym- file was shared, and the wellbeing id
            // saved above must be in its text.
            assertTrue("the backup carries the wellbeing log", shared().single().readText().contains("\"w1\""))
        }
    }

    /**
     * listFiles returns null when the share folder does not exist, and orEmpty turns that into an
     * empty list.
     */
    private fun shared() = File(app.cacheDir, "share").listFiles().orEmpty().filter { it.name.startsWith("keelgym-") }

    /** The report's "Create PDF" (More -> Summary report; More is not reachable yet) calls this. */
    @Test fun buildTheSummaryPdf() {
        // Builds the report from Repo's history, exercises and metrics with the argument 12, and
        // writes it with lb set to false.
        val pdf = PdfReport.write(app, ReportBuilder.build(Repo.history, Repo.exercises, Repo.metrics, 12), lb = false)
        // A PDF file starts with the bytes "%PDF", so the first four bytes are decoded and
        // compared.
        assertEquals("%PDF", pdf.readBytes().copyOf(4).decodeToString())
        // PDFBox parses the whole file, and the report must come out as a single page.
        Loader.loadPDF(pdf).use { assertEquals(1, it.numberOfPages) }
    }
}
