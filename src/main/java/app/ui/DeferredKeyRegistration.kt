/*
 * Unless dismissed, waits any positive delay, springs the animatable to 1 (slow spring if
 * animated, default otherwise), then adds a non-empty entry to ActiveKeys.seenKeys.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.delay

/**
 * Deferred key registration with delay and animation
 */
suspend fun DeferredKeyRegistration(
    dismissed: Boolean,
    delayMillis: Long,
    stateFlow: Animatable<Float, *>,
    animated: Boolean,
    entry: String
) {
        if (dismissed) return

        if (delayMillis > 0) {
            delay(delayMillis)
        }

        val spec = if (animated) {
            MotionDefaults.slowSpringSpec()
        } else {
            MotionDefaults.defaultSpringSpec()
        }
        stateFlow.animateTo(1.0f, spec)

        // Mark key as seen
        if (entry.length > 0) {
            // Runs only after animateTo returns normally, so a cancelled animation leaves the key
            // unrecorded.
            ActiveKeys.seenKeys.add(entry)
        }
}
