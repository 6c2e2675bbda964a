/*
 * Draws the body-metric card from top to bottom. It shows a header whose Add button raises
 * metricDlgState, then type chips bound to mtypeState, then a hint or a two-line chart, then swipe
 * rows for recent entries. The chart and the rows read the selected type through
 * progressScreenMetricType and show weight in pounds when Settings.isLb is set. Deleting a row
 * offers an undo that re-adds the entry from its saved fields.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SwipeAction
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.BodyMetric
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.MetricTypes
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal class ProgressScreenBody(
  private val mtypeState: MutableState<String>,
  private val pts: List<BodyMetric>,
  private val metricDlgState: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(column: ColumnScope) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text("Body", Modifier.weight(1f), style = ThemeParser.currentTheme().typography.title)
      UiComponents.ActionButton(text = "Add", onClick = { metricDlgState.value = true }, variant = ButtonVariant.Tonal, icon = AppIcons.Add)
    }
    UiComponents.ChipRow(modifier = Modifier.padding(vertical = SpacingTokens.spacingMd)) {
      metricTypeChips(mtypeState)(this)
    }
    // Takes the text inside the label's parentheses, so "Waist (cm)" gives "cm"; a label without
    // "(" gives an empty string.
    val unit = MetricTypes.label(progressScreenMetricType(mtypeState)).substringAfter("(", "").trimEnd(')')
    // A trend needs at least two points, so no entries and a single entry get different hints
    // instead of a chart.
    if (pts.size < 2) {
      val hintMsg = if (pts.isEmpty()) "No ${MetricTypes.label(progressScreenMetricType(mtypeState))} entries yet." else "Add one more entry to see a trend."
      Hint(hintMsg)
    } else {
      val vals = pts.map { m -> m.value }
      // sm is read below by the same index as pts, so it must hold one value per entry.
      val sm = Analytics.ema(vals)
      // Weight is stored in kg and shown in the user's unit
      val conv = { v: Double -> if (progressScreenMetricType(mtypeState) == "weight" && Settings.isLb) Calc.kgToLb(v) else v }
      // X = entry timestamp, Y = value in the display unit
      val trendPoints = pts.mapIndexed { i, m -> m.at.toDouble() to conv(sm[i]) }
      val rawPts = pts.map { m -> m.at.toDouble() to conv(m.value) }
      val trendColor = ThemeParser.currentTheme().accent
      // Falls back from the second series color to the first, then to the accent, when the theme
      // has fewer colors.
      val rawColor = ThemeParser.currentTheme().seriesColors.getOrNull(1) ?: ThemeParser.currentTheme().seriesColors.firstOrNull() ?: ThemeParser.currentTheme().accent
      LineChart(
        lines =
          listOf(
            ChartLine("Trend (smoothed)", trendPoints, trendColor),
            ChartLine("Entries", rawPts, rawColor),
          ),
        labelY = { y: Double -> Calc.fmt(y, 0.1) },
      )
    }
    // Shows the final three entries of pts in reverse order, or fewer when pts is shorter.
    pts.takeLast(3).reversed().forEach { p ->
      val action = SwipeAction(
        "Delete",
        AppIcons.Delete,
        ThemeParser.currentTheme().danger,
        {
          Repo.deleteMetric(p.id)
          Unit
        },
        "Entry deleted",
        { Repo.addMetric(p.type, p.value, p.at, p.note) },
      )
      UiComponents.SwipeRow(action = action) {
        // Applies the same weight conversion as the chart, and formats the date from epoch millis
        // in the device's time zone.
        Text("${Calc.fmt(if (progressScreenMetricType(mtypeState) == "weight" && Settings.isLb) Calc.kgToLb(p.value) else p.value, 0.1)}  ·  ${DateTimeFormatter.ofPattern("dd-MM-yyyy").withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(p.at))}")
      }
    }
  }
}

internal fun progressScreenMetricType(
  mtypeState: MutableState<String>,
): String = mtypeState.value
