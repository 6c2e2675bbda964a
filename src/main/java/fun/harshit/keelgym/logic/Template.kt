package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * A saved workout plan: a named list of template exercises. [origin]/[edited] mark assistant
 * templates and whether the user changed them; [programId] ties a program day's template to its program.
 */
@Serializable
data class Template(
    val id: String,
    val name: String,
    val notes: String = "",
    val exercises: List<TemplateExercise> = emptyList(),
    val updatedAt: Long = 0L,
    val origin: String = "",
    val edited: Boolean = false,
    val programId: String = "",
)
