package app.ui

import androidx.compose.animation.core.Animatable

/**
 * Animates the value up to 1 while it is still below 1.
 */
suspend fun ThresholdAnimationSuspend(
    alphaFlow: Animatable<Float, *>
) {
    // Values already at or above 1 are left as they are, never pulled back to 1.
    if (alphaFlow.value < 1.0f) {
        alphaFlow.animateTo(1.0f, MotionDefaults.defaultSpringSpec())
    }
}
