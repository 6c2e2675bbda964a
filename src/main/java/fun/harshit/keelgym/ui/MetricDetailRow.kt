/*
 * Renders one body-metric entry as a setting row: the value with its unit, and a subtitle date
 * formatted as EEE d MMM yyyy.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.BodyMetric
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.MetricTypes

@Composable
internal fun MetricDetailRow(m: BodyMetric) {
    // Only weight entries are converted, and only when pounds are selected; the result is rounded
    // with a 0.1 step.
    val v = if (m.type == "weight" && Settings.isLb) Calc.round(Calc.kgToLb(m.value), 0.1) else m.value
    // Other types take the unit from the label's bracketed suffix, so a label "Waist (cm)" gives
    // "cm", while a label without "(" gives an empty unit.
    val u = if (m.type == "weight") Settings.unit else MetricTypes.label(m.type).substringAfter("(", "").trimEnd(')')
    UiComponents.showSettingRow(Calc.fmt(v) + " $u", Modifier.background(ThemeParser.currentTheme().surface), dateText(m.at, "EEE d MMM yyyy"))
}
