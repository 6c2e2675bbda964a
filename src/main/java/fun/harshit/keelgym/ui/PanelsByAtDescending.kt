/*
 * Orders panels with larger at values first by swapping the arguments to compareValues.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.Panel
import java.util.Comparator

class PanelsByAtDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as Panel).at, (a as Panel).at)
    }
}
