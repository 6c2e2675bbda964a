/*
 * Turns a per-exercise key function into an index-based one: invoke(i) returns key(items[i]), so
 * items must match the list's indexes.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise
import kotlin.jvm.internal.Lambda

class ExerciseKeyAtIndex(
    private val key: Function1<WorkoutExercise, Any?>,
    private val items: List<WorkoutExercise>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
