/*
 * Supplies Float animation specs chosen from the current theme's motionStyle and the
 * reduced-motion state, read afresh on each call. When motionStyle is "clarity", the default and
 * fast specs come from MotionTokens. Otherwise they go through springSpec, which, like timedSpec,
 * returns snap() while ReducedMotionState reports animations disabled.
 */
package app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * Motion defaults: easing curves and theme-aware animation specs
 */
object MotionDefaults {
    // Easing curves
    val EaseAccelerate = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
    /**
     * Control points (0.2, 0) and (0, 1) give a quick start that settles gently into the end
     * value.
     */
    val EaseStandard = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)

    /**
     * Check if animations should be skipped
     */
    fun shouldSkipAnimation(): Boolean {
        // True if any one of these holds: animations are disabled, power save is on, or
        // motionIntensity is zero or below. powerSaveMode.value is cast with as, so it must hold a
        // Boolean.
        return ReducedMotionState.isAnimationDisabled() ||
               (ReducedMotionState.powerSaveMode.value as Boolean) ||
               AppState.currentTheme.extras.motionIntensity <= 0f
    }

    /**
     * Get default spring spec
     */
    fun defaultSpringSpec(): FiniteAnimationSpec<Float> {
        return if (AppState.currentTheme.extras.motionStyle == "clarity") {
            // The clarity branch returns MotionTokens specs as they are, without the
            // reduced-motion check that springSpec applies.
            MotionTokens.bouncySpec
        } else {
            springSpec(dampingRatio = 0.85f, stiffness = 1500f)
        }
    }

    /**
     * Get fast spring spec
     */
    fun fastSpringSpec(): FiniteAnimationSpec<Float> {
        return if (AppState.currentTheme.extras.motionStyle == "clarity") {
            MotionTokens.springSpec
        } else {
            springSpec(dampingRatio = 0.9f, stiffness = 10000f)
        }
    }

    /**
     * Get slow spring spec
     */
    fun slowSpringSpec(): FiniteAnimationSpec<Float> {
        return if (AppState.currentTheme.extras.motionStyle == "clarity") {
            // This branch calls spring() directly instead of springSpec, so it checks reduced
            // motion itself.
            if (ReducedMotionState.isAnimationDisabled()) {
                snap()
            } else {
                spring(dampingRatio = 0.9f, stiffness = 305f)
            }
        } else {
            // Stiffness 200 is lower than the 1500 of the default spring and the 10000 of the fast
            // spring, so this one settles slowest.
            springSpec(dampingRatio = 0.85f, stiffness = 200f)
        }
    }

    /**
     * Low-level spring spec with custom parameters
     */
    fun springSpec(dampingRatio: Float, stiffness: Float): FiniteAnimationSpec<Float> {
        if (ReducedMotionState.isAnimationDisabled()) {
            return snap()
        }
        return spring(dampingRatio = dampingRatio, stiffness = stiffness)
    }

    /**
     * Low-level timed spec with custom duration
     */
    fun timedSpec(durationMs: Int): DurationBasedAnimationSpec<Float> {
        if (ReducedMotionState.isAnimationDisabled()) {
            // snap() is duration-based, so it fits the return type; durationMs is ignored in this
            // case.
            return snap()
        }
        return tween(
            durationMillis = durationMs,
            easing = EaseStandard
        )
    }
}
