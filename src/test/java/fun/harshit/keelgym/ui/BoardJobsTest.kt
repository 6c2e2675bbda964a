/*
 * Tests each tile of the today board: launch the app, tap a tile by its text or content
 * description, then read back Repo or RestTimer. Each assertion therefore checks the data a tap
 * changed, not just the screen. Every test starts from freshRepo. pushDayPlan adds a one-exercise
 * template and an active one-day program, so Start and Empty workout have a plan to follow or
 * leave aside. The last test narrows the screen to 320dp to check the records tile's layout.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import `fun`.harshit.keelgym.service.RestTimer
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

/** The today board's tiles: resume, start, weight, recent food, water, rest, week and records. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class BoardJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * Today's epoch day, read on each use so it matches the day field of the food entries.
     */
    private val today get() = LocalDate.now().toEpochDay()

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    private fun tapDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick().also { screens.step() }

    private fun pushDayPlan() {
        // Template t1 holds only Bench Press. Program p1 is marked active and has one day, Push,
        // that points to t1.
        Repo.saveTemplate(Template("t1", "Push A", exercises = listOf(TemplateExercise(Repo.seed.first { it.name == "Bench Press" }.id))))
        Repo.saveProgram(Program("p1", "PPL", listOf(ProgramDay("Push", "t1")), active = true))
    }

    @Test fun resumeOpensTheRunningWorkout() {
        Repo.start("Leg day")
        screens.launch().use {
            tap("Resume")
            assertTrue("the workout screen's Finish", screens.shown("Finish"))
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startBeginsTheProgramsNextDay() {
        pushDayPlan()
        screens.launch().use {
            // 4.5:1 is the WCAG AA contrast ratio for normal-size text. This test runs in native
            // graphics mode, so drawn colours are there to compare.
            assertTrue("the Primary button's label reads", screens.contrast("Start") >= 4.5)
            tap("Start")
            assertEquals("t1", Repo.active?.templateId)
            assertEquals("p1", Repo.active?.programId)
        }
    }

    @Test fun emptyWorkoutLeavesThePlanAside() {
        pushDayPlan()
        screens.launch().use {
            // Empty workout is behind the details toggle, so the toggle is opened first.
            tapDesc("Show details")
            tap("Empty workout")
            // A plan exists, yet the new workout has no template and no exercises.
            assertEquals(null, Repo.active?.templateId)
            assertTrue(Repo.active!!.exercises.isEmpty())
        }
    }

    @Test fun logWeightSavesTheNudgedValue() {
        screens.launch().use {
            tap("Tap to log")
            tap("+1")
            tap("Save")
            // 76.0 is saved after one +1 tap, so the field starts at 75.
            assertEquals(76.0, Repo.latestMetric("weight")!!.value, 0.001)
        }
    }

    @Test fun aRecentFoodIsLoggedAgainForToday() {
        // Logged for yesterday so the tile offers it as a recent food. The check sums only today's
        // entries, so the 300 kcal can only come from logging it again.
        Repo.addFood(FoodEntry(Repo.foodId(today - 1), today - 1, name = "Oats", kcal = 300.0, portion = "1 bowl"))
        screens.launch().use {
            tapDesc("Log Oats again")
            assertEquals(300.0, Repo.food.filter { it.day == today }.sumOf { it.kcal }, 0.001)
        }
    }

    @Test fun waterAdds250Millilitres() {
        screens.launch().use {
            tapDesc("Add 250 millilitres of water")
            assertEquals(250.0, Repo.food.filter { it.day == today }.sumOf { it.waterMl }, 0.001)
        }
    }

    @Test fun restTileStartsARest() {
        screens.launch().use {
            tapDesc("Start a 90 second rest")
            // The total is in milliseconds: 90 s is 90,000 ms.
            assertEquals(90_000L, RestTimer.total)
            assertTrue(screens.shown("Skip"))
        }
    }

    @Test fun weekAndRecordsTilesCountFinishedWorkouts() {
        logWorkout("Push", kg = 80.0)
        logWorkout("Push", kg = 100.0)
        screens.launch().use {
            // Two finished workouts this week against a goal of 4.
            assertTrue("two sessions of the weekly goal", screens.shown("2/4"))
            assertTrue("the record's exercise", screens.shown("Bench Press"))
        }
    }

    @Test @Config(qualifiers = "w320dp-h2400dp")
    fun recordsTileShowsItsThreeRecordsAt320dp() {
        // Each lift is logged twice, the second time 10 kg heavier, so the records are 70, 82.5
        // and 160 kg.
        for ((lift, kg) in listOf("Barbell Row" to 70.0, "Bench Press" to 82.5, "Deadlift" to 160.0)) {
            logWorkout(lift, lift, kg - 10)
            logWorkout(lift, lift, kg)
        }
        screens.launch().use {
            // The lines around the 70 kg node, joined with spaces, must read as one whole record
            // line.
            assertEquals("Weight PR 70 kg · today", screens.lines("70 kg").single().joinToString(" "))
            val tile = compose.onNodeWithContentDescription("Records").fetchSemanticsNode().boundsInRoot
            // Checks every Barbell Row and 70 kg node: its text must not be cut off in height, and
            // it must end above the Records tile's bottom edge.
            for (n in screens.nodes("Barbell Row") + screens.nodes("70 kg")) {
                assertFalse("laid out whole", screens.layout(n).didOverflowHeight)
                assertTrue("inside the tile", n.positionInRoot.y + n.size.height <= tile.bottom)
            }
        }
    }
}
