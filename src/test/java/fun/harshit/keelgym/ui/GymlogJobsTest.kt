/*
 * Drives the gymlog logger over the starting program: starting the next day, logging a set from
 * its row, adding failed attempts to a logged set, and finishing through the review. Each test
 * builds sessions with gymSession and then reaches the logger either from the start page or
 * through resume, which opens the setup page and taps the resume strip. The logger re-reads the
 * session off the main thread after a change. Checks of on-screen text after an edit therefore go
 * through seen, which polls, while checks of stored data read ModelRepo.store directly.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.FailedAttempt
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The new logger (gymlog) on the starting program: start the next day, log a set, add an extension, finish. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class GymlogJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * A getter, so each read returns ModelRepo.store as it is at that moment, after freshRepo has
     * run.
     */
    private val store get() = ModelRepo.store

    @Before fun fresh() {
        // freshRepo runs first, so startingProgram installs its program into a clean repo.
        freshRepo()
        startingProgram()
    }

    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick().also { screens.step() }
    /**
     * Icons are found by content description; onFirst takes the first match when several share it.
     */
    private fun tapDesc(desc: String) = compose.onAllNodesWithContentDescription(desc).onFirst().performClick().also { screens.step() }

    /** Waits for [text]: the logger reads the session again off the main thread after each change. */
    private fun seen(text: String) = screens.until(text) { screens.shown(text) }

    /** The running session [id], reopened from the resume strip under another page. */
    private fun resume(id: String) = screens.launch("keelgym://setup").also {
        tap("Resume")
        // The day plans 14 working sets, so this text shows that the session has been loaded.
        seen("of 14 working sets")
        // single fails unless exactly one session is active, and that session must be the
        // requested id.
        assertEquals(id, store.sessions().single { it.status == SessionStatus.ACTIVE }.id)
    }

    @Test fun startBeginsTheDayAfterTheLastFinishedOne() {
        // A finished push session comes before the start, so the pull day is the one offered.
        gymSession("push", finish = true)
        screens.launch().use {
            tapDesc("Show details")
            tap("Other day")
            tap("Start Pull")
            val started = store.sessions().single { it.status == SessionStatus.ACTIVE }
            // The started session's snapshot key is "pull" and it sits at rotation position 1.
            assertEquals("pull" to 1, started.prescriptionSnapshot?.key to started.rotationPosition)
            seen("Neutral-grip pulldown")
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSetIsLoggedFromItsRow() {
        // s0 is a finished session at 50 kg that gives the earlier best; s1 is then opened with no
        // sets logged.
        gymSession("s0", kg = "50", finish = true)
        gymSession("s1", sets = 0)
        resume("s1").use {
            tapDesc("Set 1, 50 kg: 8 full")
            // The first two editable fields of the open row are the load and then the reps.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("62.5")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("7")
            screens.step()
            val field = compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode()
            // Lays out the field's text and checks that the width of its first line, with 62.5 in
            // it, does not exceed the field's width.
            assertTrue("62.5 fits between - and +", screens.layout(field).let { it.getLineRight(0) - it.getLineLeft(0) } <= field.size.width)
            tap("Log set")
            val set = store.setsFor("s1").single { it.setIndex == 1 && it.exerciseId == "cult-incline-chest-press" }
            // The set is stored as one FullReps segment of 7 reps at 62.5.
            assertEquals(listOf(7 to 62.5), set.segments.map { (it as FullReps).reps to it.load!!.value })
            seen("1 of 14 working sets")
            // 62.5 x 7 beats the last session's best (50 x 8), so the set is marked a record.
            screens.until("the record mark") { compose.onAllNodesWithContentDescription("New record").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test fun theExtensionSheetAddsFailedAttemptsToALoggedSet() {
        gymSession("s1")
        resume("s1").use {
            tapDesc("Set 1, 60 kg: 8 full")
            tap("Add failed attempt")
            // onLast picks the "2" in the sheet, which is composed after any "2" on the page
            // beneath it.
            compose.onAllNodesWithText("2").onLast().performClick()
            screens.step()
            tap("Add")
            val set = store.setsFor("s1").single { it.setIndex == 1 && it.exerciseId == "cult-incline-chest-press" }
            assertEquals(2, (set.segments.last() as FailedAttempt).attempts)
            seen("60 kg: 8 full + 2 failed attempts")
        }
    }

    @Test fun finishReviewsTheSessionAndEndsIt() {
        gymSession("s1", sets = 2)
        resume("s1").use {
            tap("Finish")
            // Two of the 14 planned sets are logged, so 14 − 2 = 12 are reported as not logged.
            seen("12 planned sets were not logged")
            assertTrue(screens.shown("Next up: Pull"))
            tap("None")
            // The dialog's "Finish workout" comes after the page's own, so onLast takes it.
            compose.onAllNodesWithText("Finish workout").onLast().performClick()
            screens.step()
            val done = store.session("s1")!!
            // The "None" choice is stored as a recovery check-in with pain 0, and the session is
            // completed.
            assertEquals(SessionStatus.COMPLETED to 0, done.status to done.recoveryCheckin?.pain)
        }
    }
}
