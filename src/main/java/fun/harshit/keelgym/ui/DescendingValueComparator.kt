/*
 * Sorts map entries by their Double values, largest first, because the arguments to compareValues
 * are swapped.
 */
package `fun`.harshit.keelgym.ui

class DescendingValueComparator : Comparator<Map.Entry<*, Double>> {
    override fun compare(index: Map.Entry<*, Double>, newAssignments: Map.Entry<*, Double>): Int {
        return compareValues(newAssignments.value, index.value)
    }
}
