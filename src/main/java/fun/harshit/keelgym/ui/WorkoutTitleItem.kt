/*
 * Lazy-list item wrapping TitleAndStats, passing the workout, its done and total set counts and
 * vol, all fixed at construction.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Workout
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class WorkoutTitleItem(
    private val w: Workout,
    private val doneSets: Int,
    private val totalSets: Int,
    private val vol: Double
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TitleAndStats(w, doneSets, totalSets, vol)
    }
}
