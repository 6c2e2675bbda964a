/*
 * Holds one stored composable lambda that draws the no-exercises card inside a lazy list.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.InfoCard

/** Composable lambdas of the workout screen. */
object ComposableSingletonsWorkoutScreen {
    /**
     * Created once as an object field, so every use shares the same lambda instance.
     */
    val noExercisesItem: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            label = "",
            subtitle = "No exercises yet",
            primaryAction = "Add your first exercise on the left.",
        )
    }
}
