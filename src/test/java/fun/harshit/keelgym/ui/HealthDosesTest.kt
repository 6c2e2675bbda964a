/*
 * Drives the doses tab of the health log. It adds a compound and a vial and logs doses from the
 * vial, swipes a dose away and undoes the swipe, rejects a dose with no amount, and fires a dose
 * reminder. Before each test the key store provider is installed and the vault is wiped and
 * unlocked, so every test starts from an empty, open log. Tests that need data put it in through
 * HealthVault.edit before launching. Vial volumes are checked in HealthVault.data: each logged
 * dose draws amount divided by concentration from volRemaining, and a removed dose gives that
 * amount back.
 */
package `fun`.harshit.keelgym.ui

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Vial
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AndroidKeyStoreProvider

/** The health log's doses tab, opened from keelgym://health with the vault unlocked. */
@RunWith(AppTestRunner::class)
class HealthDosesTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<GymApp>()

    @Before fun unlock() {
        // Installed first, before the vault is wiped and unlocked.
        AndroidKeyStoreProvider.install()
        // Wiping gives each test an empty vault, whatever earlier tests stored.
        HealthVault.wipe(app)
        // As the gate does once the screen lock's prompt succeeds.
        assertTrue(HealthVault.unlock(app))
    }

    private fun tap(text: String) {
        // The click action itself: the forms are taller than the test's screen.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        // waitForIdle lets the click's recomposition finish before the UI is stepped.
        compose.waitForIdle()
        screens.step()
    }
    /**
     * Types into the field found by its text, then steps the UI.
     */
    private fun type(field: String, text: String) { compose.onNodeWithText(field).performTextInput(text); screens.step() }

    @Test fun addACompoundAndLogTwoDosesFromAVial() {
        screens.launch("keelgym://health").use {
            tap("Add compound")
            type("Name", "Test E")
            tap("Save")
            tap("Add vial")
            // A vial of 250 mg per mL and 10 mL in total; the two 125 mg doses below leave 9 of
            // its 10 mL.
            type("Strength per mL", "250")
            type("Total mL", "10")
            tap("Save")
            repeat(2) {
                tap("Log dose")
                type("Amount", "125")
                tap("Save")
            }
            // 2 × 125 mg at 250 mg/mL draws 1 mL.
            assertEquals(9.0, HealthVault.data.vials.single().volRemaining, 1e-9)
            // The same 9 mL is shown on the tab.
            assertTrue(screens.shown("9 mL left"))
        }
    }

    @Config(qualifiers = "w411dp-h2400dp")
    @Test fun aSwipedDoseGivesItsVolumeBackOnceAndUndoDrawsItAgain() {
        val dose = Dose("d1", "c1", vialId = "v1", amount = 62.5, at = System.currentTimeMillis())
        // The vial starts with 8.75 mL remaining, the figure that Undo must bring back.
        val vial = Vial("v1", "c1", conc = 250.0, volTotal = 10.0, volRemaining = 8.75)
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E")), vials = listOf(vial), doses = listOf(dose)) }
        screens.launch("keelgym://health").use {
            // swipeLeft drags toward endX, here 1000 px left of the node's left edge.
            compose.onNodeWithText("62.5 mg · IM", substring = true).performTouchInput { swipeLeft(endX = left - 1000f) }
            screens.step()
            // 62.5 mg at 250 mg/mL is 0.25 mL, given back once.
            assertEquals(9.0, HealthVault.data.vials.single().volRemaining, 1e-9)
            tap("Undo")
            // Undo draws the 0.25 mL again, which brings the vial back to 8.75.
            assertEquals(8.75, HealthVault.data.vials.single().volRemaining, 1e-9)
            // The restored dose equals the original, so its id, vial and time are kept.
            assertEquals(listOf(dose), HealthVault.data.doses)
        }
    }

    @Test fun aDoseNeedsAnAmount() {
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E"))) }
        screens.launch("keelgym://health").use {
            tap("Log dose")
            tap("Save")
            // Saving with an empty amount shows the error and stores nothing.
            assertTrue(screens.shown("Enter the amount"))
            assertTrue(HealthVault.data.doses.isEmpty())
        }
    }

    @Test fun aDoseReminderFires() {
        // The notification permission is granted so that the reminder can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        HealthVault.edit(app) { it.copy(compounds = listOf(Compound("c1", "Test E"))) }
        screens.launch("keelgym://health").use {
            tap("Add reminder")
            // Saves the reminder form as it opens.
            tap("Save")
        }
        val r = HealthVault.data.reminders.single()
        // Among the scheduled alarms, picks the one whose pending intent carries the reminder's id
        // in its data uri.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.dataString == "gymrem://h/${r.id}" }
        // Sends the pending intent, as the alarm would when it fires.
        alarm.operation!!.send()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted off the test's thread, so it is polled for.
        waitFor("the dose reminder") { nm.allNotifications.isNotEmpty() }
        // Health reminders are discreet by default.
        assertEquals("Reminder", nm.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
