/*
 * Describes one supplement as an immutable record that kotlinx.serialization can encode and
 * decode; only id and name must be given, and every other field defaults to empty, true or zero.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class Supplement(
    val id: String,
    val name: String,
    val brand: String = "",
    val barcode: String = "",
    val serving: String = "",
    val facts: List<String> = emptyList(),
    val ingredients: String = "",
    val amount: String = "",
    val unit: String = "",
    val notes: String = "",
    val active: Boolean = true,
    val updatedAt: Long = 0,
)
