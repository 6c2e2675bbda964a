package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import app.ui.UiComponents

internal class ExerciseDetailWorkoutItem(private val items: List<Workout>, private val exercise: Exercise) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$dirty` = `$changed`
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(`$this$items`)) 4 else 2
        }
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(index)) 32 else 16
        }
        // Skip when neither the scope nor the index changed
        if (`$dirty` and 147 == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // Index must be within items; the list is read directly.
        val workout = items[index]
        `$composer`.startReplaceGroup(376368121)
        // A workout can hold several entries for the same exercise; the sets of all of them are
        // merged in entry order.
        val allSets = workout.exercises
            .filter { it.exerciseId == exercise.id }
            .flatMap { it.sets }
        val date = dateText(workout.startedAt, "EEE d MMM yyyy")
        // Warmup sets are left out of the row, so a workout with only warmups for this exercise
        // shows an empty set list.
        val sets = allSets.filter { it.type != "warmup" }
        `$composer`.startReplaceGroup(-1096231396)
        var setLabel = `$composer`.rememberedValue()
        // The label function is remembered once with no key, since it captures nothing from this
        // item.
        if (setLabel === Composer.Empty) {
            setLabel = ExerciseDetailSetLabel
            `$composer`.updateRememberedValue(setLabel)
        }
        @Suppress("UNCHECKED_CAST")
        val transform = setLabel as (SetEntry) -> CharSequence
        `$composer`.endReplaceGroup()
        UiComponents.showSettingRow(
            date, null, sets.joinToString("  ", transform = transform), null, null, null, false, false,
            `$composer`, 0, 250
        )
        `$composer`.endReplaceGroup()
    }
}
