package app.ui

import androidx.compose.animation.core.Animatable

/**
 * Alpha animation suspend function
 */
suspend fun AlphaAnimationSuspend(
    alphaFlow: Animatable<Float, *>,
    targetAlpha: Float
) {
    // Animate to the target with the default spring
    // The spec is read on every call, so it follows the current theme's motion style.
    alphaFlow.animateTo(targetAlpha, MotionDefaults.defaultSpringSpec())
}
