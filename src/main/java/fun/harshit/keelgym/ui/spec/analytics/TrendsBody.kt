package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.logic.spec.analytics.AnalyticsData
import app.ui.UiComponents.InfoCard

// Trends body: a prompt until an exercise is picked, then that exercise's detail view.
internal class TrendsBody(
    private val data: AnalyticsData,
    private val selection: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // Reading the state here makes this body recompose whenever the selection changes; null
        // shows the prompt.
        val selected = selection.value
        if (selected == null) {
            InfoCard(
                label = "",
                subtitle = "Pick an exercise",
                primaryAction = "Load, reps and records show here.",
            )
        } else {
            // Going back clears the selection and returns to the prompt.
            val onBack: () -> Unit = remember(selection) { { selection.value = null } }
            // The back callback is remembered per selection state, so the detail view keeps one
            // callback instance across recompositions.
            ExerciseTrendDetail(data, selected, onBack)
        }
    }
}
