package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Document wire shape.
 *
 *  - [entity] is the entity type; the document's own id is [id].
 *  - [data] is the document's JSON payload.
 *  - [ownerId] defaults to `"local"`, [schemaVersion] to `1`, [deleted] to `false` and [origin] to `"app"`.
 */
@Serializable
data class Doc(
    val entity: String,
    val id: String,
    val data: JsonElement,
    val ownerId: String = "local",
    val createdAt: Long,
    val updatedAt: Long,
    val revision: Int,
    val schemaVersion: Int = 1,
    val requestId: String,
    val deleted: Boolean = false,
    val origin: String = "app",
)
