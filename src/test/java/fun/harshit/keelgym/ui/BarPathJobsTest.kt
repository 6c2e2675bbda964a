/*
 * Covers the bar path screen's main path, from choosing a video to a saved session, and defines
 * helpers that the other bar path test classes use. pickClip answers the screen's video picker by
 * sending the pending activity result a content Uri, then waits for the marking instruction.
 * pickAndMark builds on it: it taps the video frame's middle and asks for the plate size. The test
 * tracks the clip registered with DiscVideo, saves it, and checks the stored session in
 * Repo.barSessions for its rep count and scale.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.MainActivity
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.RepMetric
import `fun`.harshit.keelgym.waitFor
import java.util.function.BiFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The bar path screen: pick a video, mark the plate, track, save (the tracked sets: BarPathSetsTest). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h12000dp")
class BarPathJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app = ApplicationProvider.getApplicationContext<GymApp>()

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) = compose.onNodeWithText(text, substring = true).performClick().also { screens.step() }
    private fun waitShown(text: String) = waitFor(text) { screens.step(); screens.shown(text) }

    @Test fun aPickedVideoIsMarkedTrackedAndSaved() {
        val uri = Uri.parse("content://test/bar-jobs.mp4")
        DiscVideo.register(app, uri, 6.0) { DiscVideo.X to DiscVideo.y(it) + 50 }
        screens.launch("keelgym://bar").use { s ->
            pickAndMark(compose, screens, s, uri)
            tap("Track the set")
            waitShown("Result")
            tap("Save")
            // single() fails if Save stored no session or more than one.
            val session = Repo.barSessions.single()
            // The clip registered above must yield exactly three reps.
            assertEquals(3, session.reps.size)
            // The saved scale must equal DiscVideo.M_PER_PX times 1000, within 0.5.
            assertEquals(DiscVideo.M_PER_PX * 1000, session.scaleMmPerPx, 0.5)
            assertTrue(screens.shown("Saved"))
        }
    }
}

/** In the bar path's setup, picks the clip [uri] and waits for its first frame. */
internal fun pickClip(compose: ComposeTestRule, screens: Screens, s: ActivityScenario<MainActivity>, uri: Uri) {
    // Clicking starts the picker activity for a result.
    compose.onNodeWithText("Pick a video").performClick()
    screens.step()
    s.onActivity { a ->
        val sa = shadowOf(a)
        // Robolectric's shadow recorded that start. receiveResult replies to exactly that intent
        // with RESULT_OK and the clip's Uri, as a user's choice would.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
    // Polls with a step on every try until the instruction shows.
    waitFor("1. Tap the centre") { screens.step(); screens.shown("1. Tap the centre") }
}

/** Picks [uri] (a clip whose plate starts at the frame's centre) and marks the plate by tapping there. */
internal fun pickAndMark(compose: ComposeTestRule, screens: Screens, s: ActivityScenario<MainActivity>, uri: Uri) {
    // Local copies of the test classes' tap and waitShown helpers, because this function sits
    // outside those classes.
    fun tap(text: String) = compose.onNodeWithText(text, substring = true).performClick().also { screens.step() }
    fun waitShown(text: String) = waitFor(text) { screens.step(); screens.shown(text) }
    pickClip(compose, screens, s, uri)
    // The frame lies between the instruction and the buttons under it; tap its middle.
    val above = compose.onNodeWithText("1. Tap the centre", substring = true).fetchSemanticsNode().boundsInRoot
    val below = compose.onNodeWithText("Find plate size").fetchSemanticsNode().boundsInRoot
    // x is the root's horizontal centre. y is midway between the instruction's bottom edge and the
    // button's top edge, which is where the frame, and so the plate's starting centre, is drawn.
    compose.onRoot().performTouchInput { click(Offset(width / 2f, (above.bottom + below.top) / 2)) }
    screens.step()
    tap("Find plate size")
    // Waits until the screen asks to check the circle, which means a plate circle has been placed.
    waitShown("Check the circle sits on the plate")
}
