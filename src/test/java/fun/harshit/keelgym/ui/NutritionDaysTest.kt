/*
 * Drives the nutrition screen's day view, food editor, quick foods, plan and trends over a repo
 * emptied before each test, seeding food entries by epoch day. Days are compared as epoch-day
 * numbers taken from LocalDate.now, and tapping < moves the view one day back. Fields are found by
 * label among nodes that take text, and their text is replaced whole, with a step after each
 * change.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Nutrition (keelgym://nutrition): days, log and edit a food, water, quick foods, planned meals, trends. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class NutritionDaysTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * This is a getter, so each read takes the date afresh, as days since 1970-01-01.
     */
    private val today get() = LocalDate.now().toEpochDay()

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    private fun type(label: String, text: String) {
        // Replacing rather than appending matters when a field already holds a value. When kcal is
        // edited, 300 becomes 350, not 300350.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
        screens.step()
    }
    /**
     * Logs Oats on the given day at 300 kcal unless told otherwise, with its id taken from
     * Repo.foodId for that day.
     */
    private fun oats(day: Long, kcal: Double = 300.0) = Repo.addFood(FoodEntry(Repo.foodId(day), day, name = "Oats", kcal = kcal))

    @Test fun theDayBeforeShowsItsEntries() {
        oats(today - 1)
        screens.launch("keelgym://nutrition").use {
            // Yesterday's 300 kcal is absent from today's page and appears only after the view
            // steps one day back.
            assertFalse(screens.shown("300 kcal"))
            tap("<")
            assertTrue(screens.shown("300 kcal"))
        }
    }

    @Test fun addFoodLogsItOnTheDayShown() {
        screens.launch("keelgym://nutrition").use {
            tap("<")
            tap("Add food")
            type("Food", "Rice")
            type("kcal", "200")
            tap("Add")
            // Added while yesterday is shown, the food must carry yesterday's day, not today's.
            assertEquals(today - 1, Repo.food.single { it.name == "Rice" }.day)
        }
    }

    @Test fun editAFoodKeepsTheChange() {
        val e = oats(today)
        screens.launch("keelgym://nutrition").use {
            // The last of the nodes reading Oats is clicked to open the entry.
            compose.onAllNodesWithText("Oats").onLast().performClick()
            screens.step()
            type("kcal", "350")
            tap("Save")
            val saved = Repo.food.single()
            // The same id, together with single() finding just one entry, means the edit changed
            // the entry in place.
            assertEquals(e.id, saved.id)
            assertEquals(350.0, saved.kcal, 0.001)
        }
    }

    @Test fun waterIsListedApartInMillilitres() {
        Repo.addFood(FoodEntry(Repo.foodId(today), today, name = "Water", waterMl = 500.0))
        screens.launch("keelgym://nutrition").use {
            assertTrue(screens.shown("500 ml"))
        }
    }

    /**
     * Native graphics lets text really be measured, so the line counts reflect actual wrapping.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQuickFoodIsAddedToTheDay() {
        oats(today - 1)
        for (n in listOf("Greek yogurt", "Chicken breast")) Repo.addFood(FoodEntry(Repo.foodId(today - 1), today - 1, name = n))
        Repo.addFood(FoodEntry(Repo.foodId(today), today, name = "Lentil soup", source = "assistant"))
        screens.launch("keelgym://nutrition").use {
            // Quick foods wrap to a row of their own, and the food the assistant logged keeps its name on one line.
            assertTrue(listOf("Chicken breast", "Lentil soup").flatMap(screens::lines).all { it.size == 1 })
            tap("Oats")
            // Tapping the Oats quick food adds yesterday's 300 kcal to today. The sum also counts
            // today's Lentil soup, left at FoodEntry's default kcal, so 300 holds only when that
            // default adds nothing.
            assertEquals(300.0, Repo.food.filter { it.day == today }.sumOf { it.kcal }, 0.001)
        }
    }

    @Test fun aPlannedMealIsAdded() {
        Repo.savePlan(NutritionPlan())
        screens.launch("keelgym://nutrition").use {
            tap("Plan")
            tap("Add meal")
            type("Name (Breakfast...)", "Lunch")
            tap("Save")
            assertEquals(listOf("Lunch"), Repo.nutritionPlan!!.meals.map { it.name })
        }
    }

    @Test fun trendsAverageTheLoggedDays() {
        oats(today - 1, 300.0)
        oats(today - 2, 500.0)
        screens.launch("keelgym://nutrition").use {
            tap("Trends")
            // The trend window spans 14 days, and two of them have food.
            assertTrue(screens.shown("2 of 14 days have food logged"))
            // The average is taken over logged days only: (300 + 500) / 2 = 400, whereas all 14
            // days would give about 57.
            compose.onNodeWithText("400").assertExists()
        }
    }

    @Test fun targetsSetInThePlanShowOnTheDay() {
        screens.launch("keelgym://nutrition").use {
            tap("Plan")
            tap("Set targets")
            type("Calories", "2200")
            type("Protein g", "150")
            tap("Save")
            tap("Today")
            assertTrue(screens.shown("2200 kcal"))
            // Nothing is logged today, so the protein target reads 0 of 150 g.
            assertTrue(screens.shown("0 / 150 g"))
        }
    }
}
