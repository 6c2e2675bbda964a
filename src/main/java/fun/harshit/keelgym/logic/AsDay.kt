/*
 * One imported assistant day; with no exercises, import keeps its templateId and builds no
 * template.
 */
package `fun`.harshit.keelgym.logic

class AsDay(val name: String, val exercises: List<AsExercise>, val templateId: String?, val notes: String)
