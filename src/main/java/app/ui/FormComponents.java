/*
 * Four helpers share one pattern: fold the caller's changed bits and composer checks into a dirty
 * mask, call Q() instead of drawing when the mask test and C() both pass, otherwise draw, then
 * store an object capturing the arguments in the d field of the scope from u() when it is
 * non-null. LinearIndicator hands a float state and a ProgressAnimator to W.e_2.e and draws the
 * state's value with UiComponents.showProgress; PlainText and Label draw text with E3_2.b using
 * AppState colours and typography; ConfirmDialog builds a state object for m3.a. Objects built
 * inside are rebuilt only when L() returns the empty marker or a tracked input changed.
 */
package app.ui;

import T.E3_2;
import T.m3;
import T.o3;
import T.p3_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import fun.harshit.keelgym.logic.spec.logging.LoggingDispatcher;
import fun.harshit.keelgym.ui.ComponentsLambda;
import fun.harshit.keelgym.ui.FieldsComposable;
import fun.harshit.keelgym.ui.spec.setup.SetupContentRenderer;

public abstract class FormComponents {

    /**
     * Built once in the static block; titleStyle and bodyStyle differ only in the second
     * constructor argument, 9 versus 3.
     */
    public static final J.Y_2 titleStyle;
    public static final J.Y_2 bodyStyle;

    static {
        Object companion = J.Y_2.Companion;
        V0.t_2.Companion.getClass();

        titleStyle = new J.Y_2(null, 9, 0, 123);
        bodyStyle  = new J.Y_2(null, 3, 0, 123);
    }

    public static final void LinearIndicator(float progress, androidx.compose.ui.Modifier modifier, androidx.compose.ui.text.TextStyle textStyle, long barColour, kotlin.jvm.functions.Function1 formatter, androidx.compose.runtime.Composer composer, int changed) {
        W.t_2 composerImpl = (W.t_2) composer;
        composerImpl.Z(-1245877191);
        int dirty;
        // Each parameter owns a slot above bit 0: mask 6 for progress, then 48, 384, 3072 and
        // 24576. A slot the caller left at zero gets 4 when the composer check returns true and 2
        // when false.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(progress) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.g(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.g(textStyle) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.f(barColour) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.i(formatter) ? 16384 : 8192;
        }
        // 9363 is 1+2+16+128+1024+8192, bit 0 plus the low bit of each slot; equality with 9362
        // means bit 0 is clear and every slot holds 2, so with C() true the drawing is skipped.
        if ((dirty & 9363) == 9362 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            W.Z_2 emptyMarker = W.n_2.b;
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
            }
            composerImpl.r();
            composerImpl.X(73370148);
            Object animatedState = composerImpl.L();
            androidx.compose.runtime.Composer.Companion.getClass();
            // The float state starts at 0.0f and is created only when L() returns the empty
            // marker, so later passes reuse the same state.
            if (animatedState == emptyMarker) {
                animatedState = W.e_2.J(0.0f);
                composerImpl.h0(animatedState);
            }
            androidx.compose.runtime.MutableFloatState progressState = (androidx.compose.runtime.MutableFloatState) animatedState;
            composerImpl.q(false);
            Float progressKey = progress;
            composerImpl.X(73372921);
            // 14 covers bits 1-3; a value of 4 means the progress slot was marked, and then a
            // fresh ProgressAnimator is built with the new progress, otherwise the stored one is
            // reused.
            boolean progressChanged = (dirty & 14) == 4;
            Object animator = composerImpl.L();
            if (progressChanged || animator == emptyMarker) {
                animator = new ProgressAnimator(progress, progressState, null);
                composerImpl.h0(animator);
            }
            kotlin.jvm.functions.Function2 animateBlock = (kotlin.jvm.functions.Function2) animator;
            composerImpl.q(false);
            W.e_2.e(animateBlock, composerImpl, progressKey);
            // 65520 clears bits 0-3, so showProgress gets the modifier, textStyle, barColour and
            // formatter slots in their own positions but nothing for its first argument, which is
            // now the state's value from h() rather than progress.
            UiComponents.showProgress(((W.p0_2) progressState).h(), modifier, textStyle, barColour, formatter, composerImpl, dirty & 65520);
        }
        W.G0_2 scope = composerImpl.u();
        if (scope != null) {
            // Captures the original arguments and the caller's changed mask rather than dirty.
            scope.d = new SwitchContent(progress, modifier, textStyle, barColour, formatter, changed, 1);
        }
    }

    public static final void PlainText(String str, androidx.compose.ui.Modifier modifier, long textColour, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        int dirty;
        W.t_2 composerImpl = (W.t_2) composer;
        composerImpl.Z(-659175968);
        // Both branches OR in 48 for the modifier slot without asking the composer, so the skip
        // test never depends on modifier.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(str) ? 4 : 2) | changed | 48;
        } else {
            dirty = changed | 48;
        }
        if ((changed & 384) == 0) {
            // When defaults bit 4 is set the && short-circuits and the colour slot gets 128
            // without querying the composer.
            dirty |= (defaults & 4) == 0 && composerImpl.f(textColour) ? 256 : 128;
        }
        // 147 = 1+2+16+128 and 146 = 2+16+128; with modifier's 16 always set, skipping needs the
        // str and textColour slots at the low value and bit 0 clear.
        if ((dirty & 147) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 4) != 0) {
                    // -897 is ~896, clearing bits 7-9, the textColour slot, when textColour is
                    // defaulted.
                    dirty &= -897;
                }
            } else {
                i0.n_2 companion = androidx.compose.ui.Modifier.Companion;
                if ((defaults & 4) != 0) {
                    textColour = AppState.get().textColour;
                    dirty &= -897;
                }
                modifier = companion;
            }
            composerImpl.r();
            // 1022 keeps bits 1-9, the slots of str, modifier and textColour, and drops bit 0; the
            // text style comes from AppState typography.
            E3_2.b(str, modifier, textColour, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppState.get().typography.textStyle, composerImpl, dirty & 1022, 0, 65528);
        }
        W.G0_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new SetupContentRenderer(str, modifier, textColour, changed, defaults, 3);
        }
    }

    public static final void Label(String str, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        int dirty;
        W.t_2 composerImpl = (W.t_2) composer;
        composerImpl.Z(-1514949752);
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.g(str) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // With defaults bit 2 set the modifier slot becomes 48 and the composer is not consulted
        // for it.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.g(modifier) ? 32 : 16;
        }
        // 19 = 1+2+16 and 18 = 2+16: only the str and modifier slots plus bit 0 decide the skip.
        if ((dirty & 19) == 18 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            if ((defaults & 2) != 0) {
                modifier = androidx.compose.ui.Modifier.Companion;
            }
            AppTypography typography = AppState.get().typography;
            // Colour and style are read from AppState on every draw; 126 keeps bits 1-6, the two
            // parameter slots.
            E3_2.b(str, modifier, AppState.get().labelColour, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.labelStyle, composerImpl, dirty & 126, 0, 65528);
        }
        W.G0_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new FieldsComposable(str, modifier, changed, defaults, 4);
        }
    }

    public static final void ConfirmDialog(androidx.compose.ui.Modifier modifier, SwipeAction startAction, SwipeAction endAction, boolean isCancelable, androidx.compose.runtime.internal.ComposableLambda content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        W.t_2 composerImpl = (W.t_2) composer;
        composerImpl.Z(399093794);
        // Modifier slot: 6 when defaulted, else a composer check gives 4 or 2 unless the caller
        // already filled bits 1-2.
        int dirty = (defaults & 1) != 0 ? 6 | changed : (changed & 6) == 0 ? (composerImpl.g(modifier) ? 4 : 2) | changed : changed;
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.g(startAction) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.g(endAction) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.h(isCancelable) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.i(content) ? 16384 : 8192;
        }
        if ((dirty & 9363) == 9362 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // Defaults apply only in the drawing branch: modifier becomes Modifier.Companion,
            // startAction null, isCancelable false; endAction and content have no default.
            if ((defaults & 1) != 0) {
                modifier = androidx.compose.ui.Modifier.Companion;
            }
            if ((defaults & 2) != 0) {
                startAction = null;
            }
            if ((defaults & 8) != 0) {
                isCancelable = false;
            }
            View view = (View) composerImpl.l(AndroidCompositionLocals_androidKt.f);
            HapticSettings hapticSettings = (HapticSettings) composerImpl.l(HapticSettingsKt.LocalHapticSettings);
            androidx.compose.runtime.ProvidableCompositionLocal densityLocal = H0.H0_2.f;
            b1.c_2 density = (b1.c_2) composerImpl.l(densityLocal);
            androidx.compose.runtime.MutableState startActionState = W.e_2.T(startAction, composerImpl);
            androidx.compose.runtime.MutableState endActionState = W.e_2.T(endAction, composerImpl);
            composerImpl.X(-543919326);
            // 7168 covers bits 10-12, the isCancelable slot; a value of 2048 adds it to the
            // rebuild condition, e.g. defaults 0, changed 0 and h true give 2048 and a new
            // ScrollHapticListener.
            boolean confirmChanged = composerImpl.g(startActionState) | composerImpl.g(endActionState) | composerImpl.i(view) | composerImpl.i(hapticSettings) | ((dirty & 7168) == 2048);
            Object confirmCallback = composerImpl.L();
            W.Z_2 emptyMarker = W.n_2.b;
            if (confirmChanged || confirmCallback == emptyMarker) {
                confirmCallback = new ScrollHapticListener(view, hapticSettings, isCancelable, startActionState, endActionState);
                composerImpl.h0(confirmCallback);
            }
            kotlin.jvm.functions.Function1 confirmValueChange = (kotlin.jvm.functions.Function1) confirmCallback;
            composerImpl.q(false);
            composerImpl.X(-543903344);
            boolean densityChanged = composerImpl.g(density);
            Object thresholdCallback = composerImpl.L();
            if (densityChanged || thresholdCallback == emptyMarker) {
                thresholdCallback = new LoggingDispatcher(density, 5);
                composerImpl.h0(thresholdCallback);
            }
            kotlin.jvm.functions.Function1 positionalThreshold = (kotlin.jvm.functions.Function1) thresholdCallback;
            composerImpl.q(false);
            float defaultValue = m3.a;
            p3_2 settled = p3_2.Settled;
            b1.c_2 stateDensity = (b1.c_2) composerImpl.l(densityLocal);
            Object[] inputs = new Object[0];
            o3.Companion.getClass();
            T.G_2 saveFunction = T.G_2.q;
            C.p0_2 restoreFunction = new C.p0_2(stateDensity, confirmValueChange, positionalThreshold, 7);
            L.v_2 defaultSaver = f0.p_2.a;
            L.v_2 saver = new L.v_2(29, saveFunction, restoreFunction);
            boolean stateChanged = composerImpl.g(settled) | composerImpl.g(stateDensity) | composerImpl.g(confirmValueChange) | composerImpl.g(positionalThreshold);
            Object stateFactory = composerImpl.L();
            if (stateChanged || stateFactory == emptyMarker) {
                stateFactory = new J.B_2(settled, stateDensity, confirmValueChange, positionalThreshold, 5);
                composerImpl.h0(stateFactory);
            }
            o3 dismissState = (o3) G3.z0_2.c(inputs, saver, null, (kotlin.jvm.functions.Function0) stateFactory, composerImpl, 0, 4);
            p3_2 currentValue = (p3_2) dismissState.b.h.getValue();
            composerImpl.X(-543897562);
            boolean effectChanged = composerImpl.i(dismissState) | composerImpl.i(view);
            Object effect = composerImpl.L();
            if (effectChanged || effect == emptyMarker) {
                effect = new SwipeHapticEffect(dismissState, view, null);
                composerImpl.h0(effect);
            }
            kotlin.jvm.functions.Function2 effectBlock = (kotlin.jvm.functions.Function2) effect;
            composerImpl.q(false);
            W.e_2.e(effectBlock, composerImpl, currentValue);
            // The null checks set m3.a's two Boolean flags, so a null startAction, including the
            // default, gives false for the first one.
            boolean hasStartAction = startAction != null;
            boolean hasEndAction = endAction != null;
            // (dirty << 6) & 896 moves the modifier slot from bits 1-3 to bits 7-9, the slot of
            // m3.a's third argument where modifier sits; e.g. 4 becomes 256.
            m3.a(dismissState, e0.c_2.d(106962628, new StatusContent(dismissState, startAction, endAction, 1), composerImpl), modifier, hasStartAction, hasEndAction, false, e0.c_2.d(-53472289, new ContentLambda2(content, 6), composerImpl), composerImpl, 1572912 | ((dirty << 6) & 896));
        }
        W.G0_2 scope = composerImpl.u();
        if (scope != null) {
            // When the drawing branch ran, the captured modifier, startAction and isCancelable are
            // the defaulted values; the masks are the caller's originals.
            scope.d = new ComponentsLambda(modifier, startAction, endAction, isCancelable, content, changed, defaults);
        }
    }
}
