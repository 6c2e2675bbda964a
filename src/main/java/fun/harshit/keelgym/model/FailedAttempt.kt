/*
 * Segment subtype tagged "failed_attempt" in polymorphic serialization; it holds an attempt count
 * defaulting to 1, optional hold seconds, and optional load, side and segId.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("failed_attempt")
data class FailedAttempt(
    val attempts: Int = 1,
    val holdSeconds: Double? = null,
    override val load: Load? = null,
    override val side: Side? = null,
    override val segId: String? = null,
) : Segment()
