/*
 * Renders one training cycle as a card body: a header with the plan's name, an origin note, the
 * date range and week count, then a horizontal band chart of its phases, then one legend row per
 * phase. The caller supplies the cycle's last day, today's day value, the current week and the
 * phase containing today, so this class only lays out and draws. Day values are Long counts, and
 * weeks are counted from plan.startDay in blocks of seven, so days 0 to 6 are week 1. Drawing goes
 * through drawCycleBands, wrapped in a remembered lambda handed to the Canvas.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.ui.AppShapes
import app.ui.SpacingTokens.spacingMd
import app.ui.SpacingTokens.spacingXl
import app.ui.themeTokens as currentTheme
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Phase

/**
 * end is the cycle's last day, inclusive. phase, when non-null, is compared by identity with the
 * entries of plan.phases to highlight its legend row.
 */
internal class CycleDetailContent(private val end: Long, private val plan: CyclePlan, private val today: Long, private val week: Int, private val phase: Phase?) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Header row: name and dates on the left, current week on the right.
    Row(verticalAlignment = Alignment.CenterVertically) {
      Column(Modifier.weight(1.0f, true)) {
        Text(plan.name, style = currentTheme().typography.title)
        if (plan.origin == "assistant") {
          Text("from assistant, accepted by you", style = currentTheme().typography.caption)
        }
        val startText: String = dayText(plan.startDay, "d MMM")
        val endText: String = dayText(end, "d MMM yyyy")
        // Weeks are counted inclusively: a plan running from day 0 to day 20 gives 20 / 7 + 1 = 3
        // weeks.
        Text(
          startText + " to " + endText + " \u00b7 " + ((end - plan.startDay) / 7 + 1L) + " weeks",
          color = currentTheme().muted,
          style = currentTheme().typography.small,
        )
      }
      // The week label appears only while today lies within startDay..end inclusive. Before the
      // start, the week value can be zero or negative, and it stays hidden.
      if (plan.startDay <= today && today <= end) {
        val phaseText: String = phase?.let { " \u00b7 " + it.label } ?: ""
        Text("Week " + week + phaseText, style = currentTheme().typography.caption)
      }
    }

    // This is the inclusive day count, kept at least 1 so the chart's divisions never divide by
    // zero. For example, start 10 and end 39 give 30.
    val totalDays: Float = (end - plan.startDay + 1L).coerceAtLeast(1L).toFloat()
    // The list runs parallel to plan.phases, and drawCycleBands reads colors[index] by the same
    // position.
    val colors: List<Color> = plan.phases.map { phaseColor(it.kind) }

    val todayColor: Color = currentTheme().accent
    val chartModifier: Modifier = Modifier.fillMaxWidth(1.0f).height(28.dp).padding(top = spacingMd)
    // The draw lambda is rebuilt when any captured input changes.
    val onDraw = remember(plan, totalDays, colors, end, today, todayColor) {
      { drawScope: DrawScope -> drawScope.drawCycleBands(plan, today, end, totalDays, todayColor, colors) }
    }
    Canvas(chartModifier, onDraw)

    // One legend row per phase.
    for (pPhase in plan.phases) {
      Row(Modifier.padding(top = spacingXl), horizontalArrangement = Arrangement.spacedBy(spacingMd), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(spacingMd).background(phaseColor(pPhase.kind), AppShapes.track))
        var label: String = pPhase.label
        if (label.isBlank()) {
          // A blank label falls back to the PHASES entry whose first value matches the kind. first
          // throws NoSuchElementException if no entry matches.
          label = PHASES.first { it.first == pPhase.kind }.second
        }
        // Weeks use the same rule as the header: a phase on days 7 to 13 of a plan starting on day
        // 0 reads as weeks 2-2.
        val fromWeek = (pPhase.startDay - plan.startDay) / 7 + 1L
        val toWeek = (pPhase.endDay - plan.startDay) / 7 + 1L
        val phaseStart = dayText(pPhase.startDay, "d MMM")
        val phaseEnd = dayText(pPhase.endDay, "d MMM")
        // === compares instances, so only the exact phase object passed in as phase is drawn in
        // the text colour.
        Text(
          label + ": weeks " + fromWeek + "-" + toWeek + " (" + phaseStart + " - " + phaseEnd + ")",
          color = if (pPhase === phase) currentTheme().text else currentTheme().muted,
          style = currentTheme().typography.small,
        )
      }
    }
  }

  companion object {
    // Draws each phase as a rounded band and a vertical line for today.
    private fun DrawScope.drawCycleBands(plan: CyclePlan, today: Long, end: Long, totalDays: Float, todayColor: Color, colors: List<Color>) {
      plan.phases.forEachIndexed { index, phase ->
        val startX = size.width * ((phase.startDay - plan.startDay) / totalDays)
        // The +1 carries the band to the end of the phase's last day. With width 300, 30 total
        // days and a phase on days 0 to 9, startX is 0 and endX is 100. The band is drawn 98 wide,
        // leaving a 2 px gap, and never narrower than 2.
        val endX = size.width * ((phase.endDay - plan.startDay + 1L) / totalDays)
        val radius = 4.dp.toPx()
        drawRoundRect(
          color = colors[index].copy(alpha = 0.7f),
          topLeft = Offset(startX, 0.0f),
          size = Size((endX - startX - 2.0f).coerceAtLeast(2.0f), size.height),
          cornerRadius = CornerRadius(radius, radius),
        )
      }
      if (plan.startDay <= today && today <= end) {
        // The today line sits at the start of today's slot. For example, today = start + 15 with
        // width 300 and 30 days gives x = 150.
        val x = size.width * ((today - plan.startDay) / totalDays)
        drawLine(todayColor, Offset(x, 0.0f), Offset(x, size.height), 2.dp.toPx())
      }
    }
  }
}
