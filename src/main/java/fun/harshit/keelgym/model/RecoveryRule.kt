package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/** A single recovery rule, identified by [id]. */
@Serializable
data class RecoveryRule(val id: String, val text: String)
