/*
 * Builds the detail view for one marker: a chip row to switch markers, then, when marker is
 * non-null, a title with a Range button, the typical range, a line chart over the given panels, a
 * change line against the previous panel and a warning if the latest value is out of range. State
 * leaves only through keyState (chip clicks) and rangeFor (Range button); each value shown is read
 * from pts by the key k.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.Dimens
import app.ui.IconSizes
import app.ui.ThemeParser
import app.ui.UiComponents

import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.MarkerDef
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.logic.Calc

import kotlin.math.abs

internal class MarkerPanelContent(
  private val marker: MarkerDef?,
  private val data: HealthData,
  private val k: String,
  private val pts: List<Panel>,
  private val bandsBy: List<ChartBand>,
  private val have: List<MarkerDef>,
  private val keyState: MutableState<String>,
  private val rangeFor: MutableState<String?>,
) {

  @Composable
  operator fun invoke(scope: ColumnScope) {
    val t = ThemeParser.currentTheme()
    // The chip row is drawn even when marker is null, so a marker can still be picked.
    UiComponents.ChipRow { MarkerChipsContent(have, k, keyState)(this) }
    marker?.let { m ->
      Spacer(Modifier.height(Dimens.spacingSm()))
      // Either bound may be null; a missing one prints as a dash.
      val range = Markers.range(data, k)
      val lo = range.first
      val hi = range.second
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("${m.name} (${m.unit})", Modifier.weight(1f), style = t.typography.title)
        UiComponents.ActionButton("Range", { setRangeKey(rangeFor, k) }, variant = ButtonVariant.Ghost)
      }
      Hint("Typical range: ${lo?.let { Calc.fmt(it) } ?: "-"} to ${hi?.let { Calc.fmt(it) } ?: "-"} ${m.unit}", Modifier.padding(bottom = Dimens.spacingMd()))
      // x is the panel time, y the marker value
      val lines = listOf(
        ChartLine(m.name, pts.map { p -> p.at.toDouble() to p.results.getValue(k) }, t.accent),
      )
      LineChart(
        lines,
        target = lo to hi,
        bands = bandsBy,
        // finer label steps for small values
        labelY = { v -> Calc.fmt(Calc.round(v, if (v < 10) 0.01 else 0.1)) },
      )
      // Needs at least two panels and compares the last with the one before it; equal values read
      // as up, and prev 5.2 with cur 4.9 gives down by 0.3.
      if (pts.size >= 2) {
        val prev = pts[pts.size - 2].results.getValue(k)
        val cur = pts.last().results.getValue(k)
        val dir = if (cur >= prev) "up " else "down "
        val msg = "Latest ${Calc.fmt(cur)} ${m.unit}, $dir${Calc.fmt(Calc.round(abs(cur - prev), 0.01))} from the previous panel"
        Text(msg, Modifier.padding(top = Dimens.spacingMd()), style = t.typography.body)
      }
      pts.lastOrNull()?.let { p -> val v = p.results.getValue(k)
        val s = Markers.status(data, k, v)
        // A positive status shows the above message, a negative one the below message, and zero
        // shows nothing.
        if (s != 0) {
          Row(Modifier.padding(top = Dimens.spacingXl()), horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXl()), verticalAlignment = Alignment.CenterVertically) {
            UiComponents.showIndicator(AppIcons.warning(), null, tint = t.warning, size = IconSizes.Small)
            Text(if (s > 0) "Above the typical range. Discuss with a clinician." else "Below the typical range. Discuss with a clinician.", color = t.warning, style = t.typography.caption)
          }
        }
      }
    }
  }

  private companion object {
    fun setRangeKey(rangeFor: MutableState<String?>, k: String) {
      rangeFor.value = k
    }
  }
}
