package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/** Health check-in. All fields optional so a check-in can be partial. */
@Serializable
data class RecoveryCheckin(
    val pain: Int? = null,
    val fatigue: Int? = null,
    val sleepHours: Double? = null,
    val nextSessionNote: String? = null,
    val notes: String? = null
)
