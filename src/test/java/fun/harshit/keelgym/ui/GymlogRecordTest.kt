/*
 * Checks that "Record this set" on a gymlog row opens the bar path setup with that row's exercise
 * already chosen. A clip is registered with DiscVideo at a content uri before the session is
 * built, and pickClip later hands that same uri to the setup's picker, so the registration has to
 * come first. The row is reached in three steps: the setup page's resume strip, the second "Set 1,
 * to do" row, and its Edit button.
 */
package `fun`.harshit.keelgym.ui

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.bar.DiscVideo
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The new logger's "Record this set" opens the bar path's setup on the set's exercise (a class apart: the clip's decoding outlives its screen). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class GymlogRecordTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() {
        freshRepo()
        startingProgram()
    }

    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick().also { screens.step() }

    @Test fun recordThisSetStartsTheBarSetupWithTheSetsExercise() {
        val uri = Uri.parse("content://test/gymlog-record.mp4")
        // Registers a clip for the content uri with DiscVideo before the session exists, so
        // pickClip can return it later.
        DiscVideo.register(ApplicationProvider.getApplicationContext(), uri, 6.0)
        gymSession("s1", sets = 0)
        screens.launch("keelgym://setup").use { s ->
            tap("Resume")
            // More than one "Set 1, to do" node must exist, because the next step clicks the one
            // at index 1.
            screens.until("the pec deck's sets") { compose.onAllNodesWithContentDescription("Set 1, to do").fetchSemanticsNodes().size > 1 }
            // The push day's second exercise (the record model's "cult-pec-deck") is the catalogue's "Pec Deck".
            compose.onAllNodesWithContentDescription("Set 1, to do")[1].performClick()
            screens.step()
            // Clicks the first node described as Edit.
            compose.onAllNodesWithContentDescription("Edit").onFirst().performClick()
            screens.step()
            tap("Record this set (optional)")
            pickClip(compose, screens, s, uri)
            // The setup shows the catalogue name of the row's exercise.
            assertTrue(screens.shown("Pec Deck"))
        }
    }
}
