/*
 * Renders one padded counter row that shows Settings.weeklyGoal and writes each change back
 * through Settings.putWeeklyGoal, with the shared INSTANCE invoked by the Goals header.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.showCounterRow
import app.ui.SpacingTokens.spacingLg
import app.ui.SpacingTokens.spacingMd
import `fun`.harshit.keelgym.Settings

/** Weekly goal settings. */
internal class GoalsBody {

    @Composable
    operator fun invoke() {
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            // The lambda passes the new count straight to putWeeklyGoal, and 1..14 goes to
            // showCounterRow as flags.
            showCounterRow("Workouts per week", Settings.weeklyGoal, { Settings.putWeeklyGoal(it) }, flags = 1..14)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = GoalsBody()
    }
}
