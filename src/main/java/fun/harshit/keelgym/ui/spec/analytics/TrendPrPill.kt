package `fun`.harshit.keelgym.ui.spec.analytics

import W.o_2
import W.t_2
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.spec.analytics.MatchLevel
import `fun`.harshit.keelgym.logic.spec.analytics.PrEvent

/**
 * STRICT events show "Best" in the success colour. Every other level shows "Possible" in the
 * warning colour.
 */
internal class TrendPrPill(
    private val event: PrEvent,
) : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, i: Int) {
        if ((i and 3) != 2 || !(composer as t_2).C()) {
            StatePill(if (event.level == MatchLevel.STRICT) "Best" else "Possible",
                if (event.level == MatchLevel.STRICT) {
                    ThemeParser.currentTheme().success
                } else ThemeParser.currentTheme().warning,
                composer,
                0)
        } else {
            (composer as t_2).Q()
        }
    }
}
