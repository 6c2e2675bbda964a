/*
 * Runs the classic workout screen over a workout named Chest that holds one Bench Press from the
 * seed list, started fresh before each test. Tests act through text fields, content descriptions
 * and taps. They then read the result from Repo.active, Repo.history, or RestTimer.total in
 * milliseconds.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.service.RestTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The classic workout screen (keelgym://workout): sets, rest panel, notes, plates, discard. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class WorkoutJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * A getter, so each read takes the first exercise of the current active workout rather than
     * one kept from earlier.
     */
    private val bench get() = Repo.active!!.exercises.first()

    /** A running workout with one Bench Press (rest 120 s) and its one empty set. */
    @Before fun benchDay() {
        freshRepo()
        Repo.start("Chest")
        Repo.addExercise(Repo.seed.first { it.name == "Bench Press" }.id)
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }

    @Test @Config(qualifiers = "w320dp-h2400dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun completingASetMarksItDoneAndStartsItsRest() {
        screens.launch("keelgym://workout").use {
            // The first two editable fields are taken as the first set's weight and reps.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("72.5")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("8")
            screens.step()
            // At the start command's 320 dp the typed weight shows whole in its field.
            val field = compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode()
            // Measures the first text line from its left edge to its right edge and requires it to
            // fit within the field's width in pixels.
            assertTrue("72.5 fits its field", screens.layout(field).let { it.getLineRight(0) - it.getLineLeft(0) } <= field.size.width)
            compose.onAllNodesWithContentDescription("Complete set").onFirst().performClick()
            screens.step()
            assertTrue(bench.sets.first().done)
            assertEquals(72.5 to 8, bench.sets.first().let { it.weight to it.reps })
            // Bench Press's 120 s of rest is 120,000 ms.
            assertEquals(120_000L, RestTimer.total)
        }
    }

    @Test fun restPanelPresetAndExtraTime() {
        screens.launch("keelgym://workout").use {
            tap("3:00")
            tap("+15 s")
            // The 3:00 preset is 180,000 ms, and adding 15 s gives 195,000.
            assertEquals(195_000L, RestTimer.total)
        }
    }

    @Test fun notesAreKeptOnTheWorkout() {
        screens.launch("keelgym://workout").use {
            compose.onNode(hasSetTextAction() and hasText("Workout notes")).performTextInput("Felt strong")
            screens.step()
            assertEquals("Felt strong", Repo.active!!.notes)
        }
    }

    @Test fun plateSheetAppliesItsTotalToTheNextSet() {
        screens.launch("keelgym://workout").use {
            // The last More options button is used here, while the discard test uses the first.
            compose.onAllNodesWithContentDescription("More options").onLast().performClick()
            screens.step()
            tap("Plate calculator")
            // On a 20 kg bar, 10 kg a side gives 20 + 2 × 10 = 40 kg, the weight checked below.
            assertTrue("10 kg a side on a 20 kg bar", screens.shown("10"))
            tap("Use this weight")
            assertEquals(40.0, bench.sets.first().weight!!, 0.001)
            // The weight field shows the applied value too, not only the stored set.
            compose.onAllNodes(hasSetTextAction())[0].assert(hasText("40"))
        }
    }

    @Test fun discardDropsTheWorkout() {
        screens.launch("keelgym://workout").use {
            compose.onAllNodesWithContentDescription("More options").onFirst().performClick()
            screens.step()
            tap("Discard workout")
            tap("Discard")
            assertNull(Repo.active)
            // Discarding leaves nothing in history.
            assertTrue(Repo.history.isEmpty())
        }
    }
}
