package `fun`.harshit.keelgym.ui

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.health.Vital
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.AndroidKeyStoreProvider

/**
 * The health log's tabs from keelgym://health, the vault unlocked as the lock prompt unlocks it.
 * A tall screen keeps each tab's rows composed without scrolling.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HealthTabsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun shown(text: String) = screens.shown(text)
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        screens.step()
    }

    @Before fun unlock() {
        AndroidKeyStoreProvider.install()
        HealthVault.wipe(app)
        assertTrue(HealthVault.unlock(app))
    }

    private fun openTab(label: String, test: () -> Unit) = screens.launch("keelgym://health").use {
        click(label)
        test()
    }

    @Test fun aReadingShowsInTheListAndTheWeeksSummary() {
        val now = System.currentTimeMillis()
        HealthVault.edit(app) { it.copy(vitals = listOf(Vital("s", "bp_sys", 150.0, now), Vital("d", "bp_dia", 95.0, now))) }
        openTab("Vitals") {
            assertTrue(shown("Systolic 150"))
            assertTrue(shown("150/95"))
            assertTrue(shown("Your recent average is high"))
        }
    }

    @Test fun aPanelWithAMarkerOutsideItsRangeIsFlagged() {
        HealthVault.edit(app) { it.copy(panels = listOf(Panel("p", System.currentTimeMillis(), lab = "City lab", results = mapOf("e2" to 60.0, "lh" to 5.0)))) }
        openTab("Bloodwork") {
            assertTrue(shown("2 markers · 1 outside range"))
            assertTrue(shown("Above the typical range"))
        }
    }

    @Test fun aCheckInIsSavedAndASideEffectLogged() = openTab("Daily log") {
        click("4")
        click("Save today")
        assertEquals(4, HealthVault.data.checkins.single().mood)
        click("Log a side effect")
        compose.onNode(hasSetTextAction() and hasText("Symptom")).performTextInput("Headache")
        click("Save")
        assertEquals("Headache", HealthVault.data.effects.single().symptom)
        assertTrue(shown("Severity 1/5"))
    }

    @Test fun blankVitalsAreNotSaved() = openTab("Vitals") {
        click("Save")
        assertTrue(HealthVault.data.vitals.isEmpty())
    }

    @Test fun aProtectionSwitchChangesItsSetting() = openTab("Privacy") {
        val before = Settings.discreetNotifs
        click("Discreet notifications")
        assertEquals(!before, Settings.discreetNotifs)
    }

    @Test fun acceptIsRefusedWhileAcceptingIsOff() {
        Settings.putAcceptProposals(false)
        val item = ProposalItem("i", kind = "compound", name = "Vitamin D", state = "pending")
        HealthVault.edit(app) { it.copy(proposals = listOf(Proposal("p", title = "Vitamin D", items = listOf(item)))) }
        openTab("Inbox (1)") {
            assertTrue(shown("Receiving is off"))
            click("Proposal 1")
            click("Accept")
            assertTrue(HealthVault.data.compounds.isEmpty())
            assertEquals("pending", HealthVault.data.proposals.single().status)
        }
    }
}
