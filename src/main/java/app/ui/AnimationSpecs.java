package app.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement;

import androidx.compose.runtime.ProvidableCompositionLocal;
import W.Z_2;
import animation.AnimationSpec;
import animation.FiniteAnimationSpec;
import app.sync.SyncLambdas;
import app.ui.spec.analytics.AnalyticsLambdas;
import fun.harshit.keelgym.ui.spec.setup.IconSupplier;
import common.AnimatedContentKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import composable.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import runtime.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import runtime.RecomposeScopeImpl;
import ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public abstract class AnimationSpecs {
    public static final C_2 enterSpec;
    public static final C_2 exitSpec;

    static {
        // Enter and exit specs share the same policy and differ only in the supplier argument.
        IconSupplier enterFactory = new IconSupplier(11);
        Z_2 policy = Z_2.g;
        enterSpec = new C_2(enterFactory, policy);
        IconSupplier exitFactory = new IconSupplier(12);
        exitSpec = new C_2(exitFactory, policy);
    }

    /**
     * Animates content changes keyed on targetKey.
     *
     * @param targetKey the key for the content
     * @param modifier the modifier; the content itself is laid out with the plain {@link Modifier}
     * @param content the content
     * @param composer the composer
     * @param changed the changed flags
     */
    public static final void SwapContent(Object targetKey, Modifier modifier, ComposableLambdaImpl content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1372094323);
        // The targetKey slot compares by instance when bit 8 is set and by value otherwise; 4
        // marks changed, 2 unchanged. The modifier slot is always set to 0x30, since the body lays
        // out with Modifier.Companion.
        int dirty = ((changed & 6) == 0
                ? (((changed & 8) == 0 ? composerImpl.changed(targetKey) : composerImpl.changedInstance(targetKey)) ? 4 : 2) | changed
                : changed) | 0x30;
        if ((changed & 0x180) == 0) {
            // For content, 256 marks changed and 128 unchanged.
            dirty |= composerImpl.changedInstance(content) ? 256 : 128;
        }
        Modifier restartModifier;
        // 146 is 0x92 = 2 | 16 | 128: every slot reports unchanged and the force bit is clear, so
        // composition can be skipped.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            restartModifier = modifier;
        } else {
            Modifier companion = Modifier.Companion;
            composerImpl.startReplaceGroup(890715219);
            Object it = composerImpl.rememberedValue();
            // Remembered with no keys, so the transition spec is created once, on first
            // composition.
            if (it == ComposerCompanion.Empty) {
                it = new SyncLambdas(28);
                composerImpl.updateRememberedValue(it);
            }
            Function1 transitionSpec = (Function1) it;
            composerImpl.end(false);
            AnimatedContentKt.AnimatedContent(targetKey, companion, transitionSpec, null, "dsStateSwap", null,
                    ComposableLambdaKt.rememberComposableLambda(-32728354, new SwapContentBody(content, dirty), composerImpl), composerImpl,
                    0x186180 | dirty & 8 | dirty & 0xe | dirty & 0x70, 40);
            // After a full run the restart gets the plain Modifier, not the argument passed in.
            restartModifier = companion;
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // Restarts with the caller's original flags, not dirty, so the comparisons are made
            // again.
            endRestartGroup.block = new AnalyticsLambdas(targetKey, restartModifier, content, changed, 6);
        }
    }

    // Bit 2 of the mask selects the default color 0.
    public static Modifier applyBackground(Modifier modifier, float width, long color, int mask) {
        long backgroundColor = (mask & 2) != 0 ? 0L : color;
        return ComposedModifierKt.composed(modifier, new TagComposable(backgroundColor, false, false, width));
    }

    public static Modifier animateItemPlacement(LazyItemScope scope) {
        Modifier modifier = Modifier.Companion;
        // Under reduced motion items get no placement or fade animation.
        if (!ReducedMotion.isActive()) {
            // Fade-in uses 200 and fade-out 120, the same values as the MotionTokens fade tweens.
            FiniteAnimationSpec fadeInSpec = MotionDefaults.fadeSpec(200);
            AnimationSpec placementSpec = MotionDefaults.placementSpec();
            FiniteAnimationSpec fadeOutSpec = MotionDefaults.fadeSpec(120);
            LazyLayoutAnimateItemElement element = new LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec);
            modifier = element;
        }
        return modifier;
    }
}
