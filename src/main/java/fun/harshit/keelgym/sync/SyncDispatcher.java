/*
 * Serves as one-argument callbacks selected by the kind fixed at construction, covering ingest
 * keys and program-screen helpers as well as animation and drawing setup. Cases 0 to 11 cast the
 * argument and return a static helper's result. Most later cases act on the argument and return
 * Unit. Cases 12, 24 and 28 each build and return a new v_2 from enter and exit specs. Kinds above
 * 28 or below 0 reach the default case.
 */
package fun.harshit.keelgym.sync;

import B4.Function1;

import D.y_2;

import G3.A5;

import M4.w_2;

import N0.g_2;
import N0.x_2;
import N0.z_2;

import fun.harshit.keelgym.data.RepoFlagAction;
import fun.harshit.keelgym.logic.BodyMetric;
import fun.harshit.keelgym.logic.Workout;
import fun.harshit.keelgym.model.Doc;
import fun.harshit.keelgym.ui.spec.setup.ProgramScreensKt;

import app.ui.BorderDimens;
import app.ui.ComponentsKt2;
import app.ui.MotionDefaults;
import app.ui.ReducedMotionState;
import app.ui.ThemeParser;

import java.util.Map;

import n4.Unit;

import p0.J_2;
import p0.o0_2;

import r0.f_2;

import v.I_2;
import v.L_2;
import v.S_2;
import v.m_2;
import v.v_2;

import w.B_2;
import w.H_2;
import w.e_2;

public final class SyncDispatcher implements Function1 {
    public final int kind;

    public SyncDispatcher(int i) {
        this.kind = i;
    }

    @Override // B4.Function1
    public final Object invoke(Object p0) {
        // Shared return value for the cases that only act on their argument.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Workout it = (Workout) p0;
                return GymIngest.workoutStartedAt(it);
            case 1:
                Workout it2 = (Workout) p0;
                return GymIngest.workoutId(it2);
            case 2:
                Doc it3 = (Doc) p0;
                return GymIngest.docIdKey(it3);
            case 3:
                Doc it4 = (Doc) p0;
                return GymIngest.docEntitySort(it4);
            case 4:
                Doc it5 = (Doc) p0;
                return GymIngest.docIdSort(it5);
            case 5:
                BodyMetric it6 = (BodyMetric) p0;
                return GymIngest.metricAt(it6);
            case 6:
                Map.Entry it7 = (Map.Entry) p0;
                return GymIngest$index$2$1.fromEntry(it7);
            case 7:
                Byte b = (Byte) p0;
                // Bytes here go through SyncKeys, not through Canon as in AnalyticsDispatcher, so
                // the two byte paths stay separate.
                return SyncKeys.toHexByte(b);
            case 8:
                y_2 $this$SaveNote = (y_2) p0;
                return ProgramScreensKt.addSaveNote($this$SaveNote);
            case 9:
                y_2 $this$Divider = (y_2) p0;
                return ProgramScreensKt.addDividerItem($this$Divider);
            case 10:
                Map.Entry it8 = (Map.Entry) p0;
                return ProgramScreensKt.formatEditEntry(it8);
            case 11:
                String it9 = (String) p0;
                return ProgramScreensKt.ignoreEdit(it9);
            case 12:
                m_2 it10 = (m_2) p0;
                B_2 easing = MotionDefaults.emphasizedCurve;
                // Enter is built from timedSpec(200) and exit from timedSpec(120), so the exit
                // spec is shorter by 80.
                I_2 enter = v.B_2.b(MotionDefaults.timedSpec(200), 0.0f, 2);
                L_2 exit = v.B_2.c(MotionDefaults.timedSpec(120), 2);
                return new v_2(enter, exit);
            case 13:
                // Cases 13 to 23, 25 and the default apply x_2 calls to the z_2 argument. Here d
                // takes only the argument, while e also takes a fixed label, "Loading" or "Clear".
                z_2 it11 = (z_2) p0;
                x_2.d(it11);
                return unit;
            case 14:
                z_2 it12 = (z_2) p0;
                x_2.e("Loading", it12);
                return unit;
            case 15:
                z_2 it13 = (z_2) p0;
                x_2.d(it13);
                return unit;
            case 16:
                z_2 $this$null = (z_2) p0;
                float dividerThickness = ComponentsKt2.DividerThickness;
                return unit;
            case 17:
                z_2 it14 = (z_2) p0;
                x_2.e("Clear", it14);
                return unit;
            case 18:
                z_2 it15 = (z_2) p0;
                x_2.d(it15);
                return unit;
            case 19:
                z_2 it16 = (z_2) p0;
                x_2.e("Loading", it16);
                return unit;
            case 20:
                z_2 $this$null2 = (z_2) p0;
                return unit;
            case 21:
                o0_2 $this$shadow = (o0_2) p0;
                J_2.Companion.getClass();
                $this$shadow.g(1);
                return unit;
            case 22:
                z_2 it17 = (z_2) p0;
                x_2.d(it17);
                return unit;
            case 23:
                z_2 $this$null3 = (z_2) p0;
                g_2.Companion.getClass();
                x_2.f($this$null3);
                return unit;
            case 24:
                m_2 it18 = (m_2) p0;
                // Clear is true when the integer from c() exceeds the one from a(): 3 against 2
                // gives true, while 2 against 3 or equal values give false. Both RepoFlagAction
                // instances receive it, so enter and exit get the same flag.
                boolean clear = ((Number) it18.c()).intValue() > ((Number) it18.a()).intValue();
                B_2 easing2 = MotionDefaults.emphasizedCurve;
                H_2 fastSpringSpec = MotionDefaults.fastSpringSpec();
                RepoFlagAction repoFlagAction = new RepoFlagAction(4, clear);
                // Enter combines v.B_2.e, using action code 4 under a fast spring, with a v.B_2.b
                // spec built from timedSpec(120).
                I_2 enter2 = v.B_2.e(repoFlagAction, fastSpringSpec).a(v.B_2.b(MotionDefaults.timedSpec(120), 0.0f, 2));
                H_2 fastSpringSpec2 = MotionDefaults.fastSpringSpec();
                RepoFlagAction repoFlagAction2 = new RepoFlagAction(5, clear);
                // Exit uses action code 5. When ReducedMotionState reports animations disabled,
                // its second part is built from e_2.o() instead of e_2.q(100, 0, overshootCurve,
                // 2).
                L_2 exit2 = v.B_2.f(repoFlagAction2, fastSpringSpec2).a(v.B_2.c(ReducedMotionState.isAnimationDisabled() ? e_2.o() : e_2.q(100, 0, MotionDefaults.overshootCurve, 2), 2));
                return new v_2(enter2, exit2);
            case 25:
                z_2 it19 = (z_2) p0;
                x_2.e("Loading", it19);
                return unit;
            case 26:
                String err = (String) p0;
                return unit;
            case 27:
                f_2 $this$pulseExpanding = (f_2) p0;
                // Theme values are read on each call, so a theme change shows on the next draw.
                // Corner radius and border width both go through e0 before use.
                long cGreen = ThemeParser.currentTheme().green;
                float spread = $this$pulseExpanding.e0(ThemeParser.currentTheme().shapes.cornerRadius);
                // The same spread value fills both components of radius.
                long radius = A5.a(spread, spread);
                r0.k_2 stroke = new r0.k_2($this$pulseExpanding.e0(BorderDimens.thinWidth), 0.0f, 0, 0, null, 30);
                f_2.w($this$pulseExpanding, cGreen, 0L, 0L, radius, stroke, 230);
                return unit;
            case 28:
                m_2 it20 = (m_2) p0;
                B_2 easing3 = MotionDefaults.emphasizedCurve;
                I_2 enter3 = v.B_2.b(MotionDefaults.timedSpec(200), 0.0f, 2);
                L_2 dropChecker = v.B_2.c(MotionDefaults.timedSpec(120), 2);
                v_2 transform = new v_2(enter3, dropChecker);
                w_2 sizeSpec = new w_2(9);
                S_2 dataSpec = new S_2(false, sizeSpec);
                // Uses the same 200 and 120 specs as case 12, but this transform also gets an S_2
                // built from false and w_2(9) in its d field.
                transform.d = dataSpec;
                return transform;
            default:
                // Reached by kind 29 and by any kind outside 0 to 28.
                z_2 it21 = (z_2) p0;
                x_2.d(it21);
                return unit;
        }
    }
}
