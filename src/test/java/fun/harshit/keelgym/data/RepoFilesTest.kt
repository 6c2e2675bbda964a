/*
 * Tests that the repository writes every kind of record to its own JSON file under the gym folder,
 * and reads those files back after a simulated process restart. The restart helper clears the
 * repository's loaded flag and loads again. Each test therefore starts from the files left in the
 * test's files directory, and the repository's in-memory state from the last test does not carry
 * over. The tests also check that a file that fails to decode is renamed aside while the other
 * files still load, that sets are planned from the newest session, and that wiping clears
 * supplements and reminders.
 */
package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.ProgressPhoto
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.SetType
import `fun`.harshit.keelgym.logic.Supplement
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.waitFor

@RunWith(AppTestRunner::class)
class RepoFilesTest {
    /**
     * A getter rather than a stored value, so the folder is worked out from the current app's
     * files directory each time it is used.
     */
    private val dir get() = File(GymEnv.app.filesDir, "gym")

    /** Starts the repository over on this test's empty files, as a new process would. */
    private fun restart() {
        // Load appears to be guarded by this flag; without clearing it first, the second load
        // would keep the old in-memory state and the test would prove nothing about the files.
        resetState(Repo, "loaded", false)
        Repo.load()
    }

    @Before
    fun fresh() = restart()

    @Test
    fun savesEveryFileAndLoadsItBack() {
        // Every save below touches a different file, so the later wait can check that all fourteen
        // file names exist.
        Repo.saveExercise(Exercise("c_landmine", "Landmine Press", custom = true, source = "custom"))
        Repo.start("Push")
        Repo.addExercise("s_bench_press")
        val we = Repo.active!!.exercises.single()
        val set = we.sets.first()
        Repo.updateSet(we.id, set.id) { it.copy(weight = 100.0, reps = 5, done = true) }
        // Finishing moves the workout into history, so starting "Unfinished" next leaves a second,
        // open workout to be saved in the active file.
        val done = Repo.finishActive()!!
        Repo.start("Unfinished")
        Repo.saveTemplate(Template("t1", "Push A"))
        Repo.saveProgram(Program("p1", "Split"))
        Repo.saveProgram(Program("p2", "From the assistant", origin = "assistant"))
        // Removing the assistant program is expected to drop it from the programs file and record
        // the removal in its own file, which is why only the program with id p1 survives the
        // restart.
        Repo.removeAssistantProgram("p2")
        Repo.addMetric("weight", 81.5)
        Repo.saveBarSession(BarSession("b1", at = 1_000L))
        Repo.savePhoto(ProgressPhoto("ph1", 2_000L, file = "ph1.jpg"))
        Repo.saveSupplement(Supplement("su1", "Creatine"))
        Repo.saveReminder(Reminder("r1", src = "s", refId = "su1"))
        Repo.saveSetTypes(listOf(SetType("drop", "Drop set", "D")))
        Repo.savePlan(NutritionPlan())
        Repo.addFood(FoodEntry("f1", day = 20_000L, name = "Oats", kcal = 150.0))

        val files = listOf(
            "exercises.json", "history.json", "active.json", "templates.json", "programs.json",
            "assistant_removed.json", "metrics.json", "barsessions.json", "photos.json",
            "supplements.json", "reminders.json", "settypes.json", "nutrition.json", "foodlog.json",
        )
        // Writes are not awaited by the save calls, so the test polls. It checks the food log's
        // contents as well because that file was written last, and its existing may come before
        // the entry is in it.
        waitFor("the files") { files.all { File(dir, it).exists() } && File(dir, "foodlog.json").readText().contains("Oats") }

        // Everything asserted below comes from disk, since the restart discards the in-memory
        // lists.
        restart()
        assertEquals("Landmine Press", Repo.exercises["c_landmine"]?.name)
        assertEquals(done.id, Repo.history.single().id)
        assertEquals(100.0, Repo.history.single().exercises.single().sets.single().weight!!, 0.0)
        // The open workout survives the restart as well as the finished one in history.
        assertEquals("Unfinished", Repo.active?.title)
        assertEquals("Push A", Repo.templates.single().name)
        assertEquals(listOf("p1"), Repo.programs.map { it.id })
        assertEquals(81.5, Repo.latestMetric("weight")!!.value, 0.0)
        assertEquals("b1", Repo.barSessions.single().id)
        assertEquals("ph1.jpg", Repo.photos.single().file)
        assertEquals("Creatine", Repo.supplements.single().name)
        assertEquals("su1", Repo.reminders.single().refId)
        assertEquals("Drop set", Repo.setTypes.single().name)
        assertNotNull(Repo.nutritionPlan)
        assertEquals("Oats", Repo.food.single().name)
    }

    @Test
    fun aFileThatFailsToDecodeIsSetAsideAsBad() {
        dir.mkdirs()
        // Broken JSON in one file and a valid one-program list in another, so the test can show
        // that a failure in one file does not stop the others.
        File(dir, "history.json").writeText("{not json")
        File(dir, "programs.json").writeText("""[{"id":"p1","name":"Kept"}]""")

        restart()

        assertTrue(Repo.history.isEmpty())
        // The unreadable file is moved to the same name with a bad suffix and keeps its bytes.
        // Because of that, the next save will not overwrite it and it can be inspected later.
        assertFalse(File(dir, "history.json").exists())
        assertEquals("{not json", File(dir, "history.json.bad").readText())
        // The other files still load.
        assertEquals("Kept", Repo.programs.single().name)
        assertNull(Repo.active)
    }

    @Test
    fun setsArePlannedFromTheNewestOfManySessions() {
        val day = 86_400_000L
        // Seven done bench sessions, one day apart, with weights 55 + 5n: 60 for the first up to
        // 90 for the seventh.
        Repo.addImported((1..7).map { n ->
            Workout("w$n", startedAt = n * day, endedAt = n * day + 3_600_000L, status = "done", exercises = listOf(
                WorkoutExercise("we$n", "s_bench_press", listOf(SetEntry("s$n", weight = 55.0 + 5 * n, reps = 5, done = true)))))
        })
        // The planned set takes the weight of the newest session, n = 7, giving 90. An older
        // session would give a value between 60 and 85.
        assertEquals(90.0, Repo.planSets(TemplateExercise("s_bench_press")).single().weight!!, 0.0)
    }

    @Test
    fun wipingAllDataLeavesNoSupplementsOrRemindersBehind() {
        Repo.saveSupplement(Supplement("su1", "Creatine"))
        Repo.saveReminder(Reminder("r1", src = "s", refId = "su1"))
        // Supplements and reminders are held in their own files, and this checks that the wipe
        // reaches them too.
        Repo.wipeAll()
        assertTrue(Repo.supplements.isEmpty())
        assertTrue(Repo.reminders.isEmpty())
    }
}
