/*
 * Picks the leading icon for a workout-exercise row: a success-tinted done icon or a dumbbell,
 * both through UiComponents.showIndicator with theme colours. An exercise with no sets keeps the
 * dumbbell, because all{} alone is true on an empty list.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

internal class ExerciseRowIcon(
    private val we: WorkoutExercise,
    private val sel: WorkoutExercise?
) {
    @Composable
    operator fun invoke() {
        // Every set done: show the done icon instead of the dumbbell
        if (we.sets.isNotEmpty() && we.sets.all { it.done }) {
            UiComponents.showIndicator(AppIcons.done, null, tint = ThemeParser.currentTheme.success)
        } else {
            // Matching by id means an equal-id copy of the selected exercise still gets the accent
            // tint.
            UiComponents.showIndicator(
                GymIcons.dumbbell, null,
                tint = if (we.id == sel?.id) ThemeParser.currentTheme.accent else ThemeParser.currentTheme.onSurface,
            )
        }
    }
}
