/*
 * Draws the two Glance widgets through the render helper and checks their visible texts and tap
 * actions. The next-workout widget is drawn three times as the repository changes: empty, with an
 * active program, and with a started workout. Each tap is checked by the data URI of the activity
 * it starts. The rest-timer widget is checked by tapping a preset and reading the timer's state.
 */
package `fun`.harshit.keelgym.widget

import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.click
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgramDay
import `fun`.harshit.keelgym.render
import `fun`.harshit.keelgym.service.RestTimer
import `fun`.harshit.keelgym.texts
import `fun`.harshit.keelgym.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<GymApp>()

    @Test
    fun nextWorkoutShowsNothingThenTheProgramDayThenTheActiveWorkout() {
        var v = render(NextWorkoutWidget())
        assertEquals(listOf("Next workout", "Start a workout", "Open Keel Gym"), texts(v))
        click(v, "Start a workout")
        assertEquals("keelgym://today", shadowOf(app).nextStartedActivity.dataString)

        Repo.saveProgram(Program("p1", "PPL", listOf(ProgramDay("Push"), ProgramDay("Pull")), active = true))
        // Day 1 of the program's 2 days; the middle line names that first day, Push.
        assertEquals(listOf("Next workout", "Push", "PPL day 1/2"), texts(render(NextWorkoutWidget())))

        Repo.start("Leg day")
        Repo.addExercise(Repo.exercises.values.first().id)
        val we = Repo.active!!.exercises.single()
        // A new exercise may or may not come with a set, so one is added only when none exists;
        // the single done set then gives "1 sets done".
        if (we.sets.isEmpty()) Repo.addSet(we.id)
        Repo.updateSet(we.id, Repo.active!!.exercises.single().sets.first().id) { it.copy(done = true) }
        v = render(NextWorkoutWidget())
        assertEquals(listOf("Next workout", "Workout in progress", "Leg day \u00b7 1 sets done"), texts(v))
        click(v, "Workout in progress")
        assertEquals("keelgym://workout", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun restPresetsStartTheTimer() {
        val v = render(RestTimerWidget())
        assertTrue(texts(v).containsAll(listOf("Rest timer", "Ready", "1:00", "1:30", "2:00", "3:00")))
        click(v, "1:30")
        waitFor("the rest timer") { RestTimer.running }
        // The 1:30 preset becomes 90 s, held in milliseconds: 90 × 1000 = 90_000.
        assertEquals(90_000L, RestTimer.total)
        assertEquals("Rest", RestTimer.label)
    }
}
