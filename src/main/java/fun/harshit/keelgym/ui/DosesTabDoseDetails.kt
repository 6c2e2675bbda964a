/*
 * Builds one settings-style row for a dose: the compound's name as title and a subtitle of amount,
 * unit, route, optional site and time, separated by " · ".
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.logic.Calc

internal class DosesTabDoseDetails(
    private val d: HealthData,
    private val x: Dose
) {
    @Composable
    operator fun invoke() {
        val compound = d.compounds.find { it.id == x.compoundId }
        // A dose whose compoundId matches no compound is titled "Compound".
        val clientName = compound?.name ?: "Compound"
        val amountText = Calc.fmt(x.amount)
        // A site of "Arm" adds " · Arm". A blank or whitespace-only site adds nothing, not even
        // the separator.
        val siteText = if (!x.site.isBlank()) " · ${x.site}" else ""
        val atText = dateText(x.at, "d MMM HH:mm")
        val detail = "$amountText ${x.unit} · ${x.route}$siteText · $atText"
        UiComponents.showSettingRow(
            clientName,
            modifier = Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors),
            subtitle = detail,
        )
    }
}
