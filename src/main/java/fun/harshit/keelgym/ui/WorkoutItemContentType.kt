/*
 * Turns a per-exercise content-type function into an index-based one. invoke looks up items[p1]
 * and returns what contentType gives for it, so an index outside items throws.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise

class WorkoutItemContentType : Function1<Int, Any?> {
  private val contentType: Function1<WorkoutExercise, Any?>

  private val items: List<WorkoutExercise>

  constructor(contentType: (WorkoutExercise) -> Any?, items: List<WorkoutExercise>) : super() {
    this.contentType = contentType
    this.items = items
  }

  override fun invoke(p1: Int): Any? {
    return contentType.invoke(items.get(p1))
  }
}
