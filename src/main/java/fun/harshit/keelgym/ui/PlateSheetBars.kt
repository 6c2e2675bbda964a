/*
 * Draws chips that step a weight text up or down and chips that choose a bar weight, writing into
 * state that the caller owns and passes in.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc

/**
 * Both states hold display strings, so the caller reads the results as text.
 */
@Composable
internal fun RowScope.PlateSheetPresets(textDelegate: MutableState<String>, barDelegate: MutableState<String>) {
    var text by textDelegate
    var bar by barDelegate
    run {
        // The smallest adjustment step depends on the weight unit.
        val s =
            if (Settings.isLb) {
                5.0
            } else {
                2.5
            }
        // With pounds the step s is 5, so -s and s repeat -5 and +5 and distinct leaves four
        // chips; kilograms give six. Text that does not parse counts as 0, and a comma is read as
        // a decimal point.
        listOf(-10.0, -5.0, -s, s, 5.0, 10.0).distinct().forEach { d ->
            UiComponents.drawChip(
                (if (d > 0.0) "+" else "") + Calc.fmt(d),
                false,
                onClick = {
                    text =
                        Calc.fmt(
                            (text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0) + d,
                            0.5,
                        )
                },
            )
        }
        // The stored bar is the formatted string from Settings.show, so a bar chip is marked only
        // if bar equals that same string.
        listOf(20.0, 15.0, 10.0).forEach { b ->
            val shown = Settings.show(b)
            UiComponents.drawChip(
                "Bar $shown",
                bar == shown,
                onClick = { bar = shown },
            )
        }
    }
}
