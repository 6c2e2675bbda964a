/*
 * Checks the Recently deleted page reached from Settings. Restoring the single trashed workout
 * puts it back in Repo.history, and deleting it for good empties the trash and leaves no history.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Recently deleted (Settings > Data model): restore, delete for good. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class TrashJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    /** A fresh Repo and a trash read again from this test's empty files, holding one deleted workout. */
    @Before fun deletedWorkout() {
        freshRepo()
        // Reaches TrashRepo's loaded field through reflection and sets it to false, so the delete
        // below works on a trash loaded afresh.
        TrashRepo::class.java.getDeclaredField("loaded").apply { isAccessible = true }.setBoolean(TrashRepo, false)
        // Logs a workout titled Push and moves it to the trash; this is the workout both tests
        // look for.
        TrashRepo.delete(listOf(classicTarget(logWorkout("Push").id)))
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    private fun trash() = screens.launch("keelgym://settings").also { tap("Recently deleted") }

    @Test fun restoreBringsTheWorkoutBack() {
        trash().use {
            tap("Restore")
            waitFor("the restore") { Repo.history.any { it.title == "Push" } }
        }
    }

    @Test fun deleteForGoodEmptiesTheTrash() {
        trash().use {
            tap("Delete now")
            tap("Delete")
            // Polls until the trash reads empty before history is checked.
            waitFor("the purge") { TrashRepo.recent().isEmpty() }
            assertTrue(Repo.history.isEmpty())
        }
    }
}
