/*
 * Kinds of set, each serialized under its lowercase SerialName, where countsAsWorking separates
 * warmup from every other kind.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SetKind {
    @SerialName("warmup") WARMUP,
    @SerialName("working") WORKING,
    @SerialName("top") TOP,
    @SerialName("backoff") BACKOFF,
    @SerialName("drop") DROP,
    @SerialName("cluster") CLUSTER,
    @SerialName("myo") MYO,
    @SerialName("rest_pause") REST_PAUSE,
    @SerialName("amrap") AMRAP,
    @SerialName("failure") FAILURE,
    @SerialName("partial") PARTIAL,
    /**
     * This semicolon closes the entry list, which Kotlin requires before members such as the
     * property below.
     */
    ;

    /** Every kind except warmup counts as a working set. */
    val countsAsWorking: Boolean get() = this != WARMUP
}
