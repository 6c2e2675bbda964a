/*
 * Checks that a next-workout widget bound on a Robolectric home screen redraws by itself once the
 * app starts a workout. It saves an active one-day program, binds widget id 7 to the receiver and
 * has Glance draw it once. It then taps Start in the launched app and polls the shadow's view for
 * the new text.
 */
package `fun`.harshit.keelgym.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay
import `fun`.harshit.keelgym.texts
import `fun`.harshit.keelgym.ui.Screens
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A next-workout widget placed on the home screen, in a JVM of its own (its Glance session outlives the test). */
@RunWith(AppTestRunner::class)
class PlacedWidgetTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GymApp>()
    private val mgr = AppWidgetManager.getInstance(app)

    /** Waits for widget 7 to show [text]; Glance composes on the main looper's frames, so its clock moves on. */
    private fun waitToShow(text: String) {
        // Runs at most 300 rounds. Each round moves the main looper's clock 50 ms and sleeps 20 ms
        // of real time, so the wait fails after about 15 simulated and 6 real seconds.
        repeat(300) {
            if (shadowOf(mgr).getViewFor(7)?.let { text in texts(it) } == true) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        error("widget 7 never showed $text")
    }

    @Test fun aPlacedWidgetRedrawsWhenAWorkoutStarts() {
        Repo.saveProgram(Program("p1", "PPL", listOf(ProgramDay("Push")), active = true))
        shadowOf(mgr).addBoundWidget(7, AppWidgetProviderInfo().apply { provider = ComponentName(app, NextWorkoutWidgetReceiver::class.java) })
        // Only this first drawing is asked for; the later switch to the in-progress text must come
        // from the app itself.
        runBlocking { NextWorkoutWidget().update(app, GlanceAppWidgetManager(app).getGlanceIdBy(7)) }
        waitToShow("PPL day 1/1")
        Screens(compose).launch().use {
            compose.onNodeWithText("Start").performClick()
            waitToShow("Workout in progress")
        }
    }
}
