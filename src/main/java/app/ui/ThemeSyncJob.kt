package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun ThemeSyncJob(animatable: Animatable<Float, AnimationVector1D>, target: Pair<*, Float>) {
    val spec = MotionTokens.getBouncySpec()
    // Only the Float half of the pair is used. This suspends until the animation ends and cancels
    // any animation already running on this Animatable.
    animatable.animateTo(target.second, spec)
}
