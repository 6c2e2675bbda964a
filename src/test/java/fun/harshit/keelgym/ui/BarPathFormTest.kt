/*
 * Runs one squat clip through the bar path screen with pose tracking on. DiscVideo registers a
 * video whose plate position over time comes from a lambda, and PoseLandmarker.source returns the
 * same squatting pose for every frame. The test picks and marks the clip, chooses a squat
 * exercise, tracks the set and reads the result. PoseLandmarker.source is a shared static, so the
 * finally block resets it to a source that finds no pose, even when an assertion fails.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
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

/** The bar path's form analysis: a squat clip tracked with the pose model; a class of its own, since the clip's decoding outlives the screen. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h12000dp")
class BarPathFormTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app = ApplicationProvider.getApplicationContext<GymApp>()

    @Before fun fresh() = freshRepo()

    /**
     * Matches by substring, so a button whose label carries extra text is still found.
     */
    private fun tap(text: String) = compose.onNodeWithText(text, substring = true).performClick().also { screens.step() }
    private fun waitShown(text: String) = waitFor(text) { screens.step(); screens.shown(text) }

    /**
     * Joins the text of every node with a Text property, one node per line, so a failed assertion
     * can print everything shown.
     */
    private fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
        .joinToString("\n") { n -> n.config[SemanticsProperties.Text].joinToString() }


    @Test fun aSquatClipIsTrackedWithFormAnalysis() {
        val uri = Uri.parse("content://test/bar-form.mp4")
        // The lambda maps a time to the plate's (x, y). Here x stays at DiscVideo.X and y is 50
        // greater than DiscVideo.y at every time.
        DiscVideo.register(app, uri, 6.0) { DiscVideo.X to DiscVideo.y(it) + 50 }
        // The pose model (a stand-in) sees a lifter who never stands fully up in every frame.
        PoseLandmarker.source = BiFunction { _, _ -> listOf(DiscVideo.squatter()) }
        try {
            screens.launch("keelgym://bar").use { s ->
                pickAndMark(compose, screens, s, uri)
                tap("Choose the exercise")
                // min() picks the alphabetically first seeded exercise that CameraGuide maps to a
                // squat, so the squat form check applies.
                tap(Repo.seed.map { it.name }.filter { CameraGuide.liftOf(it) == Lift.SQUAT }.min())
                tap("Track the set")
                waitShown("Result")
                // Only the pattern is checked, because the number depends on tracking. The joined
                // texts serve as the failure message.
                texts().let { assertTrue(it, Regex("Movement estimate \\(heuristic\\): \\d+").containsMatchIn(it)) }
                assertTrue(screens.shown("Knees not fully extended at lockout"))
            }
        } finally {
            // Resets the shared pose source to one that finds no pose.
            PoseLandmarker.source = BiFunction { _, _ -> emptyList() }
        }
    }
}
