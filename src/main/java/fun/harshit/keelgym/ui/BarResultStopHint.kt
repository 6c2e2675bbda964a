/*
 * Tells the user whether velocity loss across the reps reached the stop threshold from the
 * launch's bar settings, naming the rep where it did.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.RepMetric
import kotlin.math.roundToInt

internal class BarResultStopHint(
    private val metrics: List<RepMetric>,
    private val launch: BarLaunch,
) {
    @Composable
    fun LazyItemScope.Content() {
        // stopRep is zero-based and negative when the threshold was never reached
        val stopRep = BarMath.stopRep(metrics, launch.bar.stopLossPct)
        // For example, stopRep 4 with a 20.4% threshold reads "reached at rep 5", with the
        // threshold rounded to 20.
        val text = if (stopRep >= 0) {
            "Your stop threshold of " + launch.bar.stopLossPct.roundToInt() +
                "% velocity loss was reached at rep " + (stopRep + 1) + "."
        } else {
            "Velocity loss stayed under your " + launch.bar.stopLossPct.roundToInt() + "% stop threshold."
        }
        Hint(text)
    }
}
