package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * A time span of a given [kind], from [startMs] to [endMs].
 */
@Serializable
data class TrackGap(
    val startMs: Long,
    val endMs: Long,
    val kind: String,
)
