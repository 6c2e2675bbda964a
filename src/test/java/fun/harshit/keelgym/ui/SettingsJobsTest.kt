/*
 * Opens settings by deep link and drives one section per test. Each test then checks global state
 * instead of the screen alone: Settings, FormRules, Repo, ModelRepo, or the intent sent. Before
 * each test, freshRepo reloads Repo from empty files. The class runs in a 6000 dp tall window and
 * in ascending name order. Each click is followed by a 1.5 s clock step, because the clock only
 * moves when the test steps it.
 */
package `fun`.harshit.keelgym.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.FormRules
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings (keelgym://settings): search, units, rest, ramp, goal, form rules, camera guide, data model, report. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SettingsJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    private fun settings() = screens.launch("keelgym://settings")
    /**
     * onNodeWithText requires a single match; the step lets the change recompose.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    /**
     * Finds stepper buttons by content description, which pairs the action with the row's title.
     */
    private fun tapDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick().also { screens.step() }

    @Test fun searchKeepsTheMatchingSection() {
        settings().use {
            // Typing "goal" must keep only the goal section: its row stays shown and the rest row
            // disappears.
            compose.onNode(hasSetTextAction() and hasText("Search settings")).performTextInput("goal")
            screens.step()
            assertTrue(screens.shown("Workouts per week"))
            assertFalse(screens.shown("Default rest"))
        }
    }

    /**
     * The 320 dp override applies to this test only; NATIVE graphics give the text real layout.
     */
    @Test @Config(qualifiers = "w320dp-h6000dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unitsSwitchToPounds() {
        settings().use {
            // At the start command's 320 dp the formula's last choice and the stepper's title lie whole on a line.
            for (label in listOf("Lombardi", "Plate step")) assertEquals(listOf(listOf(label)), screens.lines(label))
            tap("lb")
            assertEquals("lb", Settings.unit)
        }
    }

    @Test fun defaultRestGrowsBy15Seconds() {
        settings().use {
            // The test expects one press to take the default rest to 105, which is 15 s above a
            // starting 90.
            tapDesc("Increase Default rest")
            assertEquals(105, Settings.restDefault)
        }
    }

    @Test fun warmUpRampIsKept() {
        settings().use {
            // performTextReplacement swaps the whole field text. The ramp is percent:reps pairs
            // separated by commas, and the value must be kept as typed.
            compose.onNode(hasSetTextAction() and hasText("Percent of the work weight : reps")).performTextReplacement("50:5,80:3")
            screens.step()
            assertEquals("50:5,80:3", Settings.rampText)
        }
    }

    @Test fun weeklyGoalGoesUp() {
        settings().use {
            // The test expects a single press to bring the weekly goal to 5.
            tapDesc("Increase Workouts per week")
            assertEquals(5, Settings.weeklyGoal)
        }
    }

    @Test fun aFormRuleThresholdIsRaised() {
        settings().use {
            tap("Form rules")
            // Every rule row has an identical button. onFirst takes the top one, which the check
            // below pairs with FormRules.defaults.first(), so the screen must list rules in that
            // order.
            compose.onAllNodesWithContentDescription("Increase Flag when above").onFirst().performClick()
            screens.step()
            val rule = FormRules.defaults.first()
            // The override must be the default threshold plus one step. The 1e-9 tolerance absorbs
            // double arithmetic.
            assertEquals(rule.threshold + rule.step, FormRules.overrides[rule.code]!!, 1e-9)
        }
    }

    @Test fun cameraGuideShowsTheChosenLift() {
        settings().use {
            tap("Camera setup guide")
            tap("Deadlift")
            // The expected placement text is read from CameraGuide, so the test follows that data
            // instead of a fixed string.
            assertTrue(screens.shown(CameraGuide.rec(Lift.DEADLIFT).placement))
        }
    }

    @Test fun dataModelMigratesAgain() {
        // One logged workout in Repo is what the migration copies.
        logWorkout("Push")
        settings().use {
            tap("Migrate again")
            // Passes once the model store holds exactly one session, the copy of that workout.
            waitFor("the copy") { ModelRepo.store.sessions().size == 1 }
        }
    }

    @Test fun reportAProblemSharesTheSteps() {
        settings().use {
            tap("Report a problem")
            tap("Share")
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does. The
            // !! fails the test if nothing was started or nothing is wrapped.
            val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The shared text must name the screen the report came from.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("screen: settings"))
        }
    }

    @Test fun aNewSetTypeIsAdded() {
        settings().use {
            tap("Add a set type")
            compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Cluster")
            screens.step()
            tap("Add")
            // The new type must reach Repo and also show on the page.
            assertTrue(Repo.setTypes.any { it.name == "Cluster" })
            assertTrue(screens.shown("Cluster"))
        }
    }
}
