/*
 * Checks, on a launched activity whose window is replaced by the capture review alone, that
 * marking one rep as not a rep lowers the shown count and saves a new version of the capture. The
 * capture is built from DiscVideo's samples, analysed by BarMath and stored through
 * CaptureFlow.ensure. The same store object is handed to the review and queried at the end, so the
 * screen's correction and the stored version can be compared. Each click is followed by
 * screens.step() so the new composition is on screen before its text is read.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.bar.CaptionInfo
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.bar.StillFrame
import `fun`.harshit.keelgym.logic.BarMath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The capture review's rep corrections, on MainActivity's window, over a stored capture of three reps. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class CaptureReviewRepsTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun aRepMarkedNotARepDropsFromTheCount() {
        val ctx: Context = ApplicationProvider.getApplicationContext()
        val samples = DiscVideo.samples(6.0)
        // ensure returns a pair whose first part is the stored capture; the !! makes the test fail
        // at once if it returns null.
        val (cap, _) = CaptureFlow.ensure(ctx, "cap-reps", "set-reps", samples, DiscVideo.W, DiscVideo.H, 450.0,
            DiscVideo.M_PER_PX, emptyList(), 1.0, "side", 30.0, BarMath.analyze(samples, DiscVideo.M_PER_PX), 0.5, 1_000L)!!
        val store = CaptureFlow.store(ctx)
        val screens = Screens(compose)
        screens.launch().use { s ->
            s.onActivity { a ->
                a.setContentView(ComposeView(a).apply {
                    setContent { CaptureReview(cap, store, StillFrame(DiscVideo.frame(DiscVideo.X, DiscVideo.y(0.0))), emptyList(), null, CaptionInfo("Squat", "", 3, "")) }
                })
            }
            screens.step()
            // Before any correction the review reports three reps, all of them full.
            assertTrue(screens.shown("3 (3 full"))
            // There can be several "Not a rep" nodes; index 0 takes the first in the tree's order.
            compose.onAllNodesWithText("Not a rep")[0].performClick()
            screens.step()
            assertTrue("the count drops to two", screens.shown("2 (2 full"))
            assertTrue("the review shows the new version", screens.shown("v2"))
            // The correction is persisted: the latest stored version for this capture id is 2,
            // matching the "v2" on screen.
            assertEquals(2, store.latest("cap-reps")!!.version)
        }
    }
}
