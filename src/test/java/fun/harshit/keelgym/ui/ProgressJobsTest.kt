package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Progress (keelgym://progress) and its analytics (keelgym://analytics). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ProgressJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    @Test fun summaryCardsAddUpTheWeek() {
        logWorkout("Push", kg = 100.0, reps = 5)
        logWorkout("Push", kg = 100.0, reps = 5)
        screens.launch("keelgym://progress").use {
            assertTrue("two sessions of 500 kg", screens.shown("1.0k"))
        }
    }

    @Test fun anEntryAddedToABodyMetricIsListed() {
        screens.launch("keelgym://progress").use {
            compose.onNodeWithText("Add").performClick()
            screens.step()
            compose.onNode(hasSetTextAction()).performTextInput("80.5")
            compose.onNodeWithText("Save").performClick()
            screens.step()
            assertTrue(screens.shown("80.5  ·  " + dayText(todayEpoch(), "dd-MM-yyyy")))
        }
    }
}
