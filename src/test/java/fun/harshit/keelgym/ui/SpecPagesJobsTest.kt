/*
 * Walks the data and privacy page from settings to delete one kind of data: pick a kind, review,
 * confirm. The screen's counts are checked against SpecExportHost.planDeletion, and the test
 * checks that the data is gone afterwards. Every step polls with the clock stepped, so the screen
 * keeps recomposing while results arrive.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.export.ExportScope
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The data and privacy page reached from settings: deleting one kind of data after reviewing it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class SpecPagesJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    /**
     * Labels such as "Delete" can match several nodes exactly; the last one is clicked.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onLast().performClick().also { screens.step() }

    @Test fun privacyDeletesThePickedKindAfterReview() {
        logWorkout("Push")
        screens.launch("keelgym://settings").use {
            tap("Data and privacy")
            tap("Delete data")
            tap("Workouts and sets")
            tap("Review what would be deleted")
            // Any review line ending "records?" means the count has arrived.
            waitFor("the review") { screens.step(); screens.shown("records?") }
            // The expected count comes from planDeletion for WORKOUTS, so the test doesn't fix how
            // many records one logged workout makes.
            val planned = SpecExportHost.planDeletion(setOf(ExportScope.WORKOUTS)).total
            assertTrue(planned > 0 && screens.shown("Delete $planned records?"))
            tap("Delete")
            waitFor("the deletion") { screens.step(); screens.shown("Deleted $planned records") }
            // Nothing of that kind is left to plan after the deletion.
            assertEquals(0, SpecExportHost.planDeletion(setOf(ExportScope.WORKOUTS)).total)
        }
    }

    @Test fun deletingNutritionRemovesTheFoodLogAndTheMealPlan() {
        // One food entry and one meal plan make the 2 records the review must report.
        Repo.addFood(FoodEntry(Repo.foodId(1L), 1L, name = "Oats"))
        Repo.savePlan(NutritionPlan())
        screens.launch("keelgym://settings").use {
            tap("Data and privacy")
            tap("Delete data")
            tap("Nutrition")
            tap("Review what would be deleted")
            waitFor("the review") { screens.step(); screens.shown("Delete 2 records?") }
            tap("Delete")
            waitFor("the deletion") { screens.step(); screens.shown("Deleted 2 records") }
            assertTrue(Repo.food.isEmpty())
            // Both the food log and the plan must be gone.
            assertNull(Repo.nutritionPlan)
        }
    }
}
