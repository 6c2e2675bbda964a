/*
 * Returns the incoming Modifier wrapped with a graphics block whose drawing follows an animatable.
 * On first composition it reads a string key and an enter flag through l, works out a Boolean
 * start state, and creates the animatable at 1 or 0 from it. Both are held in slots and never
 * recomputed. A DeferredKeyRegistration effect goes to W.e_2.e, and ProgressDrawLambda draws from
 * the animatable and density.e0 of borderWidth.
 */
package app.ui;

import java.util.HashSet;

public final class TagComposable implements kotlin.jvm.functions.Function3 {
    /**
     * Passed to DeferredKeyRegistration; a change reported by f rebuilds that effect.
     */
    public final long tint;

    public final boolean checked;

    /**
     * Matters only when the enter flag is false and animations are enabled; then power-save mode
     * makes the start state true.
     */
    public final boolean interactive;

    public final float borderWidth;

    public TagComposable(long tint, boolean checked, boolean interactive, float borderWidth) {
        this.tint = tint;
        this.checked = checked;
        this.interactive = interactive;
        this.borderWidth = borderWidth;
    }

    @Override
    public final Object invoke(Object o, Object obj2, Object obj3) {
        androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) o;
        W.t_2 composerImpl = (W.t_2) ((androidx.compose.runtime.Composer) obj2);
        ((Number) obj3).intValue();
        composerImpl.X(12323071);
        final String key = (String) composerImpl.l(AnimationSpecs.exitSpec);
        final boolean enterPhase = (Boolean) composerImpl.l(AnimationSpecs.enterSpec);
        composerImpl.X(-1118489220);
        Object alphaKey = composerImpl.L();
        W.Z_2 emptyMarker = W.n_2.b;
        // Computed only while the slot is empty, so later changes to the key or the flags do not
        // alter the start state.
        if (alphaKey == emptyMarker) {
            // True when the enter flag is set, when animations are disabled, or when interactive
            // is set with power save on. Otherwise it is true only for a non-empty key already in
            // ActiveKeys.seenKeys. For example, key "" with all else off gives false, so the
            // animatable starts at 0.
            boolean sizeMotionEnabled;
            if (!enterPhase) {
                w.B_2 curve = MotionDefaults.emphasizedCurve;
                boolean aVar = ReducedMotionState.isAnimationDisabled();
                if (aVar) {
                    sizeMotionEnabled = true;
                } else if (interactive && (Boolean) ReducedMotionState.powerSaveMode.getValue()) {
                    sizeMotionEnabled = true;
                } else {
                    HashSet keys = ActiveKeys.seenKeys;
                    boolean keyLength = key.length() > 0;
                    if (keyLength) {
                        HashSet key2 = ActiveKeys.seenKeys;
                        sizeMotionEnabled = key2.contains(key);
                    } else {
                        sizeMotionEnabled = false;
                    }
                }
            } else {
                sizeMotionEnabled = true;
            }

            alphaKey = Boolean.valueOf(sizeMotionEnabled);
            composerImpl.h0(alphaKey);
        }
        boolean alpha = ((Boolean) alphaKey).booleanValue();
        composerImpl.q(false);
        composerImpl.X(-1118485566);
        Object alphaState = composerImpl.L();
        if (alphaState == emptyMarker) {
            // Created once, at 1 when the start state is true and 0 otherwise.
            alphaState = w.e_2.a(alpha ? 1.0f : 0.0f);
            composerImpl.h0(alphaState);
        }
        w.d_2 alphaValue = (w.d_2) alphaState;
        composerImpl.q(false);
        Object o2 = composerImpl.l(H0.H0_2.f);
        b1.c_2 density = (b1.c_2) o2;
        float e0 = density.e0(this.borderWidth);
        n4.E_2 unit = kotlin.Unit.INSTANCE;
        composerImpl.X(-1118481207);
        // Rebuilt if tint, the animatable, checked or key changed. The start state is not checked
        // because it is fixed after first composition.
        boolean changed = composerImpl.f(tint);
        changed |= composerImpl.i(alphaValue);
        changed |= composerImpl.h(checked);
        changed |= composerImpl.g(key);

        Object effectSlot = composerImpl.L();
        if (changed || effectSlot == emptyMarker) {
            effectSlot = new DeferredKeyRegistration(alpha, tint, alphaValue, checked, key, null);
            composerImpl.h0(effectSlot);
        }
        kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) effectSlot;
        composerImpl.q(false);
        W.e_2.e(effect, composerImpl, unit);
        composerImpl.X(-1118473769);
        // The draw block is rebuilt only when the animatable or e0 changes.
        changed = composerImpl.i(alphaValue) | composerImpl.d(e0);
        Object drawSlot = composerImpl.L();
        if (changed || drawSlot == emptyMarker) {
            drawSlot = new ProgressDrawLambda(alphaValue, e0);
            composerImpl.h0(drawSlot);
        }
        kotlin.jvm.functions.Function1 drawBlock = (kotlin.jvm.functions.Function1) drawSlot;
        composerImpl.q(false);
        androidx.compose.ui.Modifier result = androidx.compose.ui.graphics.a_2.a(modifier, drawBlock);
        composerImpl.q(false);
        return result;
    }
}
