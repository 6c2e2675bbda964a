/*
 * A serializable record of one revision change to an entity: the fields that changed between two
 * revisions, the actor, the time, and an optional reason.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeEvent(
    val id: String,
    val entityId: String,
    val entity: String,
    val oldRevision: Int,
    val newRevision: Int,
    val changedFields: List<String>,
    val actor: String,
    val reason: String? = null,
    val timestamp: Long,
)
