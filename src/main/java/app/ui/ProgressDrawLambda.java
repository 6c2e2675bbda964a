/*
 * Applies one of three drawing or layer setups to the receiver it is invoked with, chosen by
 * branch. The type expected for source depends on branch: d_2 for 1, E0_2 for 0 and p1_2 for any
 * other value. Invoke casts source to that type, so a source of the wrong type fails with
 * ClassCastException.
 */
package app.ui;

import F3.b0_2;
import G0.L_2;
import G3.C5;
import G3.F5;
import androidx.compose.runtime.State;
import n4.E_2;
import o0.k_2;
import o4.r_2;
import p0.B_2;
import p0.U_2;
import p0.o0_2;
import p0.o_2;
import p0.s;
import p0.t_2;
import r0.f_2;
import w.d_2;
import x.E0_2;

/**
 * Branch 0 draws horizontal fade gradients at the start and end edges; branches 1 and
 * the rest configure a graphics layer from an animated value.
 */
public final class ProgressDrawLambda implements kotlin.jvm.functions.Function1 {
    public final int branch;
    public final float progress;
    public final Object source;

    public ProgressDrawLambda(float progress, Object source, int branch) {
        this.branch = branch;
        this.progress = progress;
        this.source = source;
    }

    /**
     * Fixes branch to 1 so that the d_2 source matches the cast in that branch.
     */
    public ProgressDrawLambda(d_2 transition, float progress) {
        this.branch = 1;
        this.source = transition;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object p1) {
        // The order of cases in the switch does not matter. Values 0 and 1 match their own cases,
        // and every other branch value takes default.
        switch (branch) {
            case 1: {
                o0_2 $this$graphicsLayer = (o0_2) p1;
                float step1 = ((Number) ((d_2) this.source).d()).floatValue();
                $this$graphicsLayer.b(b0_2.h(step1, 0.0f, 1.0f));
                // Multiplying by progress scales the value handed to E, so a progress of 0 gives 0
                // for any finite step1.
                $this$graphicsLayer.E((1.0f - b0_2.e(step1, 1.0f)) * this.progress);
                return E_2.a;
            }
            default: {
                o0_2 $this$graphicsLayer2 = (o0_2) p1;
                $this$graphicsLayer2.h(((Number) ((p1_2) this.source).getValue()).floatValue());
                // Example: a progress of 0.5 passes 6.0.
                $this$graphicsLayer2.d(12.0f * this.progress);
                return E_2.a;
            }
            case 0: {
                L_2 $this$Canvas = (L_2) (r0.c_2) p1;
                $this$Canvas.b();
                // The length returned here sets both gradient spans below.
                float indeterminateArcLength = $this$Canvas.e0(this.progress);
                E0_2 source = (E0_2) this.source;
                boolean showStartFade = source.c();
                f_2 drawScope = $this$Canvas.b;
                if (showStartFade) {
                    s brushFactory = t_2.Companion;
                    B_2.Companion.getClass();
                    B_2[] colors = new B_2[2];
                    colors[0] = new B_2(B_2.f);
                    colors[1] = new B_2(B_2.b);
                    U_2 ss = s.a(brushFactory, r_2.i(colors), 0.0f, indeterminateArcLength);
                    long startAngle = F5.a(indeterminateArcLength, k_2.b(drawScope.f()));
                    o_2.Companion.getClass();
                    f_2.B($this$Canvas, ss, 0L, startAngle, 0.0f, null, 6, 58);
                }
                if (source.d()) {
                    s brushFactory = t_2.Companion;
                    B_2.Companion.getClass();
                    B_2[] colors2 = new B_2[2];
                    colors2[0] = new B_2(B_2.b);
                    colors2[1] = new B_2(B_2.f);
                    // Example: if k_2.d gives 200 and the length is 30, this brush runs from 170
                    // to 200, and the offset below is built from 170 and 0.
                    U_2 end2 = s.a(brushFactory, r_2.i(colors2), k_2.d(drawScope.f()) - indeterminateArcLength, k_2.d(drawScope.f()));
                    long centerRef = C5.a(k_2.d(drawScope.f()) - indeterminateArcLength, 0.0f);
                    long endCenterOffset = F5.a(indeterminateArcLength, k_2.b(drawScope.f()));
                    o_2.Companion.getClass();
                    f_2.B($this$Canvas, end2, centerRef, endCenterOffset, 0.0f, null, 6, 56);
                }
                return E_2.a;
            }
        }
    }
}
