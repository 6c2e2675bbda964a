/*
 * Builds a Compose Modifier for an action button as a three-argument function whose arguments are
 * the caller's modifier, the composer and an int of change flags. When
 * EnvironmentCheck.isAvailable() is true, EnvironmentCheck.buttonModifier does the whole job.
 * Otherwise the chain is built here. A press-scaled target feeds a progress State, and the
 * modifier gets a shape layer, a graphics block, a shape step and then a click step. With no
 * onMoreClick the click step is plain; with one it also carries a long-press action built from
 * HapticClickAction and ButtonViewContent.
 */
package app.ui;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class ActionButtonContent implements kotlin.jvm.functions.Function3 {
    public final kotlin.jvm.functions.Function0 $onClick;
    public final boolean $enabled;
    public final p0.s0_2 $shape;
    public final N0.k_2 $role;
    public final String $label;
    public final float $pressScale;
    public final kotlin.jvm.functions.Function0 $onMoreClick;
    public final String $moreLabel;

    public ActionButtonContent(kotlin.jvm.functions.Function0 onClick, boolean enabled, p0.s0_2 shape, N0.k_2 role, String label, float pressScale, kotlin.jvm.functions.Function0 onMoreClick, String moreLabel) {
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$shape = shape;
        this.$role = role;
        this.$label = label;
        this.$pressScale = pressScale;
        this.$onMoreClick = onMoreClick;
        this.$moreLabel = moreLabel;
    }

    @Override
    public final Object invoke(Object kit, Object state, Object changed) {
        androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) kit;
        int attempt = ((Number) changed).intValue();
        W.t_2 composer = (W.t_2) state;

        composer.X(292176254);
        composer.X(-1148748768);
        Object isInitialized = composer.L();
        W.Z_2 empty = W.n_2.b;
        // The source comes from L unless L returns the empty marker W.n_2.b, in which case
        // v.V_2.c(composer) supplies it; both paths use this one source.
        androidx.compose.foundation.interaction.MutableInteractionSource interactionSource = (androidx.compose.foundation.interaction.MutableInteractionSource) (isInitialized == empty ? v.V_2.c(composer) : isInitialized);
        composer.q(false);
        composer.X(-1148747257);
        androidx.compose.ui.Modifier result;
        if (EnvironmentCheck.isAvailable()) {
            // The last argument parses as 48 | (attempt & 14) because & binds tighter than |:
            // attempt 6 gives 48 | 6 = 54, and attempt 1 gives 48 | 0 = 48.
            result = EnvironmentCheck.buttonModifier(
                    modifier, interactionSource, $onClick, $enabled, $shape,
                    $role, $label, $pressScale, $onMoreClick, $moreLabel, composer, 48 | attempt & 14);
            composer.q(false);
            composer.q(false);
        } else {
            composer.q(false);
            // The target is pressScale only when the Boolean from F3.y_2.a is true and the button
            // is enabled. With pressScale 0.95, true and enabled gives 0.95, while true but
            // disabled gives 1.0.
            float local = ((Boolean) F3.y_2.a(interactionSource, composer, 6).getValue()).booleanValue()
                    && $enabled ? $pressScale : 1.0F;
            w.B_2 intent = MotionSpecs.base;
            androidx.compose.runtime.State progress = w.h_2.b(local, MotionSpecs.pressSpec(), "dsPress", composer, 3072, 20);
            // Only the long-press path uses owner, as the first argument of HapticClickAction.
            View owner = (View) composer.l(AndroidCompositionLocals_androidKt.f);
            p0.s0_2 child = $shape;
            androidx.compose.ui.Modifier shapedModifier = i0.a_2.b(modifier, new ShapeLayerBlock(child, 1));
            composer.X(-1148734785);
            boolean progressChanged = composer.g(progress);
            Object firstOrNull = composer.L();
            // A new SwitchCheckedLambda is built and stored with h0 only when g(progress) returns
            // true or L gave the empty marker; otherwise the earlier object is reused.
            if (progressChanged || firstOrNull == empty) {
                SwitchCheckedLambda view = new SwitchCheckedLambda(progress, 6);
                composer.h0(view);
                firstOrNull = view;
            }
            kotlin.jvm.functions.Function1 key = (kotlin.jvm.functions.Function1) firstOrNull;
            composer.q(false);
            androidx.compose.ui.Modifier layered = androidx.compose.ui.graphics.a_2.a(shapedModifier, key);
            // The shape is applied twice, once by ShapeLayerBlock(shape, 1) and once by G3.h1_2.a,
            // with the graphics block between them.
            androidx.compose.ui.Modifier email = G3.h1_2.a(layered, child);

            if ($onMoreClick == null) {
                // Plain click
                composer.X(-1148731439);
                x.Y_2 generator = (x.Y_2) composer.l(androidx.compose.foundation.e_2.a);
                result = androidx.compose.foundation.a_2.b(
                        email, interactionSource, generator, $enabled, $label, $role, $onClick);
                composer.q(false);
            } else {
                // Click with a long-press action
                composer.X(-1250766824);
                String variant = $moreLabel;
                // A null moreLabel falls back to More options, and that text serves both as the
                // long-press label and inside ButtonViewContent.
                if (variant == null) {
                    variant = "More options";
                }
                x.Y_2 currentSyncClock = (x.Y_2) composer.l(androidx.compose.foundation.e_2.a);
                composer.X(-1148717509);
                boolean viewChanged = composer.i(owner);
                boolean upstream = composer.g($onMoreClick);
                Object content = composer.L();
                // The non-short-circuit | makes both i(owner) and g(onMoreClick) run on every pass
                // before the rebuild decision.
                if (viewChanged | upstream || content == empty) {
                    HapticClickAction widget = new HapticClickAction(owner, $onMoreClick, 5);
                    composer.h0(widget);
                    content = widget;
                }
                kotlin.jvm.functions.Function0 text = (kotlin.jvm.functions.Function0) content;
                composer.q(false);
                androidx.compose.ui.Modifier node = androidx.compose.foundation.a_2.e(
                        email, interactionSource, currentSyncClock, $enabled, $label, $role, variant, text, $onClick);
                composer.X(-1148715068);
                // This cache follows the same rule, keyed on the label and onMoreClick; N0.p_2.b
                // with false then finishes the modifier.
                boolean parsedLabel = composer.g(variant) | composer.g($onMoreClick);
                Object action = composer.L();
                if (parsedLabel || action == empty) {
                    ButtonViewContent pulsePhase = new ButtonViewContent(variant, $onMoreClick, 1);
                    composer.h0(pulsePhase);
                    action = pulsePhase;
                }
                kotlin.jvm.functions.Function1 subDir = (kotlin.jvm.functions.Function1) action;
                composer.q(false);
                result = N0.p_2.b(node, false, subDir);
                composer.q(false);
            }
            composer.q(false);
        }
        return result;
    }
}
