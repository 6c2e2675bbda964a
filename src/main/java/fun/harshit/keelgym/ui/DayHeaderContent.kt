/*
 * Renders the day switcher as one lazy-list item: a Row holding a previous-day icon, a weighted
 * Column with a headline and a dated caption, an optional Today button, and a next-day icon. The
 * shown day, the isToday flag and setDay are fixed at construction and read on each composition.
 * Every button reaches setDay only through a callback remembered against the inputs it captures.
 * The companion functions move the day by one step or jump to todayEpoch(), and goToNextDay only
 * steps when day is below today.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import kit.AppIcons
import app.ui.ButtonVariant
import app.ui.PhosphorIcons
import app.ui.ThemeParser
import app.ui.UiComponents

// Day switcher row: previous day, the shown date, a "Today" shortcut and next day
// (next day is disabled once the shown day is today).
internal class DayHeaderContent(
  private val setDay: Function1<Long, Unit>,
  private val day: Long,
  private val isToday: Boolean
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // Skips the whole body when the composer reports this item's inputs as unchanged and skipping
    // is allowed, keeping the node structure from the previous pass.
    if ((changed and 17) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val setDay2 = this.setDay
    val day2 = this.day
    val isToday2 = this.isToday
    val modifier = Modifier
    // Row node, emitted inline
    val rowMeasurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
    val keyHash = composer.compoundKeyHash
    val compositionContext = composer.currentCompositionLocalMap
    val modifier2 = composer.materializeModifier(modifier)
    // Opens the Row node: a fresh node is created on first insertion, otherwise the existing one
    // is reused, and then its measure policy, locals, key hash and modifier are applied; the
    // matching endNode comes at the very end of invoke, so everything emitted in between becomes a
    // Row child.
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(ComposeUiNode.Constructor)
    } else {
      composer.useNode()
    }
    W.e_2.X(ComposeUiNode.SetMeasurePolicy, composer, rowMeasurePolicy)
    W.e_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, compositionContext)
    // The composite key hash is pushed to the node only when the node is new or the hash differs
    // from the remembered one, which avoids re-applying it on every recomposition.
    if (composer.inserting || composer.rememberedValue() != keyHash) {
      composer.updateRememberedValue(keyHash)
      composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
    }
    W.e_2.X(ComposeUiNode.SetModifier, composer, modifier2)
    val rowScope2 = RowScopeInstance
    composer.startReplaceGroup(-299891163)
    // The remembered action is rebuilt only when setDay or day changes; otherwise the same
    // instance is handed to IconAction on each pass.
    val flagInvalid2 = composer.changed(setDay2) or composer.changed(day2)
    var objReturn2 = composer.rememberedValue()
    if (flagInvalid2 || objReturn2 === Composer.Empty) {
      val invokable1 = TodayTabAction(setDay2, day2)
      composer.updateRememberedValue(invokable1)
      objReturn2 = invokable1
    }
    composer.endReplaceGroup()
    UiComponents.IconAction(
      objReturn2 as Function0<Unit>,
      "Previous day",
      null,
      false,
      0L,
      false,
      null,
      null,
      PhosphorIcons.find("ChevronLeft") ?: Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
      composer,
      48,
      252
    )
    // Weight 1 with fill lets the date column take all width left after the buttons, so the Today
    // and next-day buttons sit at the end of the row.
    val weighted = with(rowScope2) { modifier.weight(1.0f, true) }
    // Column node for the two date lines, emitted inline
    val columnMeasurePolicy2 = columnMeasurePolicy(
      Arrangement.Top,
      Alignment.Start,
      composer,
      0
    )
    val keyHash2 = composer.compoundKeyHash
    val compositionContext2 = composer.currentCompositionLocalMap
    val modifier3 = composer.materializeModifier(weighted)
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(ComposeUiNode.Constructor)
    } else {
      composer.useNode()
    }
    W.e_2.X(ComposeUiNode.SetMeasurePolicy, composer, columnMeasurePolicy2)
    W.e_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, compositionContext2)
    if (composer.inserting || composer.rememberedValue() != keyHash2) {
      composer.updateRememberedValue(keyHash2)
      composer.apply(keyHash2, ComposeUiNode.SetCompositeKeyHash)
    }
    W.e_2.X(ComposeUiNode.SetModifier, composer, modifier3)
    // The headline shows "Today" for the current day, otherwise dayText with the "EEEE" pattern;
    // the caption below always uses "d MMM yyyy", so today still shows its full date.
    val boolValue = if (isToday2) "Today" else dayText(day2, "EEEE")
    val objReturn3 = UiComponents.typography().headline
    Text(
      boolValue,
      null,
      0L,
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      objReturn3,
      composer,
      0,
      0,
      65534
    )
    val boolValue2 = dayText(day2, "d MMM yyyy")
    val objReturn4 = UiComponents.typography().caption
    val listOf = ThemeParser.expand().muted
    Text(
      boolValue2,
      null,
      listOf,
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      objReturn4,
      composer,
      0,
      0,
      65530
    )
    // Closes the Column here, before the Today and next-day buttons, so those stay siblings of the
    // Column inside the Row.
    composer.endNode()
    // The conditional Today button sits in its own replace group, so the slot layout stays
    // consistent when isToday flips between passes.
    composer.startReplaceGroup(-299880248)
    if (!isToday2) {
      composer.startReplaceGroup(-299879286)
      val flagInvalid3 = composer.changed(setDay2)
      var objReturn5 = composer.rememberedValue()
      if (flagInvalid3 || objReturn5 === Composer.Empty) {
        val invokable2 = MoreSettingsMenuAction(17, setDay2)
        composer.updateRememberedValue(invokable2)
        objReturn5 = invokable2
      }
      composer.endReplaceGroup()
      UiComponents.ActionButton(
        "Today",
        objReturn5 as Function0<Unit>,
        null,
        ButtonVariant.Ghost,
        null,
        false,
        null,
        null,
        composer,
        3078,
        244
      )
    }
    composer.endReplaceGroup()
    val icon3 = AppIcons.chevronRight()
    // Computed on every pass from todayEpoch(), so the next-day state follows the clock even if
    // day itself does not change; with day equal to today this is false.
    val flagBoolean = day2 < todayEpoch()
    composer.startReplaceGroup(-299876579)
    val flagInvalid4 = composer.changed(day2) or composer.changed(setDay2)
    var objReturn6 = composer.rememberedValue()
    if (flagInvalid4 || objReturn6 === Composer.Empty) {
      val invokable3 = TodayTabAction(day2, setDay2)
      composer.updateRememberedValue(invokable3)
      objReturn6 = invokable3
    }
    composer.endReplaceGroup()
    UiComponents.IconAction(
      objReturn6 as Function0<Unit>,
      "Next day",
      null,
      flagBoolean,
      0L,
      false,
      null,
      null,
      icon3,
      composer,
      48,
      244
    )
    composer.endNode()
  }

  companion object {
    /**
     * Jumps straight to todayEpoch(), whatever the current day is.
     */
    fun goToToday(setDay: Function1<Long, Unit>) {
      setDay(todayEpoch())
    }

    // Never moves past today.
    fun goToNextDay(day: Long, setDay: Function1<Long, Unit>) {
      if (day < todayEpoch()) setDay(day + 1)
    }

    /**
     * Steps back unconditionally, so day 100 becomes 99, with no lower bound.
     */
    fun goToPreviousDay(day: Long, setDay: Function1<Long, Unit>) {
      setDay(day - 1)
    }
  }
}
