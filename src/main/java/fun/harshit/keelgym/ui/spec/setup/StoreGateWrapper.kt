/*
 * Wraps the start-workout content in StoreGate and passes the start callback through unchanged.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.StoreGateWrapper(
    onStartWorkout: (String, Int) -> Unit,
) {
    StoreGate {
        StartWorkoutContent(onStartWorkout = onStartWorkout)
    }
}
