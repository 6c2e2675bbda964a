package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When already visible, animates both animatables toward the pair; otherwise snaps
 * them to it and marks the state visible.
 */
suspend fun ProgressAnimationSuspend(
    scope: CoroutineScope,
    input: Pair<Float, Float>?,
    alphaFlow: Animatable<Float, *>,
    dimFlow: Animatable<Float, *>,
    scaleState: MutableFloatState,
    visibleState: MutableState<Boolean>
) {
    val state = input ?: return
    // Alpha target is the pair's first value minus the current state value
    val target = state.first - scaleState.floatValue

    if (visibleState.value) {

        // Launched so alpha and dim animate together; this call suspends only on the dim
        // animation.
        scope.launch {
            AlphaAnimationSuspend(alphaFlow, target)
        }
        dimFlow.animateTo(state.second, MotionDefaults.defaultSpringSpec())
    } else {
        alphaFlow.snapTo(target)
        dimFlow.snapTo(state.second)
        // Set only after both snaps, so the first non-null input jumps with no animation.
        visibleState.value = true
    }
}
