/*
 * Invoked as a plain callback, it passes the id of its workout exercise and the shared selection
 * state to setSelected.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise
import androidx.compose.runtime.MutableState

internal class SelectWorkoutExercise(
    private val we: WorkoutExercise,
    private val selected: MutableState<String?>
) : Function0<Unit> {
    /**
     * Stores this exercise's id as the selection.
     */
    override fun invoke() {
        setSelected(selected, we.id)
    }
}
