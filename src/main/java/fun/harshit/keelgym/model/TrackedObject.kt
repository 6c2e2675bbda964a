/*
 * Serializable pairing of an identifier string with its TrackedKind.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
public data class TrackedObject(
	val id: String,
	val kind: TrackedKind,
)
