/*
 * Holds the app's motion settings: an easing curve, an Int composition local, fade and spring
 * specs that turn into snap() when MotionDefaults says to skip animation, and the configuration's
 * font scale.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Shared motion constants, composition locals, and reusable motion helpers.
 */
object MotionTokens {

@JvmField
val EASE_STANDARD = CubicBezierEasing(0.25F, 0.1F, 0.25F, 1.0F)

/**
 * A composition local of an Int that reads 0 wherever no provider sets it.
 */
@JvmField
val DEFAULT_FADE: ProvidableCompositionLocal<Int> = compositionLocalOf(structuralEqualityPolicy()) { 0 }

// Reduced motion replaces every spec below with snap().
@JvmStatic
val fadeInSpec: FiniteAnimationSpec<Float> get() {
		        // Each getter checks MotionDefaults on every read, so a change to the skip setting
		        // applies to the next spec requested.
		        return if (MotionDefaults.shouldSkipAnimation()) snap() else tween(200, 0, MotionTokens.EASE_STANDARD)
            }

@JvmStatic
val fadeOutSpec: FiniteAnimationSpec<Float> get() {
		        return if (MotionDefaults.shouldSkipAnimation()) snap() else tween(120, 0, FastOutLinearInEasing)
            }

@JvmStatic
val springSpec: FiniteAnimationSpec<Float> get() {
				        // A damping ratio of 1 with stiffness 1500 settles without overshoot,
				        // while bouncySpec's ratio of 0.85 lets it overshoot slightly.
				        return if (MotionDefaults.shouldSkipAnimation()) snap() else spring(1.0F, 1500.0F)
				        }

@JvmStatic
val bouncySpec: FiniteAnimationSpec<Float> get() {
				        return if (MotionDefaults.shouldSkipAnimation()) snap() else spring(0.85F, 440.0F)
				        }

@JvmStatic
val fontScale: Float
    /**
     * Reading LocalConfiguration ties callers to configuration changes, so a new font scale
     * recomposes them.
     */
    @Composable get() {
                                return LocalConfiguration.current.fontScale
            }

    /** The fast fade and the stiff spring for any animated type (colors, offsets). */
    fun <T> durationFast(): FiniteAnimationSpec<T> =
        if (MotionDefaults.shouldSkipAnimation()) snap() else tween(120, 0, EASE_STANDARD)

    /**
     * Uses the same values as springSpec, but is typed for any animated value.
     */
    fun <T> spring(): FiniteAnimationSpec<T> =
        if (MotionDefaults.shouldSkipAnimation()) snap() else spring(1.0F, 1500.0F)
}
