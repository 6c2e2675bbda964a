/*
 * An imported assistant plan; a valid rule becomes each exercise's script progression, otherwise
 * it is noted as text.
 */
package `fun`.harshit.keelgym.logic

class AsProgram(
    val name: String,
    val goal: String,
    val weeks: Int,
    val notes: String,
    val rule: String,
    val days: List<AsDay>,
)
