package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

/**
 * Which kind of deletion a session went through.
 */
@Serializable
enum class TrashKind { CLASSIC, NATIVE }
