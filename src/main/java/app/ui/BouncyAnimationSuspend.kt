/*
 * Animates a float Animatable to the second value of the pair, using the shared bouncy spec from
 * MotionTokens.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun BouncyAnimationSuspend(animatable: Animatable<Float, *>, target: Pair<*, Float>) {
    animatable.animateTo(target.second, MotionTokens.bouncySpec)
}
