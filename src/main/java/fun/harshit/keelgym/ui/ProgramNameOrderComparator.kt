/*
 * Compares programs by name exactly as ProgramNameComparator does, via compareValues.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Program

class ProgramNameOrderComparator : Comparator<Program> {
    override fun compare(left: Program, right: Program): Int =
        compareValues(left.name, right.name)
}
