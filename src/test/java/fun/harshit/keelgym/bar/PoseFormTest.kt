/*
 * Follows pose landmarks from the landmarker through PoseFrame, FormBuild and FormEngine to issue
 * flags and snapshot files. The landmarker's source is set to return DiscVideo.squatter for every
 * frame, a lifter whose knees never straighten. The squat's form rules should therefore flag every
 * rep. FormSnapshots then writes one image per rep from the registered clip.
 */
package `fun`.harshit.keelgym.bar

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.FormBuild
import `fun`.harshit.keelgym.logic.FormEngine
import `fun`.harshit.keelgym.logic.FormRules
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.PoseFrame
import `fun`.harshit.keelgym.logic.Pt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import `fun`.harshit.keelgym.AppTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PoseFormTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /**
     * Resets the landmarker's source to return no poses, so the squatter set in this test does not
     * reach other tests.
     */
    @After
    fun noPose() { PoseLandmarker.source = java.util.function.BiFunction { _, _ -> emptyList() } }

    @Test
    fun poseFramesGoThroughFormEngineAndFormRulesToIssues() {
        PoseLandmarker.source = java.util.function.BiFunction { _, _ -> listOf(DiscVideo.squatter()) }
        val landmarker = PoseLandmarker.createFromOptions(ctx, PoseLandmarker.PoseLandmarkerOptions.builder()
            .setBaseOptions(BaseOptions.builder().setModelAssetPath("pose_landmarker_lite.task").build())
            .setRunningMode(RunningMode.VIDEO).setNumPoses(1).build())

        // What PoseRunner does with each decoded frame: landmark x scaled by the frame's aspect.
        val aspect = DiscVideo.W.toDouble() / DiscVideo.H
        val samples = DiscVideo.samples(6.0)
        // Every second sample is used, so 181 samples give 91 pose frames at 15 fps.
        val frames = samples.filterIndexed { i, _ -> i % 2 == 0 }.map { s ->
            val bmp = DiscVideo.frame(s.x, s.y)
            val lm = landmarker.detectForVideo(BitmapImageBuilder(bmp).build(), (s.t * 1000).toLong()).landmarks()[0]
            // Multiplying x by 320/240 puts x and y in the same units; landmarks without a
            // visibility value count as 0.
            PoseFrame(s.t, Array(33) { Pt(lm[it].x() * aspect, lm[it].y().toDouble(), lm[it].visibility().orElse(0f).toDouble()) })
        }
        landmarker.close()

        // The three reps come from the bar track, not from the pose.
        val analysis = BarMath.analyze(samples, DiscVideo.M_PER_PX)!!
        val input = FormBuild.input(Lift.SQUAT, "side", frames, analysis, samples, DiscVideo.H, DiscVideo.R)
        val form = FormEngine.analyze(input, FormRules.forLift(Lift.SQUAT), aspect)!!

        assertEquals(3, form.reps.size)
        val flags = CaptureFlow.issues(form)
        assertTrue(flags.isNotEmpty())
        assertTrue(flags.any { it.text == "Knees not fully extended at lockout" })
        // No rep scores 100 because the knees stay near 143 degrees throughout.
        assertTrue(form.reps.all { it.score < 100 })

        // the worst issue of each rep gets a snapshot of its frame with the skeleton drawn on
        val uri = Uri.parse("content://test/squat.mp4")
        DiscVideo.register(ctx, uri, 6.0)
        val saved = FormSnapshots.attach(ctx, uri, "s1", form, 1.0).reps.flatMap { it.issues }.map { it.frame }.filter { it.isNotEmpty() }
        // One snapshot per rep, named from the id given to attach plus the rep number.
        assertEquals(listOf("s1_f0.jpg", "s1_f1.jpg", "s1_f2.jpg"), saved.sorted())
        assertTrue(saved.all { File(FormSnapshots.dir(ctx), it).length() > 0 })
    }
}
