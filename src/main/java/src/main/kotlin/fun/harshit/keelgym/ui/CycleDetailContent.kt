package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import design.CaptionText
import design.currentTheme
import design.roundShape
import design.spacingMd
import design.spacingXl
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Phase

/**
 * Expanded body of one cycle: a header with name, dates and current week, a phase band chart, then
 * one legend row per phase. The caller supplies end, week and the current phase.
 */
internal class CycleDetailContent(private val end: Long, private val plan: CyclePlan, private val today: Long, private val week: Int, private val phase: Phase?): Function3<ColumnScope,Composer,Int,Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    // Skips the body when the caller reports nothing changed and the composer allows skipping.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // Header row: name and dates on the left, current week on the right.
    val headerPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
    val headerHash = composer.compoundKeyHash
    val headerLocals = composer.currentCompositionLocalMap
    val headerModifier = composer.materialize(Modifier)
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(ComposeUiNode.Constructor)
    } else {
      composer.useNode()
    }
    Updater<ComposeUiNode>(composer).set(headerPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(headerLocals, ComposeUiNode.SetResolvedCompositionLocals)
    // The key hash is applied only to a new node or when it differs from the remembered one, so an
    // unchanged node is not updated again.
    if (composer.inserting || composer.rememberedValue() != headerHash) {
      composer.updateRememberedValue(headerHash)
      composer.apply(headerHash, ComposeUiNode.SetCompositeKeyHash)
    }
    Updater<ComposeUiNode>(composer).set(headerModifier, ComposeUiNode.SetModifier)

    // A weight with fill = true gives the text column all width the week caption leaves free,
    // which pushes the caption to the right edge.
    val columnModifier = RowScopeInstance.weight(Modifier, 1.0f, true)
    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
    val columnHash = composer.compoundKeyHash
    val columnLocals = composer.currentCompositionLocalMap
    val columnMaterialized = composer.materialize(columnModifier)
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(ComposeUiNode.Constructor)
    } else {
      composer.useNode()
    }
    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
    if (composer.inserting || composer.rememberedValue() != columnHash) {
      composer.updateRememberedValue(columnHash)
      composer.apply(columnHash, ComposeUiNode.SetCompositeKeyHash)
    }
    Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)

    Text(
      plan.name,
      Modifier,
      Color.Unspecified,
      TextUnit.Unspecified,
      null,
      null,
      null,
      TextUnit.Unspecified,
      null,
      null,
      TextUnit.Unspecified,
      TextOverflow.Clip,
      false,
      0,
      0,
      null,
      currentTheme().typography.title,
      composer,
      0,
      0,
      65534,
    )
    composer.startReplaceGroup(716852988)
    // Only an origin of exactly "assistant" shows the provenance caption. Any other value shows
    // nothing.
    if (plan.origin == "assistant") {
      CaptionText("from assistant, accepted by you", null, Color.Unspecified, composer, 48, 5)
    }
    composer.endReplaceGroup()
    val startText: String = dayText(plan.startDay, "d MMM")
    val endText: String = dayText(end, "d MMM yyyy")
    // Whole weeks counted from the start, with day offsets divided by 7. Start 0 and end 13 gives
    // 2 weeks; end 14 gives 3.
    Text(
      startText + " to " + endText + " \u00b7 " + ((end - plan.startDay) / 7 + 1L) + " weeks",
      Modifier,
      currentTheme().muted,
      TextUnit.Unspecified,
      null,
      null,
      null,
      TextUnit.Unspecified,
      null,
      null,
      TextUnit.Unspecified,
      TextOverflow.Clip,
      false,
      0,
      0,
      null,
      currentTheme().typography.small,
      composer,
      0,
      0,
      65530,
    )
    // Closes the text column. The next endNode closes the header row.
    composer.endNode()

    composer.startReplaceGroup(1564310339)
    // The week caption shows only while today lies inside the cycle, both ends included.
    if (plan.startDay <= today && today <= end) {
      val phaseText: String = phase?.let { " \u00b7 " + it.label } ?: ""
      CaptionText("Week " + week + phaseText, null, Color.Unspecified, composer, 0, 5)
    }
    composer.endReplaceGroup()
    composer.endNode()

    // Inclusive day span, floored at 1 so the chart divisions never divide by zero. A plan with no
    // phases has end equal to startDay, which gives 1.
    val totalDays: Float = (end - plan.startDay + 1L).coerceAtLeast(1L).toFloat()
    composer.startReplaceGroup(-1468589891)
    // Colours are resolved here because phaseColor needs the composer and the draw lambda cannot
    // call it. The list stays index-aligned with plan.phases.
    val colors: List<Color> = plan.phases.map { phaseColor(it.kind, composer, 0) }
    composer.endReplaceGroup()

    val todayColor: Color = currentTheme().accent
    val chartModifier: Modifier = Modifier.fillMaxWidth(1.0f).height(28.dp).padding(top = spacingMd)
    composer.startReplaceGroup(-1468584414)
    // The draw lambda is rebuilt when any captured input changes. The colour is compared through
    // its packed value.
    val invalid = composer.changedInstance(plan) or composer.changed(totalDays) or composer.changedInstance(colors) or
      composer.changed(end) or composer.changed(today) or composer.changed(todayColor.value.toLong())
    var onDraw = composer.rememberedValue()
    if (invalid || onDraw === Composer.Empty) {
      onDraw = { drawScope: DrawScope -> drawScope.drawCycleBands(plan, today, end, totalDays, todayColor, colors) }
      composer.updateRememberedValue(onDraw)
    }
    composer.endReplaceGroup()
    Canvas(chartModifier, onDraw as (DrawScope) -> Unit, composer, 0)

    // One legend row per phase.
    for (pPhase in plan.phases) {
      val rowModifier = Modifier.padding(top = spacingXl)
      val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacingMd), Alignment.CenterVertically, composer, 48)
      val rowHash = composer.compoundKeyHash
      val rowLocals = composer.currentCompositionLocalMap
      val rowMaterialized = composer.materialize(rowModifier)
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(ComposeUiNode.Constructor)
      } else {
        composer.useNode()
      }
      Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
      if (composer.inserting || composer.rememberedValue() != rowHash) {
        composer.updateRememberedValue(rowHash)
        composer.apply(rowHash, ComposeUiNode.SetCompositeKeyHash)
      }
      Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)

      Box(Modifier.size(spacingMd).background(phaseColor(pPhase.kind, composer, 0), roundShape), composer, 0)
      var label: String = pPhase.label
      if (label.isBlank()) {
        // A blank label falls back to the PHASES entry for the kind. first throws
        // NoSuchElementException if the kind is not listed there.
        label = PHASES.first { it.first == pPhase.kind }.second
      }
      // Week numbers start at 1 from the cycle start. A phase on days 7 to 20 after the start
      // reads "weeks 2-3".
      val fromWeek = (pPhase.startDay - plan.startDay) / 7 + 1L
      val toWeek = (pPhase.endDay - plan.startDay) / 7 + 1L
      val phaseStart = dayText(pPhase.startDay, "d MMM")
      val phaseEnd = dayText(pPhase.endDay, "d MMM")
      Text(
        label + ": weeks " + fromWeek + "-" + toWeek + " (" + phaseStart + " - " + phaseEnd + ")",
        Modifier,
        if (pPhase === phase) currentTheme().text else currentTheme().muted,
        TextUnit.Unspecified,
        null,
        null,
        null,
        TextUnit.Unspecified,
        null,
        null,
        TextUnit.Unspecified,
        TextOverflow.Clip,
        false,
        0,
        0,
        null,
        currentTheme().typography.small,
        composer,
        0,
        0,
        65530,
      )
      composer.endNode()
    }
  }

  companion object {
    // Draws each phase as a rounded band and a vertical line for today.
    private fun DrawScope.drawCycleBands(plan: CyclePlan, today: Long, end: Long, totalDays: Float, todayColor: Color, colors: List<Color>) {
      // colors[index] assumes colors was built from this same phase list, in the same order.
      plan.phases.forEachIndexed { index, phase ->
        val startX = size.width * ((phase.startDay - plan.startDay) / totalDays)
        // The +1 makes a band cover its last day. With 28 days on a 280 px canvas, phase days
        // 7..13 span 70 to 140 px.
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
        // The line sits at the left edge of today's day slot.
        val x = size.width * ((today - plan.startDay) / totalDays)
        drawLine(todayColor, Offset(x, 0.0f), Offset(x, size.height), 2.dp.toPx())
      }
    }
  }
}
