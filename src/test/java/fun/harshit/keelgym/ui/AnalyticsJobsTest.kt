package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Analytics (keelgym://analytics) over sessions of the starting program: trends, volume, progression, review. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class AnalyticsJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() {
        freshRepo()
        startingProgram()
    }

    /**
     * onFirst picks the first match when the same label appears on more than one node, such as an
     * exercise name.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick().also { screens.step() }

    /** Waits for [text]: the analytics are read off the main thread. */
    private fun seen(text: String) = waitFor(text) { screens.step(); screens.shown(text) }

    @Test fun trendsFollowAnExerciseAcrossSessions() {
        gymSession("a", sets = 4, kg = "60", finish = true)
        gymSession("b", sets = 4, kg = "62.5", finish = true)
        screens.launch("keelgym://analytics").use {
            seen("Incline machine press")
            tap("Incline machine press")
            seen("2 sessions")
            // Both sessions are listed. Four sets of 8 reps at each load make 32 full reps.
            assertTrue(screens.shown("Top set 62.5 kg x 8 - 32 full"))
            assertTrue(screens.shown("Top set 60 kg x 8 - 32 full"))
        }
    }

    @Test fun volumeCountsWorkingSetsPerMuscle() {
        gymSession("a", sets = 4, kg = "60", finish = true)
        screens.launch("keelgym://analytics").use {
            tap("Volume")
            // Four sets of 8 reps at 60 kg give 4 × 8 × 60 = 1920.
            seen("machine not recorded: 1920 kg x reps")
            assertTrue("the chest's own sets", screens.shown("Chest"))
            assertTrue("indirect work", screens.shown("4 working sets where it helps"))
        }
    }

    @Test fun progressionSuggestsALoadIncreaseWhenEverySetHitTheTop() {
        gymSession("a", sets = 4, kg = "60", finish = true, basis = LoadBasis.MACHINE_STACK)
        screens.launch("keelgym://analytics").use {
            tap("Progress")
            seen("Every one of the 4 sets reached 8 full reps at 60 kg machine stack.")
            assertTrue(screens.shown("Ready to go up by the smallest practical step"))
        }
    }

    @Test fun reviewComparesTheLastThreeRotations() {
        // Builds three rotations over program days 0, 1, 3 and 4, with the load rising 5 kg per
        // rotation: 60, 65, then 70 kg. That is why rotation 3's first set reads 70.
        for (r in 0..2) for (day in listOf(0, 1, 3, 4)) gymSession("r$r-$day", day, kg = "${60 + 5 * r}", finish = true)
        screens.launch("keelgym://analytics").use {
            tap("Review")
            seen("First set: 60 x 8 in rotation 1, 70 x 8 in rotation 3")
            assertTrue(screens.shown("Keep the program as it is: recovery data is missing"))
        }
    }
}
