/*
 * Serializable named score component whose six other fields are optional and default to null.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

@Serializable
data class ComponentScore(
    val component: String,
    val value: Double? = null,
    val metric: Double? = null,
    val unit: String? = null,
    val reference: Double? = null,
    val tolerance: Double? = null,
    val exclusion: String? = null
)
