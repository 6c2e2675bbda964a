package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.showCounterRow
import design.spacingLg
import design.spacingMd
import `fun`.harshit.keelgym.Settings

/** Weekly goal settings. */
internal class MoreSettingsLambda27 {

    @Composable
    operator fun invoke() {
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            // The range 1..14 excludes zero and allows at most two workouts a day over seven days.
            showCounterRow("Workouts per week", Settings.weeklyGoal, { Settings.putWeeklyGoal(it) }, range = 1..14)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda27()
    }
}
