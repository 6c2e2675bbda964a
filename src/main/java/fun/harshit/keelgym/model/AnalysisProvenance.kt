package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Who produced a movement analysis; encoded by the snake_case name. */
@Serializable
enum class AnalysisProvenance {
    @SerialName("deterministic_service") DETERMINISTIC_SERVICE,
}
