package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState

internal class WorkoutScreenLambda7_2_1_1_1_2(private val now: MutableLongState) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reads the current time on each run, so the rest panel follows updates to now.
        RestPanel(readNow(now), composer, 0)
    }
}
