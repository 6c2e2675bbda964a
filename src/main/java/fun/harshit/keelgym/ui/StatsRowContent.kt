/*
 * Turns the session's reps into three labelled stats for StatRow: the rep count, the velocity loss
 * and the best rep's mcv.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarSession
import kotlin.math.roundToInt

internal class StatsRowContent(private val session: BarSession) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val reps = Pair("Reps", session.reps.size.toString())
        // Needs at least two reps, else a dash is shown; otherwise the percentage is rounded, so
        // 23.6 becomes 24%.
        val velocityLoss = Pair(
            "Velocity loss",
            if (session.reps.size > 1) "${session.velocityLossPct.roundToInt()}%" else "-"
        )
        val max = session.reps.maxOfOrNull { it.mcv }
        // With no reps max is null and the cell reads ~0.00 m/s; a best mcv of 0.614 reads ~0.61
        // m/s.
        val bestRep = Pair("Best rep", String.format("~%.2f m/s", max ?: 0.0))
        StatRow(listOf(reps, velocityLoss, bestRep))
    }
}
