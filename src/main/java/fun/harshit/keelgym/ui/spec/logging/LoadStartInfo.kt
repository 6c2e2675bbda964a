package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine

/** Everything the Start pane needs; empty when loading fails. */
internal fun loadStartInfo(engine: LoggingEngine): StartInfo = try {
    // A throw from either engine call gives empty info rather than partial data.
    val next = engine.nextWorkout()
    // Training days are fetched only when a next workout exists.
    val days = next?.let { engine.trainingDays(it.version) }.orEmpty()
    StartInfo(next = next, days = days)
} catch (_: Throwable) {
    StartInfo(next = null, days = emptyList())
}
