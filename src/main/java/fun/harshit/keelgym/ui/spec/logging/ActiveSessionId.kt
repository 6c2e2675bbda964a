package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine

/**
 * The id of the session in progress, or null when there is none or it cannot be read.
 */
internal fun activeSessionIdOrNull(engine: LoggingEngine): String? =
    try { engine.activeSession()?.id } catch (_: Throwable) { null }
