/*
 * Logs finished workouts straight through Repo, opens the progress screen by deep link, and checks
 * what is drawn. The checks cover summary figures, labels that must stay on one line at a narrow
 * width, heat-map cells read from real pixels, and a body-metric entry added through the screen.
 * Tests that read layout or pixels run with GraphicsMode NATIVE. The heat-map test locates the
 * grid by scanning a bitmap of the window rather than by node bounds.
 */
package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.logic.Analytics
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Progress (keelgym://progress) and its analytics (keelgym://analytics). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ProgressJobsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val screens = Screens(compose)

    @Before fun fresh() = freshRepo()

    /**
     * Narrows the window to 320 dp for this test only, overriding the class's 411 dp.
     */
    @Test @Config(qualifiers = "w320dp-h2400dp") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun summaryCardsAddUpTheWeek() {
        // Each workout is 100 kg × 5 = 500 kg of volume. Two of them make 1000 kg, which the card
        // shows as "1.0k".
        logWorkout("Push", kg = 100.0, reps = 5)
        logWorkout("Push", kg = 100.0, reps = 5)
        screens.launch("keelgym://progress").use {
            assertTrue("two sessions of 500 kg", screens.shown("1.0k"))
            // At the start command's 320 dp no label breaks mid-word.
            for (label in listOf("Total", "Streak", "Volume")) assertEquals(listOf(listOf(label)), screens.lines(label))
            // The weekly volume's oldest week keeps its whole date ("26/10" read "26/1").
            val oldest = dayText(Analytics.weekStart(LocalDate.now()).minusWeeks(7).toEpochDay(), "d/M")
            // Assumes the weekly chart's oldest bar starts seven weeks before this week's start.
            // The assertion needs exactly one node with that date, laid out on one line.
            assertEquals(listOf(listOf(oldest)), screens.lines(oldest))
        }
    }

    /**
     * NATIVE graphics make View.draw paint real pixels into the bitmap, which the test then
     * samples.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHeatMapFillsTheDayTrained() {
        logWorkout("Push")
        screens.launch("keelgym://progress").use { s ->
            val caption = compose.onNodeWithText("Training days, last 20 weeks").fetchSemanticsNode().boundsInWindow
            // Assigned inside onActivity, which runs the block on the main thread before
            // returning.
            lateinit var img: Bitmap
            s.onActivity { a -> val v = a.window.decorView; img = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            // The grid sits under its caption: 20 weeks from Monday, one column of 7 days each.
            val bg = img.getPixel(caption.left.toInt() - 2, caption.bottom.toInt())
            // Scans positions from + 1 up to 4000 and keeps the first n where the pixel differs
            // from the background while the one before matches it, so each hit is a cell's leading
            // edge. For example, cells beginning at 500 and 514 on a background line give 500 and
            // 514.
            fun starts(from: Int, n: Int, px: (Int) -> Int) = (from + 1 until 4000).asSequence().filter { px(it) != bg && px(it - 1) == bg }.take(n).toList()
            val rows = starts(caption.bottom.toInt(), 7) { img.getPixel(caption.left.toInt() + 3, it) }
            // Twenty column edges, found going across the first row 3 px below its top and
            // starting left of the caption.
            val cols = starts(caption.left.toInt() - 2, 20) { img.getPixel(it, rows[0] + 3) }
            // Cell i sits in column i / 7 and row i % 7, so cells run Monday-first down each week.
            // Sampling 3 px inside avoids the edges.
            fun cell(i: Int) = img.getPixel(cols[i / 7] + 3, rows[i % 7] + 3)
            // Today sits in the last column (19), at the row for its weekday with Monday as 0. A
            // Wednesday gives 19 × 7 + 2 = 135.
            val today = 19 * 7 + LocalDate.now().dayOfWeek.value - 1
            // Cell 0, the oldest Monday, has no workout and serves as the empty colour. On a
            // Monday, today − 1 falls to column 18, row 6, which is still yesterday.
            assertNotEquals("today is filled", cell(0), cell(today))
            assertEquals("yesterday is empty", cell(0), cell(today - 1))
        }
    }

    @Test fun anEntryAddedToABodyMetricIsListed() {
        screens.launch("keelgym://progress").use {
            compose.onNodeWithText("Add").performClick()
            screens.step()
            // onNode needs the form to have exactly one editable field.
            compose.onNode(hasSetTextAction()).performTextInput("80.5")
            compose.onNodeWithText("Save").performClick()
            screens.step()
            // The entry must read as the value, a spaced dot, and today's date in dd-MM-yyyy.
            assertTrue(screens.shown("80.5  ·  " + dayText(todayEpoch(), "dd-MM-yyyy")))
        }
    }
}
