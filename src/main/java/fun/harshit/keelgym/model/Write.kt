/*
 * Describes one change to an entity record by id: JSON data plus revision expectations, a delete
 * flag and origin.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.json.JsonElement

class Write(
    val entity: String,
    val id: String,
    val data: JsonElement,
    val expectedRevision: Int? = null,
    val anyRevision: Boolean = false,
    val delete: Boolean = false,
    /** Who is writing. */
    val origin: String = "app",
)
