/*
 * Sorts marker key strings by their position in Markers.all.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.Markers
import java.util.Comparator

class MarkerKeyOrder<T> : Comparator<T> {
    override fun compare(key1: T, key2: T): Int {
        // A key not found in Markers.all gives -1, so it sorts before every listed key.
        val first = Markers.all.indexOfFirst { it.key == (key1 as String) }
        val second = Markers.all.indexOfFirst { it.key == (key2 as String) }
        return compareValues(first, second)
    }
}
