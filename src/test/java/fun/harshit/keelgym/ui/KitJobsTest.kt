/*
 * Checks jobs that lean on the shared UI kit: a dialog with a number field for body weight, charts
 * whose axes carry dates, the photo dialog fed by a faked gallery, and theme colours. Outcomes are
 * read back from Repo. On-screen text is compared with text built by the same Calc, Analytics and
 * dateText helpers, so expected values are derived rather than typed in.
 */
package `fun`.harshit.keelgym.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import app.ui.ThemeParser
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.WorkoutExercise
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs that rest on the kit: its dialogs with fields, its dated charts, its theme and its sizes. */
@RunWith(AppTestRunner::class)
class KitJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)
    private fun step() = screens.step()
    private fun shown(text: String) = screens.shown(text)
    /**
     * The values of the weight metrics, in the order Repo keeps them.
     */
    private fun weights() = Repo.metrics.filter { it.type == "weight" }.map { it.value }

    /** Progress → Add on the body metric, [value] typed into the dialog's number field, then Save. */
    private fun addWeight(value: String) {
        // The progress screen is a scrolling list. Index 2 brings the body metric card into
        // composition, so its Add button can be found as the only one.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
        compose.onNodeWithText("Add").performClick()
        step()
        // An empty value skips typing, so Save is pressed with the field left blank.
        if (value.isNotEmpty()) compose.onNode(hasSetTextAction()).performTextInput(value)
        compose.onNodeWithText("Save").performClick()
        step()
    }

    @Test fun logBodyWeightAndSeeItsTrend() {
        screens.launch("keelgym://progress").use {
            addWeight("")
            assertEquals("an empty value is refused", emptyList<Double>(), weights())
            addWeight("80.5")
            addWeight("81")
            assertEquals(listOf(80.5, 81.0), weights())
            // The trend chart draws both points: its legend reads the last entry and the
            // smoothed value of the two.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
            step()
            assertTrue(shown("Entries 81"))
            // The expected legend is computed with the same ema and with fmt to a 0.1 step, so no
            // smoothed number is hard-coded here.
            assertTrue(shown("Trend (smoothed) " + Calc.fmt(Analytics.ema(listOf(80.5, 81.0)).last(), 0.1)))
        }
    }

    @Test fun otherDayFromTheWorkoutTilesBack() {
        // loadStartingProgram is called only once ModelRepo reports ready, checking every 20 ms.
        while (!ModelRepo.ready) Thread.sleep(20)
        ModelRepo.loadStartingProgram()
        screens.launch().use {
            // Turns the first workout tile to its back, where Other day is offered.
            compose.onAllNodesWithContentDescription("Show details").onFirst().performClick()
            step()
            compose.onNodeWithText("Other day").performClick()
            step()
            assertTrue("the logger offers the out-of-order days", shown("Or train a different day"))
        }
    }

    @Test fun anExercisesE1rmChartDrawsAfterTwoSessions() {
        val ex = Repo.exercises.values.first()
        // Milliseconds in one day.
        val day = 86_400_000L
        val first = System.currentTimeMillis() - 9 * day
        // Two sessions, nine and two days ago, each one done set of 5 reps, at 100 kg and then 105
        // kg. Two sessions give the chart its two points.
        for ((at, kg) in listOf(first to 100.0, first + 7 * day to 105.0)) {
            val sets = listOf(SetEntry(Repo.id(), weight = kg, reps = 5, done = true, doneAt = at))
            Repo.addPast("Session", at, 45, listOf(WorkoutExercise(Repo.id(), ex.id, sets)))
        }
        screens.launch("keelgym://exercises/${ex.id}").use {
            // The chart's x axis runs from the first session's day to the second's.
            assertTrue(shown(dateText(first, "d MMM")))
            assertTrue(shown(dateText(first + 7 * day, "d MMM")))
        }
    }

    @Test fun saveAProgressPhotoPickedFromTheGallery() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val picture = File(app.cacheDir, "gallery.jpg")
        // A real 60 x 80 JPEG in the cache gives the picker's answer a file to point at.
        picture.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        screens.launch("keelgym://photos").use { scenario ->
            compose.onNodeWithText("Pick from gallery").performClick()
            step()
            // The gallery answers the picker with the picture.
            scenario.onActivity { a ->
                val shadow = shadowOf(a)
                // No gallery runs under Robolectric, so the intent the screen started for a result
                // is answered here with RESULT_OK and the picture's file Uri as its data.
                shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            compose.waitForIdle()
            step()
            compose.onNodeWithText("Side").performClick()
            compose.onNodeWithText("Weight").performTextInput("79.5")
            compose.onNodeWithText("Caption").performTextInput("week one")
            compose.onNodeWithText("Save").performClick()
            // The save need not have reached Repo when the click returns, so it is awaited for up
            // to 5 seconds.
            compose.waitUntil(5_000) { Repo.photos.isNotEmpty() }
            step()
            val photo = Repo.photos.single()
            // The chip labelled Side is stored as lower-case side, and the typed weight is stored
            // as the number 79.5.
            assertEquals(listOf("side", 79.5, "week one"), listOf(photo.pose, photo.weightKg, photo.note))
            // Grid labels join the date, formatted d MMM yy, a middle dot and the capitalised
            // pose.
            assertTrue("the grid shows it", shown(dateText(photo.at, "d MMM yy") + " \u00b7 Side"))
        }
    }

    /** The colour a text on screen is drawn in, as its layout resolved it. */
    private fun colourOf(text: String): Color {
        val out = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult has the text's node add its layout to the list. The colour is read
        // from the style that layout was built with.
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(out) }
        return out.first().layoutInput.style.color
    }

    @Test fun cardTextStandsApartFromTheCard() {
        screens.launch().use {
            val theme = ThemeParser.currentTheme
            // calculateContrast gives a ratio from 1, for equal colours, up to 21. Text on a card
            // must reach 3 against the card colour, and the page title must reach 4.5 against the
            // background.
            assertTrue("text on a card", ColorUtils.calculateContrast(colourOf("This week").toArgb(), theme.card.toArgb()) >= 3.0)
            assertTrue("text on the page", ColorUtils.calculateContrast(colourOf("Keel Gym").toArgb(), theme.background.toArgb()) >= 4.5)
        }
    }
}
