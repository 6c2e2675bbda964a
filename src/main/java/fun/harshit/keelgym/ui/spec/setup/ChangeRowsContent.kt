/*
 * Lays out a per-exercise set editor: each ChangeRow becomes a line with its name, a status note
 * and a minus, count and plus stepper. A press never changes the edits map it was given. Instead
 * the companion builds a new map with that row's prescriptionId set to the adjusted count and
 * passes it, with editsText, to setEdits. The stepper keeps counts from 0 to 12, and both buttons
 * are off while locked.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.UiComponents.showPanel as IconActionButton
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.getDefaultStyles
import `fun`.harshit.keelgym.logic.spec.setup.ChangeRow

internal class ChangeRowsContent(
  private val rows: List<ChangeRow>,
  private val editsText: MutableState<String>,
  private val edits: Map<String, Int>,
  private val locked: Boolean,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    rows.forEach { row ->
      // The exercise name over its set count, then the stepper: fewer, the new count, more.
      Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = SpacingTokens.inset),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Column(modifier = Modifier.weight(1f)) {
          Text(row.name, style = ThemeParser.currentTheme().typographyTokens.label, color = ThemeParser.currentTheme().primaryColor)
          // A changed row shows its change text in the success colour. Otherwise the old count is
          // spelled out in the secondary colour: oldSets 1 with perSide gives "1 set per side",
          // and 3 without it gives "3 sets".
          Note(if (row.changed) row.text else "${row.oldSets} set${if (row.oldSets == 1) "" else "s"}${if (row.perSide) " per side" else ""}", color = if (row.changed) ThemeParser.currentTheme().successColor else ThemeParser.currentTheme().secondaryColor)
        }
        IconActionButton(
          onClick = { decrementSets(edits, row, editsText) },
          accessibilityLabel = "Fewer sets for ${row.name}",
          enabled = !locked && row.newSets > 0,
          icon = AppIcons.minus,
        )
        Text(row.newSets.toString(), modifier = Modifier.widthIn(min = SpacingTokens.gap / 2), style = ThemeParser.currentTheme().typographyTokens.caption.merge(getDefaultStyles().body), color = if (row.changed) ThemeParser.currentTheme().successColor else ThemeParser.currentTheme().primaryColor)
        // The 12 here must match the cap in incrementSets, or the button would stay enabled at a
        // count that can no longer rise.
        IconActionButton(
          onClick = { incrementSets(edits, row, editsText) },
          accessibilityLabel = "More sets for ${row.name}",
          enabled = !locked && row.newSets < 12,
          icon = AppIcons.plus,
        )
      }
    }
  }

  companion object {
    // One set fewer for the row, clamped to zero, applied to the current edits.
    private fun decrementSets(edits: Map<String, Int>, row: ChangeRow, editsText: MutableState<String>) {
      // The step starts from row.newSets, not from any entry already in edits.
      val current = row.newSets
      val next = (current - 1).coerceAtLeast(0)
      // Adding the pair replaces any existing entry for this prescriptionId, so the map keeps one
      // count per row. A row already at 0 is written again as 0.
      setEdits(editsText, edits + (row.prescriptionId to next))
    }

    // One set more for the row, capped at twelve.
    private fun incrementSets(edits: Map<String, Int>, row: ChangeRow, editsText: MutableState<String>) {
      val current = row.newSets
      val capped = (current + 1).coerceAtMost(12)
      setEdits(editsText, edits + (row.prescriptionId to capped))
    }
  }
}
