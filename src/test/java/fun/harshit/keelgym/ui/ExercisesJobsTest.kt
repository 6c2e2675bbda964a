/*
 * Exercises the exercise list and its detail page through deep links: typing into the search
 * field, tapping a muscle chip, viewing records from a logged workout, adding to an active workout
 * and creating a custom exercise. Each test starts from freshRepo(), so Repo's state from one test
 * does not reach the next, and the checks read Repo directly after each tap.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Calc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Exercises (keelgym://exercises): search, muscle filter, detail with records, add to the workout, create. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ExercisesJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * A getter, so the id is looked up in Repo.seed on every read; first throws if no seeded
     * exercise is named Bench Press.
     */
    private val benchId get() = Repo.seed.first { it.name == "Bench Press" }.id

    @Before fun fresh() = freshRepo()

    /**
     * onNodeWithText fails if there is no node with the text or more than one; the UI is stepped
     * after the click.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }

    @Test fun searchNarrowsTheList() {
        screens.launch("keelgym://exercises").use {
            // The first text-editable node is taken as the search field.
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("incline bench")
            screens.step()
            assertTrue(screens.shown("Incline Bench Press"))
            assertFalse(screens.shown("Back Squat"))
        }
    }

    @Test fun muscleFilterKeepsItsExercises() {
        screens.launch("keelgym://exercises").use {
            tap("Calves")
            // Every exercise whose primary muscles include calves must be on screen after the
            // filter.
            assertTrue(Repo.exercises.values.filter { "calves" in it.primary }.all { screens.shown(it.name) })
            assertFalse(screens.shown("Bench Press"))
        }
    }

    @Test fun detailShowsTheRecords() {
        logWorkout("Push", kg = 100.0, reps = 5)
        screens.launch("keelgym://exercises/$benchId").use {
            // The expected text is the e1RM of 100 × 5 under Settings.formula, formatted by
            // Settings.showU, so the check holds whichever formula is set.
            assertTrue(screens.shown(Settings.showU(Calc.e1rm(100.0, 5, Settings.formula))))
        }
    }

    @Test fun addToTheActiveWorkout() {
        Repo.start("Chest")
        screens.launch("keelgym://exercises/$benchId").use {
            tap("Add to the active workout")
            // After the tap the active workout holds exactly one exercise, the bench press.
            assertEquals(listOf(benchId), Repo.active!!.exercises.map { it.exerciseId })
        }
    }

    @Test fun createSavesTheSearchedNameAsACustomExercise() {
        screens.launch("keelgym://exercises").use {
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Sled Push")
            screens.step()
            // Create carries the typed name into the new exercise, as the last assertion shows.
            tap("Create")
            // The first "abdominals" node is picked as the primary muscle.
            compose.onAllNodesWithText("abdominals").onFirst().performClick()
            screens.step()
            tap("Create exercise")
            assertEquals(listOf("Sled Push" to listOf("abdominals")), Repo.custom.map { it.name to it.primary })
        }
    }
}
