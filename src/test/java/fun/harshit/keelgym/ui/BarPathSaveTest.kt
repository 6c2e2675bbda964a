/*
 * Calls the bar path's tasks directly, without the screen. VideoSetupTask locates the plate from
 * the recorder's metadata, and BarTrackTask tracks the set from that setup. saveBarResult then
 * stores the outcome in Repo. The same saved state holder is passed to both saves, and the second
 * save must hand back the first session rather than store another.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelgym.AppTestRunner
import `fun`.harshit.keelgym.bar.DiscVideo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.Lift
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarPathSaveTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aStoredPlateSnapsOntoThePlateAndTheTrackedSetIsSavedOnce() = runBlocking {
        Repo.load()
        val uri = Uri.parse("content://test/bar-save.mp4")
        DiscVideo.register(ctx, uri, 6.0)
        // The recorder's plate position is 6 px off the plate's centre.
        val meta = RecordMeta(
            (DiscVideo.X + 6) / DiscVideo.W, DiscVideo.y(0.0) / DiscVideo.H, DiscVideo.R / DiscVideo.H,
            null, null, null, null, Lift.SQUAT, null,
        )
        val setup = VideoSetupTask(ctx, uri, meta)!!
        // Setup must bring the centre back to within 1.5 pixels of DiscVideo.X and find the radius
        // to within 2 pixels.
        assertEquals(DiscVideo.X, setup.cx.toDouble(), 1.5)
        assertEquals(DiscVideo.R, setup.radius.toDouble(), 2.0)

        val outcome = BarTrackTask(
            ctx, setup, setup.radius.toDouble(), DiscVideo.M_PER_PX, BarSetting(), Lift.OTHER, false,
            AtomicBoolean(false), "bar-save-1", 450.0, mutableFloatStateOf(0f), mutableStateOf(meta), mutableStateOf(""),
        )!!
        val saved = mutableStateOf<BarSession?>(null)
        val session = saveBarResult(ctx, outcome, saved)!!
        assertEquals(3, session.reps.size)
        // A second save hands back the same session instead of storing another.
        assertSame(session, saveBarResult(ctx, outcome, saved))
        // Exactly one stored session carries the id passed to BarTrackTask.
        assertEquals(1, Repo.barSessions.count { it.id == "bar-save-1" })
    }
}
