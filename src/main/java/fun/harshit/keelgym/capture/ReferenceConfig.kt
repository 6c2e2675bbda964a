package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/**
 * Serializable reference configuration: a version string plus the measured
 * components, keyed by id.
 */
@Serializable
data class ReferenceConfig(
    val version: String,
    val components: Map<String, ComponentRef> = emptyMap(),
)
