/*
 * Drives the supplement list through its deep link and checks the effects in Repo and in the alarm
 * service. The first test stores a supplement and a reminder that points at it. It swipes the row
 * away, undoes the removal, and then checks that both are back and the alarm is scheduled again.
 * The second test calls lookupBarcode directly with its four state holders while an AppServer
 * answers the product lookup, then reads the values those holders end with. Every test starts from
 * Repo loaded afresh.
 */
package `fun`.harshit.keelgym.ui

import android.app.AlarmManager
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.resetState
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath
import `fun`.harshit.keelgym.logic.Supplement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.AppServer

/** The supplement stack, from the app's start (keelgym://supplements). */
@RunWith(AppTestRunner::class)
class SupplementJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val screens = Screens(compose)

    @Before fun freshData() {
        // resetState is asked to put Repo's loaded field back to false, so load below reads its
        // state again instead of keeping what an earlier test in this JVM left.
        resetState(Repo, "loaded", false)
        Repo.load()
    }

    @Test fun aRowShowsItsRemindersAndRemovingItCanBeUndone() {
        val sup = Supplement(Repo.id(), "Magnesium")
        Repo.saveSupplement(sup)
        val alarm = Reminder(Repo.id(), src = "s", refId = sup.id, times = listOf(21 * 60))
        Repo.saveReminder(alarm)
        screens.launch("keelgym://supplements").use {
            assertTrue(screens.shown(ReminderMath.summary(alarm)))
            compose.onNodeWithText("Magnesium").performTouchInput { swipeLeft() }
            screens.step()
            assertTrue(Repo.supplements.isEmpty())
            compose.onNodeWithText("Undo").performClick()
            screens.step()
            assertEquals(listOf("Magnesium"), Repo.supplements.map { it.name })
            // Its alarm comes back with it, armed again.
            assertEquals(listOf(alarm.id), Repo.reminders.map { it.id })
            val am = ApplicationProvider.getApplicationContext<Application>().getSystemService(AlarmManager::class.java)
            assertTrue(shadowOf(am).scheduledAlarms.any { shadowOf(it.operation).savedIntent.dataString == "gymrem://s/${alarm.id}" })
        }
    }

    // The camera cannot open under the tests yet, so this takes the path the scanner's result
    // takes once no stored supplement has the code: the product lookup that fills the editor.
    @Test fun aScannedCodeNothingStoredMatchesFillsTheEditorFromTheProductLookup() {
        AppServer().start().pointApp().use {
            // The holders start as the scanner path hands them over: a lookup under way, no
            // not-found message, nothing from a scan and an empty editor.
            val looking = mutableStateOf(true)
            val notFound = mutableStateOf<String?>(null)
            val fromScan = mutableStateOf(false)
            val editing = mutableStateOf<Supplement?>(null)
            runBlocking { lookupBarcode("4006040017028", looking, notFound, fromScan, editing) }
            assertEquals("Creatine Monohydrate", editing.value?.name)
            assertEquals("4006040017028", editing.value?.barcode)
            assertTrue(fromScan.value && !looking.value && notFound.value == null)
        }
    }
}
