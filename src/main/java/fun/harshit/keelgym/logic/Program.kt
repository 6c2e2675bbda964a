package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/** A workout cycle: a named list of days. */
@Serializable
data class Program(
    val id: String,
    val name: String,
    val days: List<ProgramDay> = emptyList(),
    val pointer: Int = 0,
    val active: Boolean = false,
    val notes: String = "",
    val updatedAt: Long = 0L,
    val origin: String = "",
    val goal: String = "",
    val weeks: Int = 0,
    val srcAt: Long = 0L,
    val edited: Boolean = false,
    val updateAvailable: Boolean = false,
)
