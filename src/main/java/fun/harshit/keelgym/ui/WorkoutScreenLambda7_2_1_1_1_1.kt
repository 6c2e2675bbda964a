package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Workout
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class WorkoutScreenLambda7_2_1_1_1_1(
    private val w: Workout,
    private val doneSets: Int,
    private val totalSets: Int,
    private val vol: Double
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Rerenders the title and stats from the captured values unless the change bits allow a skip.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TitleAndStats(w, doneSets, totalSets, vol, composer, 0)
    }
}
