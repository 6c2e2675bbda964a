/*
 * Pairs a Program with a Template list and a list of new Exercise entries.
 */
package `fun`.harshit.keelgym.logic

class Built(val program: Program, val templates: List<Template>, val newExercises: List<Exercise>)
