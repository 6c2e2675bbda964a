/*
 * Tests what the bar path screen offers for sessions that are already saved, without tracking any
 * video. The saved helper builds a one-rep BarSession for the seeded Bench Press and stores it
 * through Repo. One test links such a session to the first set of a logged workout and checks both
 * sides of the link: the set's velocity entry and the session's workoutId. The other test deletes
 * a session by swiping and checks that its form snapshot file is deleted with it and that Undo
 * restores both.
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
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.RepMetric
import `fun`.harshit.keelgym.waitFor
import java.io.File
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

/** The bar path's tracked sets: attach one to a workout's set, delete with undo (a class apart from the tracking, whose work outlives its screen). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h12000dp")
class BarPathSetsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * A getter, so the id is looked up on each use in whatever seed Repo holds when the test runs,
     * not when the class is built.
     */
    private val bench get() = Repo.seed.first { it.name == "Bench Press" }.id

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) = compose.onNodeWithText(text, substring = true).performClick().also { screens.step() }

    /**
     * One rep makes the list entry read "1 rep", which the tests then tap and swipe.
     */
    private fun saved(id: String) = BarSession(id, System.currentTimeMillis(), bench, 100.0, reps = listOf(RepMetric(0.5, 0.8, 1.0, 0.4)))
        .also { Repo.saveBarSession(it) }

    @Test fun aTrackedSetIsAttachedToAWorkoutsSet() {
        val w = logWorkout("Push")
        saved("b1")
        screens.launch("keelgym://bar").use {
            // Opens the saved session from the list by its rep count.
            tap("1 rep")
            tap("Attach to a set")
            tap("Push")
            // Choosing the workout's first Bench Press set links it to b1, and the asserts check
            // that link from both sides.
            tap("Bench Press · set 1")
            assertEquals("b1", Repo.history.first { it.id == w.id }.exercises.single().sets.single().velocity?.sessionId)
            assertEquals(w.id, Repo.barSessions.single().workoutId)
        }
    }

    @Test fun swipingASetDeletesItAndUndoBringsItBack() {
        saved("b1")
        // The snapshot file is named after the session id. Three known bytes let the test check
        // that Undo restores the same content, not just a file.
        val snapshot = File(FormSnapshots.dir(ApplicationProvider.getApplicationContext()), "b1_f0.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        screens.launch("keelgym://bar").use {
            compose.onNodeWithText("1 rep", substring = true).performTouchInput { swipeLeft() }
            screens.step()
            // Right after the swipe, before Undo, both the session and its snapshot are gone.
            assertTrue(Repo.barSessions.isEmpty() && !snapshot.exists())
            tap("Undo")
            assertEquals(listOf("b1"), Repo.barSessions.map { it.id })
            assertEquals(listOf<Byte>(1, 2, 3), snapshot.readBytes().toList())
        }
    }
}
