/*
 * Orders programs by the natural order of their names, via compareValues.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Program

class ProgramNameComparator : Comparator<Program> {
    override fun compare(left: Program, right: Program): Int =
        compareValues(left.name, right.name)
}
