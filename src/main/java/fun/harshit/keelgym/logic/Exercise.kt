/*
 * Holds one exercise's catalog data as an immutable record that kotlinx.serialization can encode
 * and decode.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Only id and name lack defaults, so decoding needs those two keys and fills any other missing key
 * with its default.
 */
@Serializable
data class Exercise(
    val id: String,
    val name: String,
    val primary: List<String> = emptyList(),
    val secondary: List<String> = emptyList(),
    val equipment: String = "other",
    val kind: String = "strength",
    val fields: List<String> = listOf("weight", "reps"),
    val unilateral: Boolean = false,
    val bw: String = "none",
    val restSec: Int = 90,
    val notes: String = "",
    val custom: Boolean = false,
    val archived: Boolean = false,
    val source: String = "custom",
    val updatedAt: Long = 0,
)
