/*
 * Renders one row of a list of past workouts for one exercise, titled with the workout's start
 * date and subtitled with that exercise's non-warmup sets.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.Workout
import app.ui.UiComponents

internal class ExerciseDetailWorkoutItem(private val items: List<Workout>, private val exercise: Exercise) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val workout = items[index]
        // Sets from every entry of this exercise in the workout are merged, so an exercise logged
        // twice shows all its sets.
        val allSets = workout.exercises
            .filter { it.exerciseId == exercise.id }
            .flatMap { it.sets }
        val date = dateText(workout.startedAt, "EEE d MMM yyyy")
        val sets = allSets.filter { it.type != "warmup" }
        // The label function captures nothing from this item.
        UiComponents.showSettingRow(date, subtitle = sets.joinToString("  ", transform = SetSummary))
    }
}
