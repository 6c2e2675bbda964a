package `fun`.harshit.keelgym.ui

import C.E_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Sites

internal class DosesTabSiteHint(
    private val d: HealthData
) : Function3<E_2, Composer, Int, Unit> {
    override fun invoke(scope: E_2, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Maps each site to the day count the chips show. sug may be null.
        val lastUsed = Sites.lastUsed(d.doses)
        val sug = Sites.suggest(d.doses)
        UiComponents.ChipRow(null, c_2.d(-1507200134, DosesTabSiteList(lastUsed, sug, d), composer), composer, 0x30)
        // Uses the same condition as the chip highlight, so the hint and the highlighted chip
        // appear together.
        if (sug != null && d.doses.isNotEmpty()) {
            Hint("Longest since last use: $sug. This only reads your log; it is not a recommendation.", Modifier.padding(top = SpacingTokens.spacingXl), composer, 0, 0)
        }
    }
}
