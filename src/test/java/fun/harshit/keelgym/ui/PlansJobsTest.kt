/*
 * Drives the Plans screen, opened from the launched app's "Plans" button, and checks each result
 * in Repo rather than only on screen. Before each test, freshRepo loads Repo again from empty
 * files, and any program a test needs is saved before launch so that the list shows it.
 * Screens.launch turns off automatic clock advance. Every click is therefore followed by
 * screens.step, which moves the clock 1.5 s so that the UI settles before the next lookup or
 * assertion.
 */
package `fun`.harshit.keelgym.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import `fun`.harshit.keelgym.logic.gymJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Plans (the board's Plans button): create, edit, delete, import a template, start a program. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class PlansJobsTest {
    /**
     * The empty rule starts no activity itself, because Screens.launch starts MainActivity through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    /**
     * onNodeWithText needs exactly one node with this text, so a label that appears twice fails
     * the tap instead of picking one.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    /**
     * Returns the scenario so that each test closes the activity with use.
     */
    private fun plans() = screens.launch().also {
        compose.onNodeWithContentDescription("Plans").performClick()
        screens.step()
    }

    @Test fun createASplit() {
        plans().use {
            tap("New split")
            // Finds the editable node labelled "Name". The step after typing lets the new text
            // recompose before the next tap.
            compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Upper Lower")
            screens.step()
            tap("Add day")
            tap("Save")
            // One "Add day" tap must give exactly one day, and only this program may exist.
            assertEquals(listOf("Upper Lower" to 1), Repo.programs.map { it.name to it.days.size })
        }
    }

    @Test fun editASplitMakesItActive() {
        // The program is saved before launch so that its row is there when Plans opens.
        Repo.saveProgram(Program("p1", "PPL", listOf(ProgramDay("Push"))))
        plans().use {
            tap("PPL")
            tap("Active")
            tap("Save")
            assertTrue(Repo.programById("p1")!!.active)
        }
    }

    @Test fun swipeDeletesASplit() {
        Repo.saveProgram(Program("p1", "PPL", listOf(ProgramDay("Push"))))
        plans().use {
            // The swipe alone must remove the program, with no confirmation step in between.
            compose.onNodeWithText("PPL").performTouchInput { swipeLeft() }
            screens.step()
            assertTrue(Repo.programs.isEmpty())
        }
    }

    @Test fun pasteJsonImportsATemplate() {
        // Uses the seed's Bench Press id; first throws if the seed has no exercise with that name.
        val t = Template("x", "Arms", exercises = listOf(TemplateExercise(Repo.seed.first { it.name == "Bench Press" }.id)))
        val clip = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // The clipboard holds the template encoded with gymJson and Template's serializer, which
        // is the form "Paste JSON" must read.
        clip.setPrimaryClip(ClipData.newPlainText("template", gymJson.encodeToString(Template.serializer(), t)))
        plans().use {
            tap("Paste JSON")
            assertEquals(listOf("Arms"), Repo.templates.map { it.name })
            // single() also requires that exactly one template was imported; the exercises must
            // come through equal to the pasted ones.
            assertEquals(t.exercises, Repo.templates.single().exercises)
        }
    }

    @Test fun startAnAssistantProgram() {
        // Saved with origin "assistant" and edit = false, which is the case the test expects to
        // offer "Start this program".
        Repo.saveProgram(Program("a1", "Strength", listOf(ProgramDay("A"), ProgramDay("B")), origin = "assistant"), edit = false)
        plans().use {
            tap("Start this program")
            // The second tap confirms the start. Only after it does Repo report this program as
            // active.
            tap("Start")
            assertEquals("a1", Repo.activeProgram?.id)
        }
    }
}
