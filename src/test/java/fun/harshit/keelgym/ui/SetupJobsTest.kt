/*
 * Drives the setup page, opened by deep link, on the starting program. Before each test, freshRepo
 * reloads Repo and startingProgram waits for ModelRepo, wipes it, and loads that program. Each
 * save is checked by polling ModelRepo.store with waitFor. Every poll steps the clock so the
 * screen keeps recomposing while the test waits, and seen then waits for the saved value to appear
 * on the page.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Setup (keelgym://setup) on the starting program: baselines, equipment, program versions. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class SetupJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    /**
     * A getter, so every use reads ModelRepo.store afresh rather than a reference captured at
     * construction.
     */
    private val store get() = ModelRepo.store

    @Before fun fresh() {
        freshRepo()
        startingProgram()
    }

    /**
     * Labels can appear on several nodes, so this clicks the first exact match instead of failing
     * on a duplicate.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performClick().also { screens.step() }
    /**
     * Polls until the text shows, stepping the clock on each try.
     */
    private fun seen(text: String) = waitFor(text) { screens.step(); screens.shown(text) }

    @Test fun aBaselineIsReportedForAPendingExercise() {
        val calf = "Calf raise machine (exact equipment to confirm)"
        screens.launch("keelgym://setup").use {
            tap("Baselines")
            tap("Report a baseline")
            // The exercise name appears more than once, and the last node is the one clicked.
            compose.onAllNodesWithText(calf).onLast().performClick()
            tap("machine stack (displayed)")
            // Only the first and third editable fields are filled: the load with 120 and a rep
            // count with 12. The middle field stays empty.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("120")
            compose.onAllNodes(hasSetTextAction())[2].performTextInput("12")
            screens.step()
            tap("Save")
            waitFor("the baseline") { screens.step(); store.baselines().any { it.exerciseId == "calf-raise" } }
            val reported = store.baselines().single { it.exerciseId == "calf-raise" }
            // Exactly one load, 120 on the machine-stack basis picked above.
            assertEquals(listOf(120.0 to LoadBasis.MACHINE_STACK), reported.loads.map { it.value to it.basis })
            // With only the minimum given, the saved range is 12 to 12.
            assertEquals("a lone minimum is an exact count", 12 to 12, reported.repsMin to reported.repsMax)
            // The page must then list the load together with its basis label.
            seen("120 kg machine stack (displayed)")
        }
    }

    @Test fun aSuggestedMachineIsConfirmed() {
        screens.launch("keelgym://setup").use {
            tap("Equipment")
            tap("Pec deck")
            tap("Save")
            waitFor("the machine") { screens.step(); store.equipment().isNotEmpty() }
            val machine = store.equipment().single()
            // The suggestion saves its name, its basis and two unknowns. The "2 to confirm" line
            // below counts those two unknowns.
            assertEquals(Triple("Pec deck", LoadBasis.MACHINE_STACK, listOf("pulley ratio", "model")), Triple(machine.name, machine.loadBasis, machine.unknowns))
            seen("2 to confirm")
        }
    }

    @Test fun aDraftVersionKeepsTheChangedSetCount() {
        screens.launch("keelgym://setup").use {
            tap("Program versions")
            tap("Jordan PPLA v1 v1")
            tap("Draft a new version from this")
            // One press on this exercise's stepper; the step after typing lets both changes
            // recompose together.
            compose.onNodeWithContentDescription("More sets for Cult pec deck fly").performClick()
            // The draft form has one editable field, the change reason.
            compose.onNode(hasSetTextAction()).performTextInput("Chest lags")
            screens.step()
            tap("Save as new draft version")
            // Two versions means the original plus the new draft.
            waitFor("the draft") { screens.step(); store.programVersions().size == 2 }
            val draft = store.programVersions().single { it.version == 2 }
            val pecDeck = draft.orderedSessions.first { it.key == "push" }.prescriptions.single { it.exerciseId == "cult-pec-deck" }
            // The draft keeps DRAFT status and the typed reason. The test expects the pec deck at
            // 4 working sets after the one press.
            assertEquals(Triple(ProgramStatus.DRAFT, "Chest lags", 4), Triple(draft.status, draft.changeReason, pecDeck.workingSets))
        }
    }
}
