/*
 * Shows a chip row with each site and how long since it was last used. When Sites.suggest returns
 * a site and the log has doses, a hint names that site below the chips.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Sites

internal class DosesTabSiteHint(
    private val d: HealthData
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val lastUsed = Sites.lastUsed(d.doses)
        val sug = Sites.suggest(d.doses)
        UiComponents.ChipRow { DosesTabSiteList(lastUsed, sug, d)() }
        // With an empty dose log, no hint is shown, even if a site is suggested.
        if (sug != null && d.doses.isNotEmpty()) {
            Hint("Longest since last use: $sug. This only reads your log; it is not a recommendation.", Modifier.padding(top = SpacingTokens.spacingXl))
        }
    }
}
