package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/** One blood pressure reading in mmHg, with optional free-text conditions (e.g. "after coffee"). */
@Serializable
data class BloodPressure(
    val systolic: Int,
    val diastolic: Int,
    val conditions: String? = null,
)
