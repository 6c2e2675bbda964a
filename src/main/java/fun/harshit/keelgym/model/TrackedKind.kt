/*
 * Fixes the set of tracked point kinds and their snake_case serialized names.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a tracked point represents. */
@Serializable
enum class TrackedKind {
    @SerialName("bar_centre") BAR_CENTRE,
    /**
     * Dumbbells get a separate kind for each hand.
     */
    @SerialName("left_dumbbell") LEFT_DUMBBELL,
    @SerialName("right_dumbbell") RIGHT_DUMBBELL,
    @SerialName("machine_handle") MACHINE_HANDLE,
    @SerialName("body_landmark") BODY_LANDMARK,
}
