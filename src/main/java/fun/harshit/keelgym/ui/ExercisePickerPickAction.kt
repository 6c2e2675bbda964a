/*
 * Wraps an exercise and its pick callback as a no-argument function.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Exercise

internal class ExercisePickerPickAction(private val onPick: (Exercise) -> Unit, private val e: Exercise) : () -> Unit {
    override operator fun invoke() {
        onPick(e);
    }
}
