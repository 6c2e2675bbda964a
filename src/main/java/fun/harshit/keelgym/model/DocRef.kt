package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/** Identifies an existing doc by entity type, id and revision. */
@Serializable
data class DocRef(
    val entity: String,
    val id: String,
    val revision: Int,
)
