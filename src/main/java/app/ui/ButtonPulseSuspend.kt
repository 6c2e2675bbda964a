package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When already visible, launches the alpha update and animates [dimFlow] to the pair's second value.
 * Otherwise snaps both animatables to the pair and marks the state visible.
 */
suspend fun ButtonPulseSuspend(
    scope: CoroutineScope,
    input: Pair<Float, Float>?,
    alphaFlow: Animatable<Float, *>,
    dimFlow: Animatable<Float, *>,
    visibleState: MutableState<Boolean>
) {
    // A null input returns at once, leaving both animatables and the visible flag untouched.
    val state = input ?: return

    if (visibleState.value) {
        // Alpha runs in its own coroutine so it moves alongside dim; this call suspends only until
        // the dim animation ends.
        scope.launch {
            BouncyAnimationSuspend(alphaFlow, state)
        }
        dimFlow.animateTo(
            targetValue = state.second,
            animationSpec = MotionTokens.bouncySpec
        )
    } else {
        alphaFlow.snapTo(state.first)
        dimFlow.snapTo(state.second)
        // Set only after both snaps, so the first non-null input jumps instantly and later inputs
        // animate.
        visibleState.value = true
    }
}
