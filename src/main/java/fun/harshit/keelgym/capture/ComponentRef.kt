package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/** Per-component reference; everything here defaults to "unset". */
@Serializable
data class ComponentRef(
    val reference: Double? = null,
    val tolerance: Double? = null,
    val reviewed: Boolean = false,
    val tempoPrescribed: Boolean = false,
)
