package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.runtime.Composable

@Composable
internal fun StartWorkoutContent(
    onStartWorkout: (String, Int) -> Unit,
) {
    // The callback passes through unchanged, with both values going straight to NextWorkoutCard.
    NextWorkoutCard(onStartWorkout = onStartWorkout)
}
