/*
 * Sorts side effects newest first by comparing their times in reverse.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.SideEffect

class SideEffectByAtDescending : Comparator<SideEffect> {
    override fun compare(a: SideEffect, b: SideEffect): Int = compareValues(b.at, a.at)
}
