package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
}
