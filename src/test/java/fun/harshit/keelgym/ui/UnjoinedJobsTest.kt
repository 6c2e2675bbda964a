/*
 * Runs app jobs from MainActivity, with each test opened through Screens either at the start page
 * or by deep link. The jobs are data import and export, the summary report, sync conflicts, the
 * history calendar export, photo comparison, the classic workout summary, the ask page, bar path
 * sharing and exercise notes. Document pickers are answered by pick, which hands the activity's
 * last result request a content URI that readable or writable registered with the shadow content
 * resolver. Workouts are seeded through Repo with finished and doneSets, while the export test
 * writes to the record model store through ModelRepo.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.GymApp
import `fun`.harshit.keelgym.MainActivity
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.export.DateWindow
import `fun`.harshit.keelgym.export.ExportRequest
import `fun`.harshit.keelgym.export.ExportScope
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.export.SyncConflict
import `fun`.harshit.keelgym.export.SyncConflicts
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.ProgressPhoto
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.waitFor
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.atomic.AtomicBoolean

/** Jobs whose code stood in the tree unjoined, each run from MainActivity (a tall screen, so long pages need no scrolling). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class UnjoinedJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<GymApp>()
    /**
     * The compose rule starts no activity; screens.launch opens MainActivity in each test, and use
     * closes it.
     */
    private val screens = Screens(compose)
    private fun step() = screens.step()
    private fun shown(text: String) = screens.shown(text)
    /**
     * Joins every text of the unmerged tree with " | ", for use as an assertion message that lists
     * what the page shows.
     */
    private fun screen() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }.joinToString(" | ")
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { step() }
    /**
     * Scrolls to the More button before clicking, in case it lies outside the visible part.
     */
    private fun openMore() = compose.onNodeWithContentDescription("More").performScrollTo().performClick().also { step() }

    /** The document picker answers the app's last request with [uri]. */
    private fun pick(s: ActivityScenario<MainActivity>, uri: Uri) {
        s.onActivity { a ->
            val sa = shadowOf(a)
            // nextStartedActivityForResult takes the last request for a result, and the activity
            // then receives RESULT_OK with uri as the result's data, as it would from a picker.
            sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        step()
    }

    private fun readable(name: String, text: String) = Uri.parse("content://test/$name").also {
        shadowOf(app.contentResolver).registerInputStream(it, text.byteInputStream())
    }

    private fun writable(name: String, out: ByteArrayOutputStream) = Uri.parse("content://test/$name").also {
        shadowOf(app.contentResolver).registerOutputStream(it, out)
    }

    /** A finished classic workout of today: one exercise with [sets] done sets. */
    private fun finished(title: String, sets: Int = 1) {
        Repo.start(title)
        doneSets(sets)
        Repo.finishActive()
    }

    private fun doneSets(n: Int) {
        Repo.addExercise(Repo.exercises.values.first().id)
        // single needs the workout to hold exactly one exercise, so doneSets suits a workout
        // started with none; we keeps that exercise's id for the calls below.
        val we = Repo.active!!.exercises.single()
        // Reads Repo.active again on each pass so the count includes sets just added. The loop
        // only adds, so an exercise that starts with more than n sets keeps them all.
        while (Repo.active!!.exercises.single().sets.size < n) Repo.addSet(we.id)
        // Every set, including any beyond n, becomes done with weight 100.0 and 5 reps.
        Repo.active!!.exercises.single().sets.forEach { s -> Repo.updateSet(we.id, s.id) { it.copy(weight = 100.0, reps = 5, done = true) } }
    }

    @Test fun moreOpensTheDataPageThatImportsAStrongCsvAfterItsPreview() {
        screens.launch().use { s ->
            openMore()
            click("Import and export")
            click("Choose a CSV file")
            // One header row and one data row, so the preview is expected to name Strong and offer
            // one workout.
            pick(s, readable("strong.csv", "Date,Workout Name,Duration,Exercise Name,Set Order,Weight,Reps,Distance,Seconds,Notes,Workout Notes,RPE\n" +
                "2024-03-01 18:00:00,Push,1h 30m,Bench Press (Barbell),1,100,5,,,,,\n"))
            assertTrue(shown("Format: Strong"))
            click("Import 1 workouts")
            assertTrue(Repo.history.any { it.title == "Push" })
        }
    }

    @Test fun moreOpensTheSummaryReport() {
        screens.launch().use {
            openMore()
            click("Summary report (PDF)")
            assertTrue(shown("What it will say"))
        }
    }

    @Test @Config(qualifiers = "w320dp-h3000dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun exportsHevyCsvWithADatePresetAndRestoresWithTheLabelledPreview() {
        // Waits for ModelRepo to be ready before its store is written.
        waitFor("the record model") { ModelRepo.ready }
        val day = LocalDate.now().toString()
        ModelRepo.store.startSession(SessionRecord("s1", startedAt = System.currentTimeMillis(), endedAt = System.currentTimeMillis(),
            status = SessionStatus.COMPLETED, localDate = day, title = "Push"))
        ModelRepo.store.logSets("s1", listOf(SetRecord("s1-1", "s1", "s_bench_press", setIndex = 1, status = SetStatus.COMPLETED,
            segments = listOf(FullReps(5, Load(100.0, basis = LoadBasis.TOTAL_BARBELL))))))
        // The backup is built while the session is still titled Push, before the rename below, so
        // restoring it later finds one session that differs from the store.
        val backup = SpecExportHost.build(ExportRequest(ExportScope.standard), DateWindow.NONE, "json", "backup", false).text
        ModelRepo.store.startSession(SessionRecord("s1", startedAt = System.currentTimeMillis(), endedAt = System.currentTimeMillis(),
            status = SessionStatus.COMPLETED, localDate = day, title = "Push, renamed"), Opts(anyRevision = true))
        screens.launch("keelgym://export").use { s ->
            // The date presets, then JSON, Strong and Hevy, are the page's radio buttons; at 320 dp Hevy's label is whole beside its button.
            assertEquals(listOf(listOf("CSV (Hevy)")), screens.lines("CSV (Hevy)"))
            // Index 1 is the second date preset; by the order named above, index 7 is the Hevy
            // button.
            compose.onAllNodes(isSelectable())[1].performClick()
            compose.onAllNodes(isSelectable())[7].performClick()
            step()
            click("Make the file")
            // Each poll steps the screen before looking, so text from the finished export can
            // appear.
            waitFor("the file") { step(); shown("keelgym-workouts-hevy-") }
            val out = ByteArrayOutputStream()
            click("Save")
            pick(s, writable("hevy.csv", out))
            // The file is written only after the picker answers, so the test polls until out holds
            // bytes.
            waitFor("the saved file") { step(); out.size() > 0 }
            // exercise_title is expected among the Hevy columns, and the whole output becomes the
            // failure message.
            assertTrue(out.toString(), out.toString().contains("exercise_title"))
            click("Back")
            click("Restore")
            pick(s, readable("backup.json", backup))
            waitFor("the preview") { step(); shown("Keep mine") }
            // Both the choice offered for a newer file and the count of one changed record, the
            // renamed session, must be shown.
            assertTrue(shown("Use file if newer") && shown("1 different from what is on this phone"))
        }
    }

    @Test fun clearsResolvedConflicts() {
        SyncConflicts.record(SyncConflict("c1", "session", "s1", 1L, 1L, 2L, JsonObject(emptyMap()), summary = "Push"))
        // Recording and then dismissing leaves c1 as the one resolved conflict, which the Show
        // resolved (1) row counts.
        SyncConflicts.dismiss("c1")
        screens.launch("keelgym://settings").use {
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("sync")
            step()
            click("Sync status")
            click("Show resolved (1)")
            click("Clear resolved")
            // Clear resolved is expected to remove the conflict from SyncConflicts altogether.
            assertTrue(SyncConflicts.all().isEmpty())
        }
    }

    @Test fun historysCalendarExportsOneDay() {
        finished("Leg day")
        screens.launch("keelgym://history").use { s ->
            click("Calendar")
            click("OK")
            val out = ByteArrayOutputStream()
            pick(s, writable("day.csv", out))
            // The exported day must name the exercise doneSets added, which is the first in
            // Repo.exercises.
            assertTrue(out.toString().contains(Repo.name(Repo.exercises.values.first().id)))
        }
    }

    @Test fun comparingTwoPhotosShowsTheWeightChange() {
        val now = System.currentTimeMillis()
        // 40L makes the product a Long: 40 times 86,400,000 is 3,456,000,000, which is more than
        // an Int holds.
        Repo.savePhoto(ProgressPhoto("p1", now - 40L * 86_400_000, file = "none-1.jpg", weightKg = 80.0))
        Repo.savePhoto(ProgressPhoto("p2", now, file = "none-2.jpg", weightKg = 78.0))
        screens.launch("keelgym://photos").use {
            // The two thumbnails are the page's long-press targets.
            for (i in 0..1) {
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))[i].performSemanticsAction(SemanticsActions.OnLongClick)
                step()
            }
            click("Compare")
            // 80 kg to 78 kg gives -2 kg; if the check fails, screen() lists the page's texts.
            assertTrue(screen(), shown("Body weight 80 kg to 78 kg (-2 kg)"))
        }
    }

    @Test fun finishingAClassicWorkoutShowsItsSummaryThatSavesATemplate() {
        Repo.start("Push day")
        doneSets(2)
        screens.launch("keelgym://workout").use {
            click("Finish")
            // The first Finish brings up another; the last one in the tree is clicked to confirm.
            compose.onAllNodesWithText("Finish").onLast().performClick()
            step()
            assertTrue(shown("Workout done"))
            click("Save as template")
            assertTrue(Repo.templates.any { it.name == "Push day" })
            click("Done")
            assertNull(Repo.active)
            assertTrue("back on the board", shown("Up next"))
        }
    }

    @Test fun askAnswersEachQuestionItsOwnWay() {
        finished("Leg day")
        screens.launch("keelgym://ask").use {
            click("How often do I train")
            // finished logged one workout today, so the last four weeks count 1.
            assertTrue(shown("Last 4 weeks: 1 workouts"))
            click("What was my last workout")
            assertTrue(shown("Leg day"))
            compose.onNode(hasSetTextAction()).performTextInput("Tell me a joke")
            step()
            compose.onNodeWithContentDescription("Ask").performClick()
            step()
            // A question the page has no answer for is expected to get its general reply.
            assertTrue(shown("I can answer from your logged training"))
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBarPathSharesTheSavedPicture() {
        Repo.load()
        val uri = Uri.parse("content://test/bar-share.mp4")
        DiscVideo.register(app, uri, 6.0)
        // Position and radius are given as fractions of the video's width and height.
        val meta = RecordMeta(DiscVideo.X / DiscVideo.W, DiscVideo.y(0.0) / DiscVideo.H, DiscVideo.R / DiscVideo.H, null, null, null, null, Lift.SQUAT, null)
        val outcome = runBlocking {
            // The !! here and after BarTrackTask fail the test if setup or tracking returns null.
            val setup = VideoSetupTask(app, uri, meta)!!
            BarTrackTask(
                app, setup, setup.radius.toDouble(), DiscVideo.M_PER_PX, BarSetting(), Lift.OTHER, false,
                AtomicBoolean(false), "bar-share-1", 450.0, mutableFloatStateOf(0f), mutableStateOf(meta), mutableStateOf(""),
            )!!
        }
        // Saves the tracked result so the bar page has it to list.
        saveBarResult(app, outcome, mutableStateOf(null))
        screens.launch("keelgym://bar").use {
            // Opens the saved result by its row text, which contains " · best ".
            compose.onNodeWithText(" · best ", substring = true).performClick()
            step()
            click("Share picture")
            // peek leaves the intent in place for the read below, which consumes it.
            waitFor("the share sheet") { shadowOf(app).peekNextStartedActivity() != null }
            // The chooser's EXTRA_INTENT holds the send intent, whose type must be PNG.
            val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("image/png", send.type)
        }
    }

    @Test fun anEditedBuiltInExerciseShowsItsNotes() {
        Repo.load()
        // The first exercise with custom false is taken as a built-in one.
        val seed = Repo.exercises.values.first { !it.custom }
        Repo.saveExercise(seed.copy(notes = "Elbows tucked"))
        screens.launch("keelgym://exercises/${seed.id}").use {
            assertTrue(shown("Elbows tucked"))
        }
        // After the page has closed, the stored notes still hold the edit.
        assertEquals("Elbows tucked", Repo.exercises[seed.id]?.notes)
    }
}
