package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus

/**
 * Resolve a workout session that is currently ACTIVE, if any.
 *
 * Any failure while reading the stored sessions yields null.
 */
fun findActiveSession(): SessionRecord? =
    try {
        // If several sessions are ACTIVE, the first one in the store's order wins.
        ModelRepo.store.sessions().firstOrNull { it.status == SessionStatus.ACTIVE }
    } catch (_: Throwable) {
        null
    }
