package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Per-rep measurements extracted from one tracking session.
 *
 * Any field can be null independently, so a partially-useful rep still
 * survives in the record.
 */
@Serializable
data class RepMeasure(
    /** Rep identifier. */
    val repId: String,
    /** Rom amplitude in *screen px*. */
    val amplitudePx: Double? = null,
    /** Rom amplitude in *metres*. */
    val amplitudeM: Double? = null,
    /** Eccentric phase duration in ms. */
    val eccentricMs: Long? = null,
    /** Concentric phase duration in ms. */
    val concentricMs: Long? = null,
    /** Fraction of the rep where the tracked side was observed confidently
     *  (0..1). */
    val observedShare: Double = 0.0,
    /** Reason the rep was excluded, or null when clean. */
    val excluded: String? = null,
)
