/*
 * Draws the workout header hint with the start date and time, followed by the duration in minutes
 * when there is one.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `fun`.harshit.keelgym.logic.Workout

internal class WorkoutHeaderHint(private val workout: Workout) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the changed flags mark the input as unchanged and the composer allows skipping, the
        // body is skipped to the end of its group.
        if ((changed and 17) == 16) {
            val skipping = composer.skipping
            if (skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val dateTxt = dateText(this.workout.startedAt, "EEEE d MMMM yyyy, HH:mm")
        var dur: String? = minutesText(this.workout.startedAt, this.workout.endedAt)
        // Blank duration text becomes null, so no trailing separator is added.
        if (dur.isBlank()) {
            dur = null
        }
        val durSuffix = if (dur == null) "" else " \u00b7 " + dur
        Hint(dateTxt + durSuffix, null, composer, 0, 2)
    }
}
