/*
 * Shows an intake summary as four labelled counts in one stat row, then, when one can be built
 * from the summary and substance, a small adherence line beneath it.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.IntakeSummary
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.ui.StatRow
import app.ui.SpacingTokens
import app.ui.ThemeParser

@Composable
fun IntakeSummaryRows(summary: IntakeSummary, substance: Substance) {
    StatRow(
        listOf(
            "Taken" to summary.taken.toString(),
            "Missed" to summary.missed.toString(),
            "Skipped" to summary.skipped.toString(),
            "Not sure" to summary.unknown.toString(),
        ),
    )
    // When adherenceLine returns null no Text is emitted, so no empty padded gap is left under the
    // counts.
    IntakeLogic.adherenceLine(summary, substance)?.let { line ->
        Text(
            text = line,
            style = ThemeParser.currentTheme.typography.smallStyle,
            modifier = Modifier.padding(top = SpacingTokens.spacingMd),
        )
    }
}
