package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.Exercise
import java.util.Comparator

/**
 * Orders exercises by [Exercise.name], ascending.
 */
val ExercisesByNameAscending: Comparator<Exercise> =
    compareBy { it.name }
