package `fun`.harshit.keelgym.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.MainActivity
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

    private fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<GymApp>()
        compose.mainClock.autoAdvance = false
        val s = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).apply { if (link != null) data = Uri.parse(link) })
        step()
        return s
    }

    private fun step() = compose.mainClock.advanceTimeBy(1_500)
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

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
            compose.onNodeWithText(q.trimEnd('?')).performClick()
            step()
            assertTrue("the question is answered on screen", shown(q))
        }
    }
}
