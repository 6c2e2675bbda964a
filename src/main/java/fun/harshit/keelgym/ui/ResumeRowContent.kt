/*
 * Builds the resume card's row: a dumbbell icon, a weighted column with a heading and a
 * title-and-start-time caption, a Resume button wired to nav.onOpen, and a three-dots menu. Its
 * Delete item only writes an AskDelete into the shared askDelete state, which the state's owner
 * reads to ask for confirmation. Row and column are emitted as layout nodes by hand, so each call
 * between a node's start and its endNode becomes that node's child.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import layout.Arrangement
import layout.ColumnScope
import layout.RowScopeInstance
import layout.columnMeasurePolicy
import layout.rowMeasurePolicy
import material3.Text
import node.ComposeUiNode
import runtime.Composer2
import runtime.ComposerImpl
import runtime.MutableState
import runtime.NodeUpdater
import ui.Alignment
import ui.Modifier
import ui.materializeModifier

/** Resume row: the workout in progress, a Resume button and a three-dots Delete. */
internal class ResumeRowContent(
  val nav: NativeNav,
  val askDelete: MutableState<AskDelete?>,
) : (ColumnScope, Composer2, Int) -> Unit {
  override fun invoke(
    scope: ColumnScope,
    composer: Composer2,
    changed: Int,
  ) {
    // Example: changed 0x10 masks to 16 and may skip; 0x11 masks to 17, so the row is always
    // drawn.
    if ((changed and 0x11) == 16) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    // Outer row node: its children sit start-aligned and vertically centred, and stay inside it
    // until the endNode at the bottom of this method.
    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
    val composerImpl = composer as ComposerImpl
    val rowKeyHash = composerImpl.compoundKeyHash
    val rowLocalMap = composerImpl.currentCompositionLocalMap
    val rowMaterialized = composer.materializeModifier(Modifier)
    val constructor = ComposeUiNode.Constructor
    val applier = composerImpl.applier
    // A fresh node is created only while inserting; on recomposition the existing node is reused
    // and its properties are set again below.
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
      composerImpl.createNode(constructor)
    } else {
      composerImpl.useNode()
    }
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy)
    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
    NodeUpdater.set(setLocals, composer, rowLocalMap)
    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
      a0_2.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
    }
    val setModifier = ComposeUiNode.SetModifier
    NodeUpdater.set(setModifier, composer, rowMaterialized)
    val rowScope = RowScopeInstance
    UiComponents.icon(GymIcons.Dumbbell, null, null, ThemeParser.currentTheme().accent, 0.0f, composer, 48, 20)

    // Weight 1 with fill makes the text column take all the width left after the icon, button and
    // menu.
    val columnModifier = with(rowScope) { Modifier.weight(1.0f, true) }.padding(horizontal = SpacingTokens.spacingSm())
    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
    val columnKeyHash = composerImpl.compoundKeyHash
    val columnLocalMap = composerImpl.currentCompositionLocalMap
    val columnMaterialized = composer.materializeModifier(columnModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
      composerImpl.createNode(constructor)
    } else {
      composerImpl.useNode()
    }
    NodeUpdater.set(setMeasurePolicy, composer, columnPolicy)
    NodeUpdater.set(setLocals, composer, columnLocalMap)
    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
      a0_2.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
    }
    NodeUpdater.set(setModifier, composer, columnMaterialized)
    Text("Workout in progress", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().typography.title, composer, 6, 0, 65534)
    val title = nav.active.title
    // A blank title, such as an empty or all-space string, is shown as Workout, so the caption
    // reads like Workout · started 07:30.
    val shownTitle = if (title.isBlank()) "Workout" else title
    val startedAt = dateText(nav.active.startedAt, "HH:mm")
    val text = "$shownTitle · started $startedAt"
    val typography = ThemeParser.currentTheme().typography
    Text(text, null, ThemeParser.currentTheme().textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.caption, composer, 0, 0, 65530)
    // Closes the column, so the button and menu after it are children of the row.
    composerImpl.endNode()

    UiComponents.button("Resume", nav.onOpen, null, null, null, false, null, null, composer, 6, 252)
    composerImpl.startReplaceGroup(-97149966)
    // The delete lambda is remembered and rebuilt only when nav is a different instance or no
    // value is stored yet.
    val navChanged = composerImpl.changedInstance(nav)
    var deleteAction = composerImpl.rememberedValue()
    if (navChanged || deleteAction === Composer2.Empty) {
      deleteAction = { showDeleteDialog(nav, askDelete) }
      composerImpl.updateRememberedValue(deleteAction)
    }
    @Suppress("UNCHECKED_CAST")
    val onDelete = deleteAction as () -> Unit
    composerImpl.endReplaceGroup()
    UiComponents.overflowMenu(listOf(deleteMenuItem(onDelete)), null, null, null, null, composer, 0)
    composerImpl.endNode()
  }

  companion object {
    /** Asks for confirmation before deleting the live native session. */
    private fun showDeleteDialog(
      nav: NativeNav,
      confirm: MutableState<AskDelete?>,
    ) {
      // The target list holds just the live session, built from its id; the same blank-title rule
      // as the caption names it.
      val targets = listOf(nativeTarget(nav.active.id))
      val title = nav.active.title
      val shownTitle = if (title.isBlank()) "Workout" else title
      confirm.value = AskDelete(targets, shownTitle)
    }
  }
}
