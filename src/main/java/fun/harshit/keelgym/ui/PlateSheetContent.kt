/*
 * Displays a plate result that the caller has already computed, and lets the user edit its inputs.
 * The two number fields and the preset chips write straight into textDelegate and barDelegate,
 * which the caller owns. The caller must then recompute result, target and barKg and pass them
 * back on the next composition. The canvas draws the bar and then each plate of result.perSide in
 * order, giving each plate entry a colour from pc. The optional button reports result.achieved
 * through onApply and then calls onDismiss.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc

/**
 * Body of the plate calculator sheet: target and bar inputs, a drawing of the loaded bar,
 * the per-side plate recipe and, when [onApply] is given, a button that reports the
 * achieved weight back and dismisses the sheet.
 */
@Composable
internal fun ColumnScope.PlateSheetContent(
    result: Calc.PlateResult,
    pc: List<Color>,
    target: Double,
    barKg: Double,
    onApply: ((Double) -> Unit)?,
    onDismiss: () -> Unit,
    textDelegate: MutableState<String>,
    barDelegate: MutableState<String>
) {
    Text("Plate calculator", style = ThemeParser.currentTheme().type.title)
    Row(
        Modifier.padding(top = SpacingTokens.md),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)
    ) {
        NumField(
            textDelegate.value,
            { textDelegate.value = it },
            Modifier.weight(1f),
            label = "Target (" + Settings.unit + ")"
        )
        NumField(
            barDelegate.value,
            { barDelegate.value = it },
            Modifier.weight(1f),
            label = "Bar (" + Settings.unit + ")"
        )
    }
    UiComponents.ChipRow(Modifier.padding(vertical = SpacingTokens.md)) {
        PlateSheetPresets(textDelegate, barDelegate)
    }
    val fmt: (Double) -> String = { Settings.show(it) }
    Canvas(Modifier.fillMaxWidth().height(96.dp)) {
        val midY = size.height / 2f
        val barHeight = 10.dp.toPx()
        val barCorner = 4.dp.toPx()
        drawRoundRect(
            color = ThemeParser.currentTheme().outline.copy(alpha = 0.5f),
            topLeft = Offset(0f, midY - barHeight / 2),
            size = Size(size.width, barHeight),
            cornerRadius = CornerRadius(barCorner, barCorner)
        )
        // Plates start 28% of the way across the canvas, so the bar shows bare to the left of them
        // and plates stack rightward from there.
        var x = size.width * 0.28f
        // Plate heights are scaled against the heaviest plate on a side
        val heaviest = (result.perSide.maxOfOrNull { it.first } ?: 1.0).coerceAtLeast(1.0)
        result.perSide.forEachIndexed { index, (plate, count) ->
            for (i in 0 until count) {
                val fraction = plate / heaviest
                // The heaviest plate fills 100% of the canvas height. A plate half as heavy gets
                // 0.5 × 0.65 + 0.35 = 67.5% of 96dp, about 65dp. The 0.35 base keeps light plates
                // visible.
                val plateHeight = (size.height * (fraction.coerceAtMost(1.0) * 0.65 + 0.35)).toFloat()
                // Widths run from 10dp for a near-weightless plate to 18dp for the heaviest. A
                // half-weight plate is 14dp wide.
                val plateWidth = (8 * fraction + 10).toFloat().dp.toPx()
                val corner = 3.dp.toPx()
                drawRoundRect(
                    color = pc[index % pc.size],
                    topLeft = Offset(x, midY - plateHeight / 2),
                    size = Size(plateWidth, plateHeight),
                    cornerRadius = CornerRadius(corner, corner)
                )
                // Moves the next plate one plate width plus a 3dp gap to the right.
                x = 3.dp.toPx() + plateWidth + x
            }
        }
    }
    // The 1e-9 tolerance makes a target that equals the bar weight, give or take floating-point
    // error, count as at the bar.
    if (target <= barKg + 1e-9) {
        Hint("Target is at or below the bar.")
    } else {
        // For example, two 20s and one 5 render as "20 x2  +  5 x1 per side".
        val perSide = result.perSide.joinToString("  +  ") { fmt(it.first) + " x" + it.second }
        Text(
            (if (perSide.isBlank()) "No plates" else perSide) + " per side",
            style = ThemeParser.currentTheme().type.body
        )
        val total = Settings.showU(result.achieved)
        // When the target is hit exactly, the total is shown in the positive colour. Otherwise the
        // closest achievable total and the requested target are shown in the warning colour.
        val summary = if (result.exact) {
            "Total " + total
        } else {
            "Closest with your plates: " + total + " (target " + Settings.showU(result.target) + ")"
        }
        val type = ThemeParser.currentTheme().type
        Text(
            summary,
            color = if (result.exact) ThemeParser.currentTheme().positive else ThemeParser.currentTheme().warning,
            style = type.caption
        )
    }
    val plates = Settings.plates
    Hint(
        "Your plates: " + plates.joinToString(", ") { Calc.fmt(it) } + " " + Settings.unit + ". Change them in Settings.",
        Modifier.padding(top = SpacingTokens.xs)
    )
    if (onApply != null) {
        UiComponents.ActionButton(
            "Use " + Settings.showU(result.achieved),
            {
                onApply(result.achieved)
                // onApply runs before onDismiss, so the achieved weight is delivered before the
                // sheet is closed.
                onDismiss()
            },
            Modifier.fillMaxWidth().padding(top = SpacingTokens.sm),
            enabled = target > barKg
        )
    }
}
