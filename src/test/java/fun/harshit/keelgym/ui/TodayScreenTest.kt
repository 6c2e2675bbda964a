/*
 * Tests the classic today page reached through Settings: logging a past workout on a chosen day,
 * refusing a length of zero minutes, and starting a workout from a template. Each test stores a
 * template through legs, opens the page with openClassic, then acts through the scrolling tap or
 * through direct clicks. Results are read from Repo.history or Repo.active. The past-workout test
 * also moves to the history page by setting Nav.request and looks for the workout's date there.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.PlanSet
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The classic today page, opened from Settings' "Classic logger" row while no classic workout runs. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class TodayScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    /**
     * The tap used here is this class's scrolling one, matched by substring, so it finds a row
     * whose text contains this phrase.
     */
    private fun openClassic() = screens.launch("keelgym://settings").also { tap("Resumes a classic workout") }

    /** Scrolls the page a quarter at a time until [text] stands in its upper part, then taps it. */
    private fun tap(text: String) {
        // Takes the first scrollable node as the page and uses its height as the unit for each
        // swipe.
        val list = compose.onAllNodes(hasScrollAction())[0]
        val height = list.fetchSemanticsNode().boundsInRoot.height
        for (i in 1..24) {
            val node = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().firstOrNull()
            // Stops once the text's centre lies above three quarters of the list. For a list 800
            // px tall with its top at 0, a centre at 590 stops the loop and a centre at 610 swipes
            // again.
            if (node != null && node.boundsInRoot.center.y < list.fetchSemanticsNode().boundsInRoot.top + height * 0.75f) break
            // Each swipe drags up by a quarter of the list's height from its centre, which is 200
            // px for that 800 px list.
            list.performTouchInput { swipeUp(startY = centerY, endY = centerY - height / 4) }
            screens.step()
        }
        // After at most 24 swipes the click is tried wherever the node stands.
        compose.onNodeWithText(text, substring = true).performClick()
        screens.step()
    }

    /** A template [name] of one exercise with two planned sets. */
    private fun legs(name: String): Template {
        Repo.load()
        // Repo.load runs first so the exercise map is filled; the template uses the map's first
        // key and two PlanSet values with their defaults.
        val t = Template(Repo.id(), name, "", listOf(TemplateExercise(Repo.exercises.keys.first(), listOf(PlanSet(), PlanSet()))))
        Repo.saveTemplate(t)
        return t
    }

    @Test fun logAPastWorkoutTwoDaysBack() {
        legs("Legs A")
        val day = LocalDate.now().minusDays(2)
        openClassic().use {
            tap("Log a past workout")
            compose.onNodeWithText("Day").performClick()
            screens.step()
            // The date dialog shows this month; two days back may lie in the one before.
            if (day.month != LocalDate.now().month) compose.onNode(hasContentDescription("previous month", substring = true, ignoreCase = true)).performClick()
            screens.step()
            // Matches the day by substring in US English, as full month name, day and year, the
            // form the picker's day cell is expected to carry.
            compose.onNodeWithText(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)), substring = true).performClick()
            compose.onNodeWithText("OK").performClick()
            screens.step()
            compose.onNodeWithText("Legs A").performClick()
            screens.step()
            compose.onNodeWithText("Save as planned").performClick()
            screens.step()
            val w = Repo.history.single { it.title == "Legs A" }
            assertEquals(day, Analytics.day(w.startedAt))
            // Save as planned is expected to store both planned sets as done.
            assertEquals(2, w.exercises.single().sets.count { it.done })
            // The navigation request is set on the UI thread, and the screen is then stepped twice
            // before the history check.
            compose.runOnUiThread { Nav.request = "keelgym://history" }
            screens.step()
            screens.step()
            assertTrue("history lists it on that day", screens.shown(dateText(w.startedAt, "EEE d MMM yyyy")))
        }
    }

    @Test fun aLengthOfNoMinutesIsAskedForAgain() {
        legs("Legs B")
        openClassic().use {
            tap("Log a past workout")
            compose.onNodeWithText("Legs B").performClick()
            // Replaces the shown 60 with 0, so the save meets a length of zero.
            compose.onNodeWithText("60").performTextReplacement("0")
            screens.step()
            compose.onNodeWithText("Save as planned").performClick()
            screens.step()
            assertTrue(screens.shown("Enter the length in whole minutes"))
            assertTrue("nothing is logged", Repo.history.none { it.title == "Legs B" })
        }
    }

    @Test fun startFromATemplate() {
        val t = legs("Legs C")
        openClassic().use {
            assertNull(Repo.active)
            tap("From template")
            compose.onNodeWithText("Legs C").performClick()
            screens.step()
            assertEquals(t.id, Repo.active?.templateId)
            assertTrue("the workout shows the template's exercise", screens.shown(Repo.name(t.exercises.single().exerciseId)))
        }
    }
}
