/*
 * Checks the food sheet's add flow and the plan editor, with each test starting from a fresh
 * Repo.load after Repo's loaded flag is cleared. Fields are found by label among nodes that take
 * text. Typing appends to what a field holds, which is empty on a fresh sheet. Controls low in the
 * sheet are clicked through their semantics action rather than by touch.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.resetState
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.PlannedMeal
import `fun`.harshit.keelgym.logic.PlannedSupplement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Nutrition's food sheet and plan, from the app's start (keelgym://nutrition). */
@RunWith(AppTestRunner::class)
class NutritionJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val screens = Screens(compose)

    @Before fun freshData() {
        // The flag is passed by name as a string.
        resetState(Repo, "loaded", false)
        Repo.load()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        screens.step()
    }

    /** A control further down the food sheet, which may lie below the window's edge. */
    private fun clickInSheet(text: String) {
        // OnClick calls the node's click handler directly. performClick sends a touch to the
        // node's position, which a node below the window's edge cannot receive.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        screens.step()
    }

    private fun type(label: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
        screens.step()
    }

    @Test fun logAFoodWithAPortionThatWasPartlyEaten() {
        screens.launch("keelgym://nutrition").use {
            click("Add food")
            type("Food", "Rice bowl")
            type("Protein g", "10")
            type("Carbs g", "50")
            type("Fat g", "5")
            type("Portion (for example 2 rotis, 300 g)", "half a bowl")
            clickInSheet("Ate part")
            // Macros count 4/4/9 kcal per gram: 10 x 4 + 50 x 4 + 5 x 9 = 40 + 200 + 45 = 285.
            clickInSheet("Use 285 kcal from the macros")
            clickInSheet("Add")
            val e = Repo.food.single()
            assertEquals("partly", e.status)
            assertEquals("half a bowl", e.portion)
            // A delta of 0 requires exactly 285.
            assertEquals(285.0, e.kcal, 0.0)
            // The day's total above the macro rings.
            assertTrue(compose.onAllNodesWithText("285").fetchSemanticsNodes().isNotEmpty())
        }
    }

    @Test fun kcalThatDisagreesWithTheMacrosIsNotedAndKept() {
        screens.launch("keelgym://nutrition").use {
            click("Add food")
            type("Food", "Steak")
            type("kcal", "800")
            type("Protein g", "90")
            type("Fat g", "25")
            // There are no carbs here: 90 x 4 + 25 x 9 = 360 + 225 = 585. The mismatch is only
            // noted, and the entered 800 is what gets saved.
            assertTrue(screens.shown("add up to about 585 kcal (4/4/9), but you entered 800"))
            clickInSheet("Add")
            assertEquals(800.0, Repo.food.single().kcal, 0.0)
        }
    }

    @Test fun deleteAPlannedMeal() {
        Repo.savePlan(NutritionPlan(meals = listOf(PlannedMeal("Breakfast", "08:00"), PlannedMeal("Lunch", "13:00"))))
        screens.launch("keelgym://nutrition").use {
            click("Plan")
            // Tapping a meal's name opens it, with its Delete button.
            click("Lunch")
            click("Delete")
            assertEquals(listOf("Breakfast"), Repo.nutritionPlan!!.meals.map { it.name })
        }
    }

    @Test fun addThePlansSupplementsToTheStack() {
        Repo.savePlan(NutritionPlan(supplements = listOf(PlannedSupplement("Creatine", "5 g", "Morning"))))
        screens.launch("keelgym://nutrition").use {
            click("Plan")
            click("Add to stack")
            // The amount is copied from the plan, and the plan then shows In stack.
            assertEquals("5 g", Repo.supplements.single { it.name == "Creatine" }.amount)
            assertTrue(screens.shown("In stack"))
        }
    }
}
