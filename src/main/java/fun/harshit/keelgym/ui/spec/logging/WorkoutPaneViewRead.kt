/*
 * Wraps view so that any Throwable, errors included, yields null rather than reaching the caller.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.logic.spec.logging.SessionView

internal fun LoggingEngine.viewRead(sid: String): SessionView? = try {
    view(sid, ::libraryName)
} catch (_: Throwable) {
    null
}
