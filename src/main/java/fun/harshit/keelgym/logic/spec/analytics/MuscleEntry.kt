/*
 * Pairs a required direct list of strings with an indirect list that defaults to empty.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

data class MuscleEntry(
    val direct: List<String>,
    val indirect: List<String> = emptyList(),
)
