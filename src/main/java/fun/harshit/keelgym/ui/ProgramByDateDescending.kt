/*
 * Orders programs newest first by comparing their srcAt values with the arguments swapped, so
 * later values sort earlier.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Program
import java.util.Comparator

    /**
     * Sorts Programs latest → oldest.
     */
    class ProgramByDateDescending<T> : Comparator<Program> {
        override fun compare(a: Program, b: Program): Int {
            return compareValues(b.srcAt, a.srcAt)
        }
    }
