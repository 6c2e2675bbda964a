/*
 * Runs the supplements page from its deep link and checks each action through Repo or through the
 * intents Robolectric records. The tap and type helpers step the screen after acting, so the next
 * query sees the page the action led to. creatine and morningAlarm seed a supplement with id c1
 * and a reminder whose refId is c1; the tests that use both call creatine first. Leaving the app
 * for the exact-alarm settings or for sharing is checked by reading the next started activity from
 * the application's shadow.
 */
package `fun`.harshit.keelgym.ui

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.Supplement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** Supplements (keelgym://supplements): add, alarms, upcoming, exact alarms, share the stack. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SupplementsListTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { screens.step() }
    private fun type(label: String, text: String) {
        // hasText also matches a text field by its label, so this picks the editable field
        // carrying label and types into it.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
        screens.step()
    }
    private fun creatine() = Supplement("c1", "Creatine", amount = "5", unit = "g").also { Repo.saveSupplement(it) }
    private fun morningAlarm() = Repo.saveReminder(Reminder("r1", refId = "c1", label = "Creatine", times = listOf(480)))

    @Test fun addByHand() {
        screens.launch("keelgym://supplements").use {
            tap("Add by hand")
            type("Name", "Magnesium")
            type("Amount", "400")
            tap("Save")
            assertEquals(listOf("Magnesium" to "400"), Repo.supplements.map { it.name to it.amount })
        }
    }

    @Test fun anAlarmIsSavedForTheSupplement() {
        creatine()
        screens.launch("keelgym://supplements").use {
            tap("Creatine")
            tap("Add alarm")
            tap("Add time")
            // With the alarm editor open there is more than one Save; the last one in the tree is
            // taken as the editor's.
            compose.onAllNodesWithText("Save").onLast().performClick()
            screens.step()
            val r = Repo.reminders.single()
            // The time added without change is expected to be 480, the same value morningAlarm
            // stores.
            assertEquals("c1" to listOf(480), r.refId to r.times)
        }
    }

    @Test fun upcomingListsTheNextAlarm() {
        creatine()
        morningAlarm()
        screens.launch("keelgym://supplements").use {
            assertTrue(screens.shown("Coming up"))
            assertTrue(screens.shown("  Creatine"))
        }
    }

    @Test fun exactAlarmsOffAsksForThem() {
        // Robolectric's static switch makes canScheduleExactAlarms answer false, and the page is
        // expected to answer that with its Allow exact alarms row.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        creatine()
        morningAlarm()
        screens.launch("keelgym://supplements").use {
            tap("Allow exact alarms")
            assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).nextStartedActivity.action)
        }
    }

    @Test fun shareTheStack() {
        creatine()
        screens.launch("keelgym://supplements").use {
            tap("Share")
            // Sharing goes through a chooser, so the started intent holds the send intent in
            // EXTRA_INTENT, and that intent's text must name the stored supplement.
            val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Creatine"))
        }
    }
}
