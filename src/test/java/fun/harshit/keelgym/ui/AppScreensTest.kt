package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Ask
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The screens as the app joins them: MainActivity started, optionally with a keelgym:// link. */
@RunWith(AppTestRunner::class)
class AppScreensTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private fun launch(link: String? = null) = screens.launch(link)
    private fun step() = screens.step()
    private fun shown(text: String) = screens.shown(text)

    @Test fun aLinkOpensItsScreen() {
        launch("keelgym://ask").use { assertTrue(shown("Ask your data")) }
    }

    @Test fun startAnEmptyWorkoutFromTheBoard() {
        launch().use {
            compose.onNodeWithText("Start").performClick()
            step()
            assertNotNull("the board's Start begins a workout", Repo.active)
        }
    }

    @Test fun askAnExampleQuestion() {
        launch("keelgym://ask").use {
            val q = Ask.examples.first()
            // The example is found by its text without the trailing question mark. After the tap,
            // the full question must be on screen.
            compose.onNodeWithText(q.trimEnd('?')).performClick()
            step()
            assertTrue("the question is answered on screen", shown(q))
        }
    }
}
