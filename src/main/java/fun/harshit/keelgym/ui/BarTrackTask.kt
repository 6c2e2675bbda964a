/*
 * Analyses one recorded set in a coroutine and bundles the result into a BarOutcome. BarPipeline
 * tracks the plate, BarMath finds the reps, PoseRunner and FormEngine can then score form, and
 * RecordingQuality rates the recording. Progress and the phase text go into Compose state as the
 * work runs; when form is wanted, tracking and pose analysis each fill half of the bar. Both
 * pipelines poll the shared AtomicBoolean for cancellation, and it is also checked before pose
 * analysis starts. Any throwable is logged and the call returns null.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.BarPipeline
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.bar.PoseRun
import `fun`.harshit.keelgym.bar.PoseRunner
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.FormBuild
import `fun`.harshit.keelgym.logic.FormEngine
import `fun`.harshit.keelgym.logic.FormRules
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.RecordingQuality
import `fun`.harshit.keelgym.logic.SetForm
import java.util.concurrent.atomic.AtomicBoolean

/**
 * mPerPx must be non-null: both of its uses are asserted with !!, so a null ends in the outer
 * catch and the call returns null.
 */
internal suspend fun BarTrackTask(
        ctx: Context,
        setup: BarSetup,
        radius: Double,
        mPerPx: Double?,
        setting: BarSetting,
        liftNow: Lift,
        wantForm: Boolean,
        cancel: AtomicBoolean,
        sid: String,
        plateMm: Double,
        progress: MutableFloatState,
        metaState: MutableState<RecordMeta?>,
        phaseState: MutableState<String>,
    ): BarOutcome? {
        try {
            val run =
                BarPipeline.run(
                    ctx,
                    setup.uri,
                    setup.info,
                    (setup.cx.toDouble()),
                    (setup.cy.toDouble()),
                    radius,
                    setup.slow.toDouble(),
                    { fraction: Float -> setProgressScaled(wantForm, progress, fraction) },
                    { isCancelled(cancel) },
                )
            // Minimum range of motion is typed in inches (lb units) or centimetres; convert to metres.
            val rom =
                setup.minRom
                    .trim()
                    .toString()
                    .replace(',', '.')
                    .toDoubleOrNull()
                    ?.let { if (Settings.isLb) it * 0.0254 else it / 100.0 }
            // The minimum range of motion reaches analyze in metres. With lb units, "12" becomes
            // 12 × 0.0254 = 0.3048 m; in metric, "30,5" becomes 30.5 / 100 = 0.305 m. Text that
            // does not parse gives a null rom.
            val analysis = BarMath.analyze(run.samples, mPerPx!!, rom)
            val meta = metaState.value
            // A view stored in the recording metadata wins; without metadata, the view is worked
            // out from the setting and the lift.
            val viewNow = meta?.view ?: CameraGuide.effectiveView(setting, liftNow)

            // These three are filled inside formSteps and all go into the outcome; poseMsg stays
            // empty when a form result is made.
            var curPose: PoseRun? = null
            var curForm: SetForm? = null
            var poseMsg = ""

            // The labelled block lets each early return@formSteps skip the remaining form steps
            // while the outcome is still built below.
            run formSteps@{
                // Pose analysis runs only when form is wanted, reps were found and the task is not
                // cancelled; otherwise the explanatory messages after this branch apply.
                if (wantForm && analysis != null && analysis.reps.isNotEmpty() && !cancel.get()) {
                    phaseState.value = "Analysing the movement"
                    val poseRun =
                        try {
                            PoseRunner.run(
                                ctx,
                                setup.uri,
                                setup.slow.toDouble(),
                                { fraction: Float -> setProgressSecondHalf(progress, fraction) },
                                (setup.info.durationSec),
                                { isCancelledAfterTrack(cancel) },
                            )
                        } catch (t: Throwable) {
                            // A pose failure does not end the task: it becomes an empty PoseRun
                            // whose message names the exception class, and the frame check below
                            // turns that into poseMsg.
                            CrashLog.error("bar: pose", t)
                            PoseRun(
                                emptyList(),
                                0,
                                "Form analysis could not run on this phone " +
                                        "(" +
                                        t.javaClass.simpleName +
                                        ").",
                                1.0,
                            )
                        }
                    curPose = poseRun
                    // Below five frames, form is not judged. The runner's own message is kept when
                    // it has one, otherwise a generic one is used.
                    if (poseRun.frames.size < 5) {
                        poseMsg = poseRun.message.ifBlank { "Too few frames with a person in them." }
                        return@formSteps
                    }
                    val input =
                        FormBuild.input(
                            liftNow,
                            viewNow,
                            poseRun.frames,
                            analysis,
                            run.samples,
                            (setup.info.height),
                            radius,
                        )
                    val result = FormEngine.analyze(input, FormRules.forLift(liftNow), poseRun.aspect)
                    // The time stamp is taken when form is judged; a null engine result means
                    // there was not enough pose data.
                    val stamped = result?.copy(at = System.currentTimeMillis())

                    if (stamped == null) {
                        poseMsg = "The pose data was too thin to judge this set."
                        return@formSteps
                    }
                    // Snapshots are attached under the session id sid, so they can later be found
                    // and deleted by that id.
                    curForm = FormSnapshots.attach(ctx, setup.uri, sid, stamped, setup.slow.toDouble())
                    poseMsg = ""
                    return@formSteps
                }
                // This is reached only when form was not run. The Settings message takes
                // precedence over the lift message, and in other cases, such as no reps or a
                // cancel, poseMsg stays empty.
                if (!Settings.formAnalysis) {
                    poseMsg = "Form analysis is off in Settings."
                } else if (liftNow == Lift.OTHER || liftNow == Lift.PULLUP) {
                    poseMsg =
                        "Form rules exist for squat, bench, deadlift, press, row and curl: " +
                                "choose the exercise to get them."
                }
            }

            val rec: RecordingQuality.Result? =
                if (analysis != null) {
                    // Plate diameter as a share of the frame height: a radius of 60 px in a 1080
                    // px frame gives 120 / 1080 ≈ 0.111, compared against the guide's plateFrac
                    // for the lift.
                    val plateHeightFrac = radius * 2.0 / setup.info.height
                    val recordMeta = metaState.value
                    // Each rep window is the pair of track times at its onset and end indices;
                    // samples not marked ok contribute their times as lost moments.
                    RecordingQuality.assess(
                        RecordingQuality.Input(
                            run.frames,
                            run.lost,
                            analysis.reps.map { Pair(analysis.track.t[it.onset], analysis.track.t[it.end]) },
                            run.samples.filterNot { it.ok }.map { it.t },
                            recordMeta?.tiltDeg,
                            recordMeta?.viewAngleDeg,
                            analysis.fps,
                            plateHeightFrac,
                            CameraGuide.rec(liftNow).plateFrac,
                            recordMeta?.brightness,
                        ),
                    )
                } else {
                    // Without an analysis there are no reps or fps to judge the recording by.
                    null
                }

            // A load that Settings.parse cannot read is stored as 0.0.
            return BarOutcome(
                setup,
                run,
                analysis,
                mPerPx!!,
                plateMm,
                Settings.parse(setup.load) ?: 0.0,
                System.currentTimeMillis(),
                sid,
                rec,
                curForm,
                poseMsg,
                liftNow,
                curPose,
            )
        } catch (t: Throwable) {
            CrashLog.error("bar: tracking", t)
            return null
        }
    }

private fun isCancelled(ab: AtomicBoolean): Boolean = ab.get()

private fun isCancelledAfterTrack(ab: AtomicBoolean): Boolean = ab.get()

// Pose analysis fills the second half of the progress bar.
private fun setProgressSecondHalf(progress: MutableFloatState, fraction: Float) {
    // Maps 0..1 onto 0.5..1; for example, 0.4 shows as 0.7.
    progress.floatValue = fraction * 0.5f + 0.5f
}

// Tracking fills only the first half when pose analysis follows.
private fun setProgressScaled(wantForm: Boolean, progress: MutableFloatState, fraction: Float) {
    // With form wanted, tracking at 1.0 shows as 0.5; without it, the fraction is shown unchanged.
    progress.floatValue = fraction * (if (wantForm) 0.5f else 1.0f)
}
