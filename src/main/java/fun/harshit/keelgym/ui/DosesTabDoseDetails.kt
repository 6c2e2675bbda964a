package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Falls back to "Compound" when the dose's compound is no longer in the data.
        val compound = d.compounds.find { it.id == x.compoundId }
        val clientName = compound?.name ?: "Compound"
        val amountText = Calc.fmt(x.amount)
        // A blank site adds nothing, so no empty separator appears.
        val siteText = if (!x.site.isBlank()) " · ${x.site}" else ""
        val atText = dateText(x.at, "d MMM HH:mm")
        // Shape: "<amount> <unit> · <route> · <site> · 3 Mar 08:15".
        val detail = "$amountText ${x.unit} · ${x.route}$siteText · $atText"
        UiComponents.InfoRow(
            name = clientName,
            modifier = Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors),
            detailText = detail,
            onClick = null,
            onLongClick = null,
            avatar = null,
            showChevron = false,
            enabled = false,
            composer = composer,
            i = 0x0,
            i2 = 0xf8
        )
    }
}
