/*
 * Shows a pill for a PrEvent: "Best" in the success colour when the match level is STRICT, and
 * "Possible" in the warning colour for any other level.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.runtime.Composable
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.spec.analytics.MatchLevel
import `fun`.harshit.keelgym.logic.spec.analytics.PrEvent

internal class TrendPrPill(
    private val event: PrEvent,
) {
    @Composable
    operator fun invoke() {
        StatePill(if (event.level == MatchLevel.STRICT) "Best" else "Possible",
            if (event.level == MatchLevel.STRICT) {
                ThemeParser.currentTheme().success
            } else ThemeParser.currentTheme().warning)
    }
}
