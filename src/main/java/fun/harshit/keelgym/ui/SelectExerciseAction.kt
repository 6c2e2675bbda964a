/*
 * Click action that stores the given exercise's id in the shared selected state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Exercise

internal class SelectExerciseAction(private val exercise: Exercise, private val selectedState: MutableState<String>) : () -> Unit {
    override operator fun invoke() {
        selectedState.value = exercise.id
    }
}
