/*
 * Does the same index-to-item lookup for keys: invoke returns key applied to items[p1], and an
 * out-of-range index throws from List.get.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise

class WorkoutItemKey : Function1<Int, Any?> {
  private val key: Function1<WorkoutExercise, Any?>

  private val items: List<WorkoutExercise>

  constructor(key: (WorkoutExercise) -> Any?, items: List<WorkoutExercise>) : super() {
    this.key = key
    this.items = items
  }

  override fun invoke(p1: Int): Any? {
    return key.invoke(items.get(p1))
  }
}
