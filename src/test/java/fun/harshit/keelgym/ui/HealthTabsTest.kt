/*
 * Exercises the health log's tabs: vitals, bloodwork, daily log, privacy, the proposals inbox and
 * cycles, along with the substance and wellbeing store. It also covers CSV export, encrypted
 * backup and restore, and erasing the log. Each test starts with a wiped, unlocked vault and puts
 * its data in with HealthVault.edit or through SpecHealthStore; openTab then launches the health
 * deep link and taps the tab. Dialog and sheet buttons are reached with clickInDialog. File
 * pickers are answered with pick, which hands back a content uri that the test registered on the
 * shadow content resolver beforehand.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.MainActivity
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.CheckIn
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem
import `fun`.harshit.keelgym.health.Phase
import `fun`.harshit.keelgym.health.Vital
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.model.SeedData
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.waitFor
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AndroidKeyStoreProvider

/**
 * The health log's tabs from keelgym://health, the vault unlocked as the lock prompt unlocks it.
 * A tall screen keeps each tab's rows composed without scrolling.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HealthTabsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun shown(text: String) = screens.shown(text)
    /**
     * click takes the first node with the text, so a match on the screen wins over one in a dialog
     * above it.
     */
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        screens.step()
    }
    /** A dialog's or sheet's button: its window comes after the screen's. */
    private fun clickInDialog(text: String) {
        compose.onAllNodesWithText(text).onLast().performClick()
        screens.step()
    }
    /**
     * Types into the node found by its text, which must be unique.
     */
    private fun type(field: String, text: String) { compose.onNodeWithText(field).performTextInput(text); screens.step() }
    /** The document picker answers the screen's last request with [uri]. */
    private fun pick(s: ActivityScenario<MainActivity>, uri: Uri) {
        // Takes the next activity the screen started for a result and delivers RESULT_OK with uri
        // as its data, as a picker would.
        s.onActivity { a ->
            val sa = shadowOf(a)
            sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        screens.step()
    }
    private fun openStore(tab: String) {
        click(tab)
        // The store opens off the test's thread, so its isOpen flag is polled before the UI is
        // stepped.
        waitFor("the substance and wellbeing store") { SpecHealthStore.isOpen }
        screens.step()
    }

    @Before fun unlock() {
        AndroidKeyStoreProvider.install()
        HealthVault.wipe(app)
        // unlock must succeed, or every test here would see the gate instead of the tabs.
        assertTrue(HealthVault.unlock(app))
    }

    /**
     * use closes the scenario once test returns, so a test's checks must all run inside it.
     */
    private fun openTab(label: String, test: (ActivityScenario<MainActivity>) -> Unit) = screens.launch("keelgym://health").use {
        click(label)
        test(it)
    }

    @Test fun aReadingShowsInTheListAndTheWeeksSummary() {
        val now = System.currentTimeMillis()
        // Systolic 150 and diastolic 95 taken at the same moment show as one 150/95 reading, and
        // the recent average is judged high.
        HealthVault.edit(app) { it.copy(vitals = listOf(Vital("s", "bp_sys", 150.0, now), Vital("d", "bp_dia", 95.0, now))) }
        openTab("Vitals") {
            assertTrue(shown("Systolic 150"))
            assertTrue(shown("150/95"))
            assertTrue(shown("Your recent average is high"))
        }
    }

    @Test fun aPanelWithAMarkerOutsideItsRangeIsFlagged() {
        // Two markers are stored, and the tab counts one of them as outside its range.
        HealthVault.edit(app) { it.copy(panels = listOf(Panel("p", System.currentTimeMillis(), lab = "City lab", results = mapOf("e2" to 60.0, "lh" to 5.0)))) }
        openTab("Bloodwork") {
            assertTrue(shown("2 markers · 1 outside range"))
            assertTrue(shown("Above the typical range"))
        }
    }

    @Test fun aCheckInIsSavedAndASideEffectLogged() = openTab("Daily log") {
        // Edited after the tab opens: a check-in two days back with mood 3 gives the trend a start
        // before today.
        HealthVault.edit(app) { it.copy(checkins = listOf(CheckIn("c0", todayEpoch() - 2, mood = 3))) }
        // The first "4" on the tab is taken as today's mood, as the next assertion confirms.
        click("4")
        click("Save today")
        assertEquals(4, HealthVault.data.checkins.single { it.day == todayEpoch() }.mood)
        // The older check-in's day, formatted "d MMM", is shown as the trend's first day.
        assertTrue("the trend's first day", shown(dayText(todayEpoch() - 2, "d MMM")))
        click("Log a side effect")
        // The symptom field is matched as an editable node that also carries the text Symptom.
        compose.onNode(hasSetTextAction() and hasText("Symptom")).performTextInput("Headache")
        click("Save")
        assertEquals("Headache", HealthVault.data.effects.single().symptom)
        // A side effect saved without a chosen severity shows as severity 1 of 5.
        assertTrue(shown("Severity 1/5"))
        // 4.5:1 is the WCAG contrast minimum for normal text.
        assertTrue("readable on its card", screens.contrast("Severity 1/5") >= 4.5)
    }

    @Test fun blankVitalsAreNotSaved() = openTab("Vitals") {
        click("Save")
        // Saving with no values typed leaves the vitals list empty.
        assertTrue(HealthVault.data.vitals.isEmpty())
    }

    @Test fun aProtectionSwitchChangesItsSetting() = openTab("Privacy") {
        val before = Settings.discreetNotifs
        click("Discreet notifications")
        // The click flips the setting, whatever its value was before.
        assertEquals(!before, Settings.discreetNotifs)
    }

    @Test fun acceptIsRefusedWhileAcceptingIsOff() {
        // With accepting turned off, a single pending compound proposal is put in the inbox, and
        // the tab's label counts it.
        Settings.putAcceptProposals(false)
        val item = ProposalItem("i", kind = "compound", name = "Vitamin D", state = "pending")
        HealthVault.edit(app) { it.copy(proposals = listOf(Proposal("p", title = "Vitamin D", items = listOf(item)))) }
        openTab("Inbox (1)") {
            assertTrue(shown("Receiving is off"))
            click("Proposal 1")
            // Scrolls to the dismiss button so that its colours can be read for the contrast
            // check.
            compose.onNodeWithText("Dismiss the whole proposal").performScrollTo()
            screens.step()
            assertTrue("readable on its red button", screens.contrast("Dismiss the whole proposal") >= 4.5)
            click("Accept")
            assertTrue(HealthVault.data.compounds.isEmpty())
            // Accept adds no compound, and the proposal stays pending.
            assertEquals("pending", HealthVault.data.proposals.single().status)
        }
    }

    @Test fun aCycleShowsTodaysWeekAndPhase() {
        // The plan started 10 days ago: Base covers days 0 to 13 and the unnamed blast phase
        // covers days 14 to 41.
        val start = LocalDate.now().toEpochDay() - 10
        HealthVault.edit(app) { it.copy(cycles = listOf(CyclePlan("c", "Spring", start, listOf(Phase("Base", "cruise", start, start + 13), Phase("", "blast", start + 14, start + 41))))) }
        openTab("Cycles") {
            // Day 10 falls in week 10 / 7 + 1 = 2, inside Base.
            assertTrue(shown("Week 2 · Base"))
            assertTrue(shown("Base: weeks 1-2"))
            // The unnamed phase is labelled from its kind, and days 14 to 41 make weeks 3 to 6.
            assertTrue(shown("Blast: weeks 3-6"))
            // The 42 days in all make six weeks.
            assertTrue(shown("6 weeks"))
        }
    }

    @Test fun anEditedCycleIsSavedWithAPhaseAfterItsLast() {
        val start = LocalDate.now().toEpochDay()
        // One Base phase of 14 days, from today through today + 13.
        HealthVault.edit(app) { it.copy(cycles = listOf(CyclePlan("c", "Spring", start, listOf(Phase("Base", "cruise", start, start + 13))))) }
        openTab("Cycles") {
            click("Spring")
            // Replaces the text in the field found by "Name".
            compose.onNodeWithText("Name").performTextReplacement("Summer")
            clickInDialog("Add phase")
            clickInDialog("Save")
            val plan = HealthVault.data.cycles.single()
            assertEquals("Summer", plan.name)
            // The added phase starts the day after Base ends, at start + 14, and runs 28 days to
            // start + 41.
            assertEquals(listOf(start + 14, start + 41), plan.phases.last().let { p -> listOf(p.startDay, p.endDay) })
        }
    }

    @Test fun theStartingListOfSubstancesLoads() {
        screens.launch("keelgym://health").use {
            openStore("Substances")
            click("Load starting list")
            // Confirms the load in the dialog, after which the store holds every seeded substance.
            clickInDialog("Load")
            assertEquals(SeedData.substances.size, SpecHealthStore.service.substances().size)
            assertTrue(shown("Deca / nandrolone"))
            // Once the list is loaded, the button is no longer offered.
            assertFalse(shown("Load starting list"))
        }
    }

    @Test fun aDailyCheckInJoinsTheWellbeingSummary() {
        // The store is opened directly so that three weigh-ins, one to three days old, can be
        // saved before launch.
        assertTrue(SpecHealthStore.open(app))
        SpecHealthStore.service.saveWellbeing(WellbeingEvent("w1", LocalDate.now().minusDays(1).toString(), bodyWeightKg = 80.0))
        SpecHealthStore.service.saveWellbeing(WellbeingEvent("w0", LocalDate.now().minusDays(2).toString(), bodyWeightKg = 82.0))
        SpecHealthStore.service.saveWellbeing(WellbeingEvent("w2", LocalDate.now().minusDays(3).toString(), bodyWeightKg = 83.5))
        screens.launch("keelgym://health").use {
            openStore("Wellbeing")
            click("+ Daily check-in")
            clickInDialog("4")
            clickInDialog("Save daily check-in")
            // The three saved events plus the new check-in make four.
            assertTrue(shown("Logged events: 4"))
            // The latest weigh-in is yesterday's 80 kg.
            assertTrue(shown("Latest daily weight: 80"))
            assertTrue(shown("Weight trend, latest: 80 kg"))
            // The "4" chosen in the check-in dialog is recorded as its energy.
            assertTrue(shown("Energy 4/5"))
            // At a glance: the latest bodyweight and the chart's first and last weigh-in days, each a text of its own.
            for (text in listOf("At a glance", "80 kg", dayText(todayEpoch() - 3, "d MMM"), dayText(todayEpoch() - 1, "d MMM")))
                // Each text is looked for as some node's whole text, and the assertion message
                // names the text that is missing.
                assertTrue(text, compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty())
        }
    }

    @Test fun theCsvHoldsTheDoseLog() {
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E")), doses = listOf(Dose("d1", "c1", amount = 125.0, at = System.currentTimeMillis()))) }
        // Collects whatever the screen writes to the picked uri.
        val file = ByteArrayOutputStream()
        openTab("Privacy") { s ->
            click("Export CSV")
            clickInDialog("Save CSV")
            // The output stream is registered on the uri before pick delivers it, so the export
            // writes into file.
            pick(s, Uri.parse("content://test/health.csv").also { shadowOf(app.contentResolver).registerOutputStream(it, file) })
            // The dose row holds the compound name, the amount, the unit mg and the route IM, in
            // that order.
            assertTrue(file.toString(Charsets.UTF_8).contains(",Test E,125.0,mg,IM,"))
        }
    }

    @Test fun anEncryptedBackupRestoresTheLog() {
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E"))) }
        val file = ByteArrayOutputStream()
        openTab("Privacy") { s ->
            click("Export encrypted backup")
            type("Passphrase", "secret1")
            clickInDialog("Continue")
            // The backup is written into file, encrypted with the passphrase secret1.
            pick(s, Uri.parse("content://test/health.kgh").also { shadowOf(app.contentResolver).registerOutputStream(it, file) })
            // The compound's name must not appear anywhere in the backup's bytes read as text.
            assertFalse(file.toString(Charsets.UTF_8).contains("Test E"))
            HealthVault.edit(app) { it.copy(compounds = emptyList()) }
            click("Restore from backup")
            // The same bytes are served back as the input of a second uri for the restore.
            pick(s, Uri.parse("content://test/backup.kgh").also { shadowOf(app.contentResolver).registerInputStream(it, file.toByteArray().inputStream()) })
            type("Passphrase", "secret1")
            clickInDialog("Restore")
            // Restoring with the same passphrase brings back the compound that was cleared above.
            assertEquals("Test E", HealthVault.data.compounds.single().name)
        }
    }

    @Test fun theLogIsErasedOnceEraseIsTyped() {
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E"))) }
        openTab("Privacy") {
            click("Erase the health log")
            // Pressing erase without typing the word leaves the vault file in place.
            clickInDialog("Erase everything")
            assertTrue(HealthVault.exists(app))
            // The word is accepted even with spaces around it and a capital letter, as the erase
            // that follows shows.
            type("Type erase", " Erase ")
            clickInDialog("Erase everything")
            assertFalse(HealthVault.exists(app))
            // The data in memory is emptied as well as the file being removed.
            assertTrue(HealthVault.data.compounds.isEmpty())
        }
    }
}
