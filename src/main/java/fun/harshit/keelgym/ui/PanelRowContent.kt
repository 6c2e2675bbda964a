/*
 * Draws one tappable row for a panel: the date plus the lab name when one is set, a subtitle
 * counting results and flags, and the drop icon; tapping puts this panel into the edit state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.ui.AppShapes
import app.ui.ThemeParser
import app.ui.UiComponents

import `fun`.harshit.keelgym.health.Panel

internal class PanelRowContent(
  private val panel: Panel,
  private val flags: Int,
  private val editState: MutableState<Panel?>,
) {

  @Composable
  operator fun invoke() {
    val fast = if (panel.fasted) " · fasted" else ""
    // For example, 12 results, fasted, with flags 2 gives "12 markers · fasted · 2 outside range";
    // with flags 0 the last part is dropped.
    val sub = "${panel.results.size} markers$fast" + if (flags > 0) " · $flags outside range" else ""
    UiComponents.showSettingRow(
        label = dateText(panel.at, "d MMM yyyy") + if (panel.lab.isNotBlank()) " · ${panel.lab}" else "",
        modifier = Modifier.background(ThemeParser.currentTheme().surface, AppShapes.row()),
        subtitle = sub,
        leading = { DropIconContent(flags)() },
        onClick = { editPanel(editState, panel) },
      )
  }

  private companion object {
    fun editPanel(editState: MutableState<Panel?>, panel: Panel) {
      editState.value = panel
    }
  }
}
