package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/** One day in a program block: its name plus the template it runs. */
@Serializable
data class ProgramDay(
    val label: String,
    val templateId: String? = null,
)
