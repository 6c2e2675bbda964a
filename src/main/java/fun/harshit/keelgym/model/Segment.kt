package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * One measured segment of a set: one side at one [load], serialized polymorphically by its subclass.
 */
@Serializable
sealed class Segment {
    /**
     * Sealed, so every subclass lives in this module and package.
     */
    abstract val segId: String?
    abstract val side: Side?
    abstract val load: Load?
}
