package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.Program
import java.util.Comparator

/**
 * Orders programs by [Program.name], ascending.
 */
val ProgramsByNameAscending: Comparator<Program> =
    compareBy { it.name }
