/*
 * Draws one stat row with the workout's exercise count, total set count and volume. Volume arrives
 * precomputed and is formatted and suffixed with the unit from Settings.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Workout

internal class WorkoutStatsRow(private val workout: Workout, private val vol: Double) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the changed flags mark the input as unchanged and the composer allows skipping, the
        // body is skipped.
        if ((changed and 17) == 16) {
            val skipping = composer.skipping
            if (skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val exercises = this.workout.exercises.size.toString()
        var sets = 0
        // Sets are summed across every exercise; for example, exercises with 3 and 4 sets give 7.
        val iterator = this.workout.exercises.iterator()
        while (iterator.hasNext()) {
            sets += iterator.next().sets.size
        }
        val settings = Settings
        StatRow(listOf("Exercises" to exercises, "Sets" to sets.toString(), "Volume" to settings.volumeText(this.vol) + " " + settings.unit), null, composer, 0, 2)
    }
}
