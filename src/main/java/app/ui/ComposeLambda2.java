/*
 * Three composable bodies chosen by kind, each taking Objects plus a flags int as the third
 * argument. Kind 0 only runs a flags check and returns Unit. Kind 1 renders a Q2_2 item either as
 * a DismissibleBanner or through c3_2.b with theme colors. Any other kind keeps one w.d_2 value
 * across compositions and hands a ThresholdAnimationSuspend on it to W.e_2.e. It then returns the
 * incoming modifier passed with a LoggingDispatcher block to graphics a_2.a.
 */
package app.ui;

import T.Q2_2;
import T.c3_2;

public final class ComposeLambda2 implements kotlin.jvm.functions.Function3 {

    /**
     * Shared instances for kinds 0, 1 and 2; ThemeSpecs wraps kind 0 and SurfaceSpecs wraps kind
     * 1.
     */
    public static final ComposeLambda2 SURFACE_INSTANCE  = new ComposeLambda2(0);
    public static final ComposeLambda2 OUTLINE_INSTANCE  = new ComposeLambda2(1);
    public static final ComposeLambda2 BADGE_INSTANCE    = new ComposeLambda2(2);

    public final int kind;

    public ComposeLambda2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                C.z0_2 scope = (C.z0_2) obj;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
                // When the flags masked with 17 equal 16 and C() holds, Q() is called; Unit is
                // returned either way.
                if ((((Number) obj3).intValue() & 17) == 16) {
                    W.t_2 composerImpl = (W.t_2) composer;
                    if (composerImpl.C()) {
                        composerImpl.Q();
                    }
                }
                return unit;
            case 1:
                Q2_2 item = (Q2_2) obj;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // If bits 6 are clear, 4 or 2 is added depending on g(item). For example, flags of
                // 16 with g false become 18, which passes the 19-mask test below and lets C()
                // decide whether to return early.
                if ((intValue & 6) == 0) {
                    intValue |= ((W.t_2) composer2).g(item) ? 4 : 2;
                }
                if ((intValue & 19) == 18) {
                    W.t_2 composerImpl2 = (W.t_2) composer2;
                    if (composerImpl2.C()) {
                        composerImpl2.Q();
                        return unit;
                    }
                }
                // Both branches pass flags & 14 along. The clarity branch uses DismissibleBanner.
                // The other uses c3_2.b with surface colors, container, content and muted colors,
                // and a Modifier built from SpacingTokens.getSpacingXs().
                if (MenuDefaults.isClarityActive()) {
                    W.t_2 composerImpl3 = (W.t_2) composer2;
                    composerImpl3.X(-2033503902);
                    ComponentsKt2.DismissibleBanner(item, composerImpl3, intValue & 14);
                    composerImpl3.q(false);
                } else {
                    W.t_2 composerImpl4 = (W.t_2) composer2;
                    composerImpl4.X(1385925370);
                    I.d_2 surfaceColors = ThemeColors.getSurfaceColors();
                    long m4 = ThemeParser.currentTheme().containerColor;
                    long onSurface = ThemeParser.currentTheme().contentColor;
                    long onSurfaceVariant = ThemeParser.currentTheme().mutedColor;
                    c3_2.b(item, androidx.compose.foundation.layout.a_2.i(androidx.compose.ui.Modifier.Companion, SpacingTokens.getSpacingXs()), false, surfaceColors, m4, onSurface, onSurfaceVariant, 0L, 0L, composerImpl4, intValue & 14, 388);
                    composerImpl4.q(false);
                }
                return unit;
            default:
                androidx.compose.ui.Modifier elevatedAnimatedPressEffectDrawable = (androidx.compose.ui.Modifier) obj;
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj2;
                ((Number) obj3).intValue();
                W.t_2 composerImpl5 = (W.t_2) composer3;
                composerImpl5.X(-495502286);
                composerImpl5.X(299425734);
                Object animatableSlot = composerImpl5.L();
                W.Z_2 emptyMarker = W.n_2.b;
                // Created only while the slot holds the empty marker, starting at 1 when
                // animations are disabled and 0 otherwise. Later compositions reuse it.
                if (animatableSlot == emptyMarker) {
                    w.B_2 curve = MotionDefaults.emphasizedCurve;
                    animatableSlot = w.e_2.a(ReducedMotionState.isAnimationDisabled() ? 1.0f : 0.0f);
                    composerImpl5.h0(animatableSlot);
                }
                w.d_2 animatable = (w.d_2) animatableSlot;
                composerImpl5.q(false);
                composerImpl5.X(299428429);
                boolean i = composerImpl5.i(animatable);
                Object effectSlot = composerImpl5.L();
                // This effect and the block below are rebuilt only when i reports that the
                // animatable changed or their slot is empty.
                if (i || effectSlot == emptyMarker) {
                    effectSlot = new ThresholdAnimationSuspend(animatable, null);
                    composerImpl5.h0(effectSlot);
                }
                kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) effectSlot;
                composerImpl5.q(false);
                W.e_2.e(effect, composerImpl5, unit);
                composerImpl5.X(299431333);
                boolean i2 = composerImpl5.i(animatable);
                Object blockSlot = composerImpl5.L();
                if (i2 || blockSlot == emptyMarker) {
                    blockSlot = new fun.harshit.keelgym.logic.spec.logging.LoggingDispatcher(animatable, 4);
                    composerImpl5.h0(blockSlot);
                }
                kotlin.jvm.functions.Function1 block = (kotlin.jvm.functions.Function1) blockSlot;
                composerImpl5.q(false);
                androidx.compose.ui.Modifier a = androidx.compose.ui.graphics.a_2.a(elevatedAnimatedPressEffectDrawable, block);
                composerImpl5.q(false);
                return a;
        }
    }
}
