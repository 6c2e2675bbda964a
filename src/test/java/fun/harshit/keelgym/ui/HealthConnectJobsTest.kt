/*
 * Covers the Health Connect card in Settings and the health tile on the start page, both reading
 * from HealthStore. connect taps Connect and then waits until the import row shows, which the
 * tests take as the sign that permissions were granted. Each test connects before importing or
 * reading. Records are put into HealthStore before the screen is launched, and they all share the
 * same data origin.
 */
package `fun`.harshit.keelgym.ui

import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.StepsRecord
import android.health.connect.datatypes.WeightRecord
import android.health.connect.datatypes.units.Mass
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.waitFor
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.HealthStore

/** Health Connect (Settings -> Health Connect, the board's health tile) over the device's store (stubs/standin/HealthStore.kt). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class HealthConnectJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    /**
     * Metadata that names a fixed package as the data origin, shared by every record these tests
     * put.
     */
    private val scale = Metadata.Builder().setDataOrigin(DataOrigin.Builder().setPackageName("com.example.scale").build()).build()

    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        screens.step()
        // Runs the work the click posted to the main looper, then steps again so its result is
        // composed.
        ShadowLooper.idleMainLooper()
        screens.step()
    }

    /**
     * Each poll steps the UI first, since the text may depend on work that finishes between polls.
     */
    private fun waitShown(text: String) = waitFor(text) { screens.step(); screens.shown(text) }

    /** Settings' Health Connect card: Connect, and the person grants what the app asks. */
    private fun connect() {
        tap("Connect")
        waitShown("Import weigh-ins into Body")
    }

    @Test fun connectGrantsThePermissions() {
        screens.launch("keelgym://settings").use {
            assertFalse(screens.shown("not available"))
            connect()
            // After connecting, the card no longer offers to allow any missing permissions.
            assertFalse("nothing is left to allow", screens.shown("Allow the rest"))
        }
    }

    @Test fun weighInsAreImportedAsBodyWeight() {
        val now = Instant.now()
        HealthStore.put(
            WeightRecord.Builder(scale, now.minus(Duration.ofDays(3)), Mass.fromGrams(81_400.0)).build(),
            WeightRecord.Builder(scale, now.minus(Duration.ofDays(1)), Mass.fromGrams(80_900.0)).build(),
        )
        screens.launch("keelgym://settings").use {
            connect()
            tap("Import weigh-ins into Body")
            waitFor("the import") { Repo.metrics.count { it.type == "weight" } == 2 }
            // The stored 81,400 g from three days ago and 80,900 g from yesterday come back as
            // 81.4 and 80.9 kg; sorting by time puts the older one first.
            assertEquals(listOf(81.4, 80.9), Repo.metrics.filter { it.type == "weight" }.sortedBy { it.at }.map { it.value })
        }
    }

    @Test fun boardShowsTheStepsHeld() {
        val now = Instant.now()
        // A single steps record of 8,412 over the minute that ended a minute ago.
        HealthStore.put(StepsRecord.Builder(scale, now.minus(Duration.ofMinutes(2)), now.minus(Duration.ofMinutes(1)), 8_412).build())
        // Connects in Settings and closes that scenario, then the test launches the app's start
        // page.
        screens.launch("keelgym://settings").use { connect() }
        screens.launch().use {
            // The count is shown with a grouping comma.
            waitShown("8,412")
            assertTrue(screens.shown("steps"))
        }
    }
}
