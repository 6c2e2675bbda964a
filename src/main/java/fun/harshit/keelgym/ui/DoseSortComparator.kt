/*
 * Orders doses newest first by comparing b's time against a's.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.Dose

class DoseSortComparator : Comparator<Dose> {
    override fun compare(a: Dose, b: Dose): Int {
        return b.at.compareTo(a.at)
    }
}
