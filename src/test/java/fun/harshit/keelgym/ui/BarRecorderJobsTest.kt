package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.waitFor
import kotlin.math.hypot
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.DeviceCamera

/** The guided recorder: the camera's live check, the countdown, recorded sets, one after another, handed to the bar path's tracking. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h12000dp")
class BarRecorderJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    private fun button(text: String) = compose.onNodeWithText(text)
    private fun tap(text: String) = button(text).performClick().also { screens.step() }

    /**
     * The camera sees DiscVideo's plate, scaled to each stream, in the right third of the upright picture, its centre at the
     * height [y] gives (none for null). The streams are the sensor's frames, a quarter turn from upright: the upright
     * picture's height runs along their width and its right side is their top.
     */
    private fun showPlate(y: () -> Double?) = DeviceCamera.show { w, h ->
        val cy = y()
        val s = h / DiscVideo.H.toDouble()
        ByteArray(w * h) { i ->
            val d = if (cy == null) Double.MAX_VALUE else hypot(i % w - cy * s, i / w - h / 6.0) / s
            DiscVideo.shade(d).toByte()
        }
    }

    @Test fun setAfterSetRecordedWithTheGuideIsTracked() {
        showPlate { null }
        screens.launch("keelgym://bar").use { s ->
            for (set in 1..2) {
                tap("Record a set")
                screens.until("the live check") { screens.shown("Plate not found") }
                button("Start").assertIsNotEnabled()
                showPlate { DiscVideo.y(0.0) }
                screens.until("a still plate") { compose.onAllNodes(hasText("Start") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
                button("Start").performClick()
                for (n in listOf("3", "2", "1")) {
                    compose.mainClock.advanceTimeBy(100)
                    button(n).assertExists()
                    compose.mainClock.advanceTimeBy(900)
                }
                screens.until("the recording") { screens.shown("Recording") }
                // a second still at the top, three reps of 2 s, then still again
                val t0 = System.nanoTime()
                showPlate { DiscVideo.y(((System.nanoTime() - t0) / 1e9 - 1).coerceIn(0.0, 6.0)) }
                waitFor("the set") { System.nanoTime() - t0 > 8e9 }
                tap("Stop")
                screens.until("the setup") { screens.shown("Track the set") }
                tap("Track the set")
                screens.until("the result") { screens.shown("Rep 1") }
                assertTrue(screens.shown("Rep 3"))
                assertFalse(screens.shown("Rep 4"))
                tap("Save")
                showPlate { null }
                repeat(2) { s.onActivity { it.onBackPressedDispatcher.onBackPressed() }; screens.step() }
            }
        }
    }
}
