/*
 * Drives the history screen by deep link over finished workouts logged with logWorkout, then
 * checks either the texts shown or what Repo holds afterwards. freshRepo runs before every test,
 * so each test sees only the workouts it logs itself. Each click is followed by screens.step, so
 * the next lookup sees the recomposed screen. Each launch sits inside use, which closes what
 * launch returned even when an assertion throws.
 */
package `fun`.harshit.keelgym.ui

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** History (keelgym://history): the list, search, a workout's detail and its menu, deletes with undo. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HistoryJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    /**
     * onNodeWithText throws unless exactly one node carries the text, so tap fits only labels that
     * are unique on screen.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    private fun menu(item: String) {
        // Opens the first overflow menu, then steps twice before tap looks the item up by its
        // text.
        compose.onAllNodesWithContentDescription("More options").onFirst().performClick()
        screens.step()
        screens.step()
        tap(item)
    }

    @Test fun browseListsEveryFinishedWorkout() {
        logWorkout("Push")
        logWorkout("Legs", "Back Squat")
        screens.launch("keelgym://history").use {
            assertTrue(screens.shown("Push"))
            assertTrue(screens.shown("Legs"))
        }
    }

    @Test fun searchMatchesAnExerciseName() {
        logWorkout("Push")
        logWorkout("Legs", "Back Squat")
        screens.launch("keelgym://history").use {
            // The search box is the only node that takes text. Lower-case 'squat' must still find
            // the workout holding Back Squat, and Push, which has no such exercise, must drop out.
            compose.onNode(hasSetTextAction()).performTextInput("squat")
            screens.step()
            assertTrue(screens.shown("Legs"))
            assertFalse(screens.shown("Push"))
        }
    }

    @Test fun detailShowsTheWorkoutsVolume() {
        val w = logWorkout("Push", kg = 100.0, reps = 5)
        screens.launch("keelgym://history/${w.id}").use {
            assertTrue("100 kg x 5 is 500 kg", screens.shown("500 kg"))
        }
    }

    @Test fun repeatStartsTheSameExercises() {
        val w = logWorkout("Push")
        screens.launch("keelgym://history/${w.id}").use {
            menu("Repeat this workout")
            // Ids are compared in order. Repo.active!! throws, failing the test, if the menu item
            // started no workout.
            assertEquals(w.exercises.map { it.exerciseId }, Repo.active!!.exercises.map { it.exerciseId })
        }
    }

    @Test fun reopenMakesItTheRunningWorkout() {
        val w = logWorkout("Push")
        screens.launch("keelgym://history/${w.id}").use {
            menu("Edit (reopen)")
            assertEquals(w.id, Repo.active?.id)
        }
    }

    @Test fun saveAsTemplateKeepsItsExercises() {
        val w = logWorkout("Push")
        screens.launch("keelgym://history/${w.id}").use {
            menu("Save as template")
            // The template takes the workout's name, and its single exercise must be the workout's
            // first.
            assertEquals(listOf("Push"), Repo.templates.map { it.name })
            assertEquals(w.exercises.first().exerciseId, Repo.templates.single().exercises.single().exerciseId)
        }
    }

    @Test fun shareSendsTheSetsAsText() {
        val w = logWorkout("Push", kg = 100.0, reps = 5)
        screens.launch("keelgym://history/${w.id}").use {
            menu("Share summary")
            // The share goes through a chooser. The shadow application returns the activity
            // started last, and the chooser's EXTRA_INTENT holds the send intent whose text is
            // checked.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Bench Press"))
        }
    }

    @Test fun deleteFromTheDetailAndUndo() {
        val w = logWorkout("Push")
        screens.launch("keelgym://history/${w.id}").use {
            menu("Delete")
            // The menu item only asks for confirmation. The confirming button also reads Delete,
            // and the first node with that text is clicked.
            compose.onAllNodesWithText("Delete").onFirst().performClick()
            screens.step()
            assertTrue(Repo.history.isEmpty())
            tap("Undo")
            // The restore is awaited with waitFor rather than asserted at once, because it need
            // not be done when the tap returns. History must again hold exactly the deleted
            // workout's id.
            waitFor("the undo") { Repo.history.map { it.id } == listOf(w.id) }
        }
    }

    @Test fun multiDeleteAndUndo() {
        logWorkout("Push")
        logWorkout("Legs", "Back Squat")
        screens.launch("keelgym://history").use {
            // Select turns on selection and All marks both workouts. The toolbar's Delete then
            // opens a confirmation whose button is the last node reading Delete.
            menu("Select")
            tap("All")
            tap("Delete")
            compose.onAllNodesWithText("Delete").onLast().performClick()
            screens.step()
            assertTrue(Repo.history.isEmpty())
            tap("Undo")
            waitFor("the undo") { Repo.history.size == 2 }
        }
    }
}
