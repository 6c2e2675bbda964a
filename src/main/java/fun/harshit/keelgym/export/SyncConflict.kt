/*
 * Serializable record of one sync conflict between the local and remote JSON copies of an entity.
 */
package `fun`.harshit.keelgym.export

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Defaults give a new conflict the kind server_changed, the state open and no resolution time.
 */
@Serializable
data class SyncConflict(
    val id: String,
    val entity: String,
    val entityId: String,
    val detectedAt: Long,
    val localUpdatedAt: Long,
    val remoteUpdatedAt: Long,
    val local: JsonElement,
    val remote: JsonElement? = null,
    val kind: String = "server_changed",
    val summary: String = "",
    val state: String = "open",
    val resolvedAt: Long? = null,
)
