package app.ui;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import W.C_2;
import W.Z_2;
import animation.AnimationSpec;
import animation.AnimationSpecKt;
import animation.CubicBezierEasing;
import animation.FiniteAnimationSpec;
import fun.harshit.keelgym.ui.spec.setup.IconSupplier;
import runtime.Composer;
import runtime.ComposerImpl;
import w.G_2;

/**
 * Shared motion constants, composition locals, and reusable motion helpers.
 */
public abstract class MotionTokens {

/**
 * Same control points as the CSS "ease" curve.
 */
public static final CubicBezierEasing EASE_STANDARD = new CubicBezierEasing(0.25F, 0.1F, 0.25F, 1.0F);

public static final C_2 DEFAULT_FADE;

    static {
        IconSupplier factory = new IconSupplier(8);
        Z_2 policy = Z_2.g;
        DEFAULT_FADE = new C_2(factory, policy);
    }

// Reduced motion replaces every spec below with snap().
public static final FiniteAnimationSpec getFadeInSpec() {
		        // Fade-in: 200 ms, no delay, with the standard easing; fade-out below is shorter
		        // at 120 ms.
		        return ReducedMotion.isActive() ? AnimationSpecKt.snap() : AnimationSpecKt.tween(200, 0, MotionTokens.EASE_STANDARD, 2);
            }

public static final FiniteAnimationSpec getFadeOutSpec() {
		        return ReducedMotion.isActive() ? AnimationSpecKt.snap() : AnimationSpecKt.tween(120, 0, G_2.c, 2);
            }

public static final AnimationSpec getSpringSpec() {
				        // Damping ratio 1.0 settles without overshoot; stiffness 1500 makes it
				        // fast.
				        return ReducedMotion.isActive() ? AnimationSpecKt.snap() : AnimationSpecKt.spring(1.0F, 1500.0F, null, 4);
				        }

public static final AnimationSpec getBouncySpec() {
				        // Damping 0.85 is below 1, so it overshoots slightly; stiffness 440 is
				        // softer than the default spring.
				        return ReducedMotion.isActive() ? AnimationSpecKt.snap() : AnimationSpecKt.spring(0.85F, 440.0F, null, 4);
				        }

public static final float getFontScale(Composer composer) {
                                ComposerImpl composerImpl = (ComposerImpl) composer;
                                composerImpl.startReplaceGroup(1777982177);
                                // Reading the composition local ties the caller to configuration
                                // changes, so it recomposes when the font scale changes.
                                float fontScale = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).fontScale;
                                composerImpl.end(false);
                                return fontScale;
            }
}
