/*
 * Renders the "Log again" block as one lazy-list item: a Column spaced by SpacingTokens.gap() that
 * holds a group label and a FoodQuickGrid of quick items. The grid receives two remembered
 * callbacks, one built from day, view and snack, the other from day and the sheet state. Both
 * companion functions turn a past entry into a fresh one for the shown day through
 * FoodQuick.again, with a new id from Repo.foodId(day). One saves it through TodayTab$add with a
 * message, and the other only places it in the sheet.
 */
package `fun`.harshit.keelgym.ui

import android.view.View
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.FoodQuick
import `fun`.harshit.keelgym.ui.tiles.FoodQuickGrid
import `fun`.harshit.keelgym.ui.tiles.GroupLabel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.ActionListener
import app.ui.SpacingTokens

// "Log again" block: a tap logs the item for this day right away, the other action
// opens the add sheet prefilled with it.
internal class QuickLogContent(
  private val quick: List<FoodQuick.Item>,
  private val view: View,
  private val snack: ActionListener,
  private val day: Long,
  private val sheet: MutableState<FoodEntry?>
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 17) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // The gap spacing applies between children, here between the label and the grid.
    val fixed = Arrangement.spacedBy(SpacingTokens.gap())
    val quick2 = this.quick
    val view2 = this.view
    val snack2 = this.snack
    val day2 = this.day
    val sheet2 = this.sheet
    val filterVector = Modifier
    // Column node, emitted inline
    val columnPolicy = columnMeasurePolicy(fixed, Alignment.Start, composer, 0)
    val keyHash = composer.compoundKeyHash
    val compositionContext = composer.currentCompositionLocalMap
    val modifier = composer.materializeModifier(filterVector)
    // Opens the Column node and reuses it on recomposition; the endNode at the end of invoke
    // closes it, so the label and the grid are its children.
    composer.startReusableNode()
    if (composer.inserting) {
      composer.createNode(ComposeUiNode.Constructor)
    } else {
      composer.useNode()
    }
    W.e_2.X(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy)
    W.e_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, compositionContext)
    if (composer.inserting || composer.rememberedValue() != keyHash) {
      composer.updateRememberedValue(keyHash)
      composer.apply(keyHash, ComposeUiNode.SetCompositeKeyHash)
    }
    W.e_2.X(ComposeUiNode.SetModifier, composer, modifier)
    GroupLabel("Log again", null, composer, 6, 2)
    composer.startReplaceGroup(-299850086)
    // Rebuilt when the view or snack instance or the day value changes.
    val flagInvalid = composer.changedInstance(view2) or composer.changedInstance(snack2) or composer.changed(day2)
    var objReturn = composer.rememberedValue()
    if (flagInvalid || objReturn === Composer.Empty) {
      val typeRef1 = FoodLogAction(day2, view2, snack2, 1)
      composer.updateRememberedValue(typeRef1)
      objReturn = typeRef1
    }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-299847448)
    // Only day is checked here; sheet is captured when the action is created.
    val flagInvalid2 = composer.changed(day2)
    var objReturn2 = composer.rememberedValue()
    if (flagInvalid2 || objReturn2 === Composer.Empty) {
      val typeRef2 = SheetEntryAction(day2, sheet2, 0)
      composer.updateRememberedValue(typeRef2)
      objReturn2 = typeRef2
    }
    composer.endReplaceGroup()
    FoodQuickGrid(
      quick2,
      objReturn as Function1<FoodEntry, Unit>,
      objReturn2 as Function1<FoodEntry, Unit>,
      null,
      0,
      composer,
      0,
      24
    )
    composer.endNode()
  }

  companion object {
    fun logAgainAndNotify(day: Long, view: View, snack: ActionListener, entry: FoodEntry) {
      // Example: an entry named "Oats" yields the message "Logged Oats"; the fresh copy, not the
      // original entry, is what gets added.
      `TodayTab$add`(view, snack, FoodQuick.again(entry, Repo.foodId(day), day), "Logged ${entry.name}")
    }

    fun logAgainToSheet(day: Long, sheet: MutableState<FoodEntry?>, entry: FoodEntry) {
      // Nothing is saved here; the prefilled copy only appears in the sheet.
      sheet.value = FoodQuick.again(entry, Repo.foodId(day), day)
    }
  }
}
