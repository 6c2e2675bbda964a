package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.model.Outcome
import java.util.UUID

/**
 * Starts a logging session for program version [vid] at position [pos] on
 * [ModelRepo]'s store and returns the new session id, or null if the version
 * is missing, the start does not succeed, or anything throws.
 */
internal fun startGymSession(vid: String, pos: Int): String? {
    return runCatching {
        // Because runCatching is inline, this return exits startGymSession directly with null.
        val version = ModelRepo.store.programVersion(vid) ?: return null
        val sessionId =
            UUID
                .randomUUID()
                .toString()
        val engine = LoggingEngine(ModelRepo.store)
        // A non-Ok outcome drops the generated id, and getOrNull turns any throw into null.
        when (engine.start(sessionId, version, pos)) {
            is Outcome.Ok -> sessionId
            else -> null
        }
    }.getOrNull()
}
