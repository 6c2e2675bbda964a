package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The scaffold's page content: picks the screen for the given tab.
 * Unknown tabs fall back to the history screen.
 */
@Composable
fun GymPageContent(
    tab: String,
    go: (String) -> Unit,
    showWorkout: MutableState<Boolean>,
    sub: MutableState<String>,
    /** ID of the exercise passed to ExercisesScreen. */
    selectedExerciseId: MutableState<String?>,
    /** ID of the history session passed to HistoryScreen. */
    selectedHistoryId: MutableState<String?>,
) {
    when (tab) {
        "more" -> MoreScreen(onGo = go)
        "exercises" -> ExercisesScreen(selectedId = selectedExerciseId.value)
        "progress" -> {
            // Keyed on the state object, so the same callback instance survives recompositions
            // until a different sub is passed.
            val selectAnalytics = remember(sub) { { sub.value = "analytics" } }
            ProgressScreen(onOpenAnalytics = selectAnalytics)
        }
        else -> {
            // Same keying as above; this only ever sets true, never collapses the workout.
            val setWorkoutExpanded = remember(showWorkout) { { showWorkout.value = true } }
            HistoryScreen(
                selectedHistoryId.value,
                null,
                setWorkoutExpanded,
            )
        }
    }
}
