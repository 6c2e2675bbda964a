package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Single named exercise with optional reps/holdSeconds
 */
@Serializable
@SerialName("subsequent_exercise")
data class SubsequentExercise(
    val exerciseId: String,
    val reps: Int? = null,
    val partialReps: Int? = null,
    val holdSeconds: Double? = null,
    val label: String? = null,
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
