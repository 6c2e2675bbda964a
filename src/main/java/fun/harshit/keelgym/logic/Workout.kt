/*
 * Holds one workout session as an immutable serializable record; only id and startedAt lack
 * defaults.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Decoding fills absent fields from these defaults; by default, fields equal to their defaults are
 * left out when encoding.
 */
@Serializable
data class Workout(
    val id: String,
    val title: String = "Workout",
    val startedAt: Long,
    val endedAt: Long = 0,
    val status: String = "active",
    val exercises: List<WorkoutExercise> = emptyList(),
    val templateId: String? = null,
    val programId: String? = null,
    val dayIndex: Int = -1,
    val bodyweightKg: Double? = null,
    val notes: String = "",
    val rating: Int = 0,
    val updatedAt: Long = 0
)
