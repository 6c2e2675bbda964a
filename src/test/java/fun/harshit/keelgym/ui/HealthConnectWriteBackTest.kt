/*
 * Checks that logging a workout puts one exercise session into HealthStore once Health Connect is
 * connected and write-back is switched on in Settings. The session must carry the workout's title,
 * a note counting its sets and the workout's start time. The steps run in order: connect, turn on
 * the write, then log the workout, and finally poll HealthStore while stepping the UI.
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

/** Health Connect's write-back of a finished workout: a class of its own, since the write it starts outlives the screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class HealthConnectWriteBackTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        screens.step()
        // Lets the main looper run what the click posted, then steps again.
        ShadowLooper.idleMainLooper()
        screens.step()
    }

    @Test fun finishedWorkoutIsWrittenBack() {
        screens.launch("keelgym://settings").use {
            tap("Connect")
            // The import row showing is taken as the end of connecting.
            waitFor("the permissions") { screens.step(); screens.shown("Import weigh-ins into Body") }
            tap("Write finished workouts")
            val w = logWorkout("Push day")
            // The write finishes off the test's thread, so HealthStore is polled while the UI is
            // stepped.
            waitFor("the write-back") { screens.step(); HealthStore.records.any { it is ExerciseSessionRecord } }
            // single also checks that exactly one exercise session was written.
            val s = HealthStore.records.filterIsInstance<ExerciseSessionRecord>().single()
            assertEquals("Push day", s.title.toString())
            // The note counts the workout's sets, and here there is one.
            assertEquals("1 sets in Keel Gym", s.notes.toString())
            // startTime is an Instant, so it is turned into epoch milliseconds to compare with
            // startedAt.
            assertEquals(w.startedAt, s.startTime.toEpochMilli())
        }
    }
}
