/*
 * Holds an optional low and high bound, either of which may be null.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer from the annotation.
 */
@Serializable
data class RangeOverride(val low: Double?, val high: Double?)
