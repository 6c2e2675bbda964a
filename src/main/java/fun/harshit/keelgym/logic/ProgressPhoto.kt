package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * A progress photo: the image is referenced here by [file] (its filename).
 * [pose] is free text and defaults to "front"; [weightKg] is null when
 * unspecified.
 */
@Serializable
data class ProgressPhoto(
    val id: String,
    val at: Long,
    val pose: String = "front",
    val file: String,             // filename of the image
    val weightKg: Double? = null,
    val note: String = "",
)
