package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ShapeTokens.Companion.cardShape as CardShape
import app.ui.themeTokens as currentTheme
import app.ui.UiComponents.showSettingRow
import `fun`.harshit.keelgym.health.Vital
import `fun`.harshit.keelgym.logic.Calc

/** 
 * Row text for one stored vital.
 * 
 * @property vital Measurement whose type, value and time are shown.
 */
internal class VitalReadingTextContent(
    private val vital: Vital,
) : @Composable () -> Unit {
    /** Renders the reading's label, formatted value and timestamp. */
    @Composable
    override fun invoke() {
        // Any type other than "bp_sys" or "bp_dia" is labelled "Resting HR", including
        // unrecognised ones. The time shows as, for example, "3 Mar 14:05".
        showSettingRow(
            "${vital.type.let { type -> if (type == "bp_sys") "Systolic" else if (type == "bp_dia") "Diastolic" else "Resting HR" }} ${Calc.fmt(vital.value)}",
            Modifier.background(currentTheme().surface, CardShape),
            dateText(vital.at, "d MMM HH:mm"),
        )
    }
}
