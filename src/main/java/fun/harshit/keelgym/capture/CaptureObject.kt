package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * A tracked object in a capture.
 */
@Serializable
data class CaptureObject(
    /** Identifier of the tracked object. */
    val id: String,
    /** Which kind of object this is — see [CaptureObjectKind]. */
    val kind: String,
    /** Optional free-text origin descriptor. */
    val source: String? = null,
    /** Optional free-text note. */
    val note: String? = null,
)
