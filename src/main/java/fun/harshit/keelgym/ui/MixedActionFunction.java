/*
 * Pairs two untyped captured objects with a selector and, on each single-argument invoke, casts
 * first, second and the argument to the types one of twenty handlers needs, then returns that
 * handler's result. Handlers cover bar-path exercise assignment and scrubbing, capture review
 * opacity and GIF sharing, health-connect and lab panel edits, reminders, plate drawing, content
 * builders, plan keys and workout set edits. Correctness rests on the selector matching what the
 * constructor received, because a wrong pairing fails with ClassCastException only when invoke
 * runs.
 */
package fun.harshit.keelgym.ui;

import W.g0_2;

import android.content.Context;

import d.h_2;

import fun.harshit.keelgym.bar.ShareRequest;
import fun.harshit.keelgym.capture.LayerSpec;
import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Proposal;
import fun.harshit.keelgym.health.ProposalItem;
import fun.harshit.keelgym.logic.BarSetting;
import fun.harshit.keelgym.logic.Calc;
import fun.harshit.keelgym.logic.Exercise;
import fun.harshit.keelgym.logic.Lift;
import fun.harshit.keelgym.logic.Reminder;
import fun.harshit.keelgym.logic.SetEntry;
import fun.harshit.keelgym.logic.WorkoutExercise;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MixedActionFunction implements B4.c_2 {
    public final Object first;
    public final Object second;
    public final int selector;

    /**
     * first and second are stored as Object; each branch below decides which concrete types they
     * must be for its selector.
     */
    public MixedActionFunction(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0: {
                input = (Exercise) input;
                return BarPathKt.assignExercise((BarSetup) first, (W.j0_2) second, (Exercise) input);
            }
            case 1: {
                Float value = ((Float) input);
                // The Float is unboxed, so a null argument throws NullPointerException. Selectors
                // 2, 4, 7, 14 and 16 also unbox in this method.
                return BarPathKt$BarResult$3$1$3.onScrub((List) first, (g0_2) second, value.floatValue());
            }
            case 2: {
                Float value = ((Float) input);
                g0.y_2 state = (g0.y_2) first;
                LayerSpec spec = (LayerSpec) second;
                return CaptureReviewKt$CaptureReview$2$1.setLayerOpacity(state, spec, value.floatValue());
            }
            case 3: {
                 ShareRequest request = (ShareRequest) input;
                 // The captured W.f0_2 and AtomicBoolean are passed as they are, so later
                 // invocations of this instance see the same AtomicBoolean.
                 return CaptureReviewKt$CaptureReview$4.makeGif((W.f0_2) first, (AtomicBoolean) second, request);
            }
            case 4: {
                boolean value = ((Boolean) input).booleanValue();
               return ConnectKt$HealthConnectCard$2.onWriteToggled((h_2) first, (W.j0_2) second, value);
            }
            case 5: {
                input = ((Boolean) input);
                // This branch passes the Boolean on boxed instead of unboxing it in this method.
                return HealthLabsKt$PanelEditor$1.convertAltUnits((g0.y_2)first, (W.j0_2)second, ((Boolean)input));
            }
            case 6: {
                input = ((String) input);
                // second and the argument are both Strings, so swapping them at construction
                // passes every cast.
                return HealthLabsKt$PanelEditor$1.putMarkerValue((g0.y_2)first, (String)second, ((String)input));
            }
            case 7: {
                boolean value = ((Boolean) input).booleanValue();
                return HealthMainKt$DosesTab$1$1$3$1.setReminderEnabled((Reminder)first, (Context)second, value);
            }
            case 8: {
                input = ((HealthData) input);
                // first and second are both Reminders, so their order at construction is not
                // checked; the HealthData argument goes last.
                return HealthMainKt$DosesTab$1$1$3$1.replaceReminder((Reminder)first, (Reminder)second, ((HealthData)input));
            }
            case 9: {
                input = ((r0.f_2) input);
                // The Calc.PlateResult and List are captured, and the r0.f_2 argument is supplied
                // at each invoke.
                return PickersKt$PlateSheet$1.drawBarbell((Calc.PlateResult)first, (List)second, ((r0.f_2)input));
            }
            case 10: {
                // Selectors 10 to 12 cast the argument to D.y_2 and return what the content
                // builders return.
                return AskReportKt.buildAskContent((g0.v_2) first, (W.j0_2) second, (D.y_2) input);
            }
            case 11: {
                return CameraGuideUiKt.buildLiftList((Lift)first, (W.j0_2)second, ((D.y_2)input));
            }
            case 12: {
                return FormRulesUiKt.buildRulesContent((Map)first, (g0_2)second, ((D.y_2)input));
            }
            case 13: {
                 input = ((HealthData) input);
                 return HealthInboxKt.replaceProposalItem((Proposal) first, (ProposalItem) second, (HealthData) input);
            }
            case 14: {
                 boolean value = ((Boolean) input).booleanValue();
                 return PhotosKt.onCaptureFinished((B4.c_2) first, (W.j0_2) second, value);
            }
            case 15: {
                // The argument is cast straight to String and passed last, after the captured
                // B4.c_2 and BarSetting.
                return PlansScreenKt.setBarTrack((B4.c_2)first, (BarSetting)second, (String)input);
            }
            case 16: {
                return PlansScreenKt.itemKey((B4.c_2)first, (List)second, ((Integer) input).intValue());
            }
            case 17: {
                // Selector 17 and the default both take a String in first, but 17 needs a W.j0_2
                // and an Exercise argument, while the default needs a second String and a SetEntry
                // argument.
                return WorkoutScreenKt.swapExerciseAndClose((String) first, (W.j0_2) second, (Exercise) input);
            }
            case 18: {
                return WorkoutScreenKt.updateSetNote((WorkoutExercise) first, (SetEntry) second, (String) input);
            }
            default: {
                // Reached by selector 19 and by every unmatched value.
                return WorkoutScreenKt.parseSetField((String) first, (String) second, (SetEntry) input);
            }
        }
    }
}
