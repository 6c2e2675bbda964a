package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/** Identity of a deleted row: its entity and id. */
@Serializable
data class TrashRef(val entity: String, val id: String)
