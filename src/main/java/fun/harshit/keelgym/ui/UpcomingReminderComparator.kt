/*
 * Orders Pair elements by their Long second value; compareValues puts nulls first.
 */
package `fun`.harshit.keelgym.ui

class UpcomingReminderComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    return compareValues(
      (a as Pair<*, *>).second as Long?,
      (b as Pair<*, *>).second as Long?,
    )
  }
}
