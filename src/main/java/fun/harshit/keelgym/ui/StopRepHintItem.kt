/*
 * Shows set guidance based on BarMath.stopRep with a 20 percent cutoff, and treats a negative
 * result as no qualifying rep.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarMath
import `fun`.harshit.keelgym.logic.RepMetric

/** "When to stop" guidance: finds the rep (if any) whose speed dropped ≥20 % from the fastest. */
internal class StopRepHintItem(private val metrics: List<RepMetric>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The hint text hardcodes 20%, so it has to change together with this value.
        val cutoff = 20.0
        val stopRep = BarMath.stopRep(metrics, cutoff)
        // stopRep is zero-based, so a result of 3 is reported as rep 4.
        val hint = if (stopRep >= 0) {
            "Speed dropped 20% or more from rep ${stopRep + 1}. " +
                "Many programs end a set around 20 to 30% loss for strength and later for muscle size."
        } else {
            "Speed stayed within 20% of the fastest rep across the set."
        }
        Hint(hint)
    }
}
