/*
 * Sorts check-ins newest day first by swapping the compared arguments.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.CheckIn

class CheckInByDayDescending : Comparator<CheckIn> {
    override fun compare(a: CheckIn, b: CheckIn): Int = compareValues(b.day, a.day)
}
