/*
 * Builds a press-scaled graphics layer for a modifier during composition. invoke collects the
 * pressed state of the interaction source and animates a 0-to-1 fraction toward it. It then
 * remembers a DrawLambda keyed on the skip-animation flag, the scale factor and the animated
 * State, which graphicsLayer applies.
 */
package app.ui;

import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import androidx.compose.animation.core.AnimateAsStateKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

/**
 * Composed modifier that animates a press fraction from the interaction source and applies it
 * through a graphics layer.
 */
public final class PressRippleModifier implements Function3 {

    public final InteractionSource interactionSource;
    public final boolean isPressed;
    public final float pressScale;

    public PressRippleModifier(InteractionSource interactionSource, boolean isPressed, float pressScale) {
        this.interactionSource = interactionSource;
        this.isPressed = isPressed;
        this.pressScale = pressScale;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        var modifier = (Modifier) modifierArg;
        var composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(424463256);
        boolean pressed = PressInteractionKt.collectIsPressedAsState(this.interactionSource, composerImpl, 0).getValue().booleanValue();
        // Example: the source reporting a press with isPressed true gives a target of 1.0. If
        // either is false, the target is 0.0, so a false isPressed keeps the effect at rest.
        float target = pressed && this.isPressed ? 1.0F : 0.0F;
        // The 0.01 visibility threshold lets the animation settle once it is that close to the
        // target. The string is the animation's label.
        State scale = AnimateAsStateKt.animateFloatAsState(target, MotionTokens.getSpringSpec(), 0.01F, "ds-cl-press", null, composerImpl, 3072, 20);
        boolean disabledMotion = MotionDefaults.INSTANCE.shouldSkipAnimation();
        composerImpl.startReplaceGroup(1557783639);
        // This inner group keys the remembered lambda. It is rebuilt only when the skip flag,
        // pressScale or the scale State changes, or when the slot is empty on first composition.
        // Otherwise the stored instance is reused and graphicsLayer receives the same block.
        boolean changedMotion = composerImpl.changed(disabledMotion);
        float pressScale = this.pressScale;
        boolean changed = changedMotion | composerImpl.changed(pressScale) | composerImpl.changed(scale);
        Object it = composerImpl.rememberedValue();
        if (changed || it == Composer.Companion.getEmpty()) {
            it = new DrawLambda(disabledMotion, pressScale, scale);
            composerImpl.updateRememberedValue(it);
        }
        Function1 layerBlock = (Function1) it;
        composerImpl.endReplaceGroup();
        Modifier result = GraphicsLayerModifierKt.graphicsLayer(modifier, layerBlock);
        composerImpl.endReplaceGroup();
        return result;
    }
}
