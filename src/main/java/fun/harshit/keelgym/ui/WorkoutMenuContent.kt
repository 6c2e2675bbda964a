/*
 * Draws one history row, for either a workout card or a native session, inside a box with the
 * theme surface background. Each row gets a one-item overflow menu whose Delete writes an
 * AskDelete for target and name into the shared askDelete state; the state's owner shows the
 * confirmation. Tapping the row passes the workout or the session record to onNav. The two kinds
 * use separate replace groups, so remembered lambdas from one branch are never read by the other.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import app.ui.ThemeColors
import app.ui.ThemeParser
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.model.SessionRecord
import layout.maybeCachedBoxMeasurePolicy
import node.ComposeUiNode
import runtime.Composer2
import runtime.ComposerImpl
import runtime.MutableState
import runtime.NodeUpdater
import ui.Alignment
import ui.Modifier
import ui.materializeModifier

/** Three-dots "Delete" for a history row — workout card or native session alike. */
internal class WorkoutMenuContent(
  val target: TrashRepo.Target,
  val name: String,
  val workout: Workout?,
  val onNav: (Any?) -> Unit,
  val ns: SessionRecord?,
  val askDelete: MutableState<AskDelete?>,
) : (Composer2, Int) -> Unit {
  override fun invoke(
    composer: Composer2,
    changed: Int,
  ) {
    // Example: changed 2 masks to 2 and may skip; 3 or 0 masks to something else, so the box is
    // drawn.
    if ((changed and 3) == 2) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    val modifier = Modifier.background(ThemeParser.currentTheme().surface, ThemeColors.primaryColors())
    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
    val composerImpl = composer as ComposerImpl
    val keyHash = composerImpl.compoundKeyHash
    val localMap = composerImpl.currentCompositionLocalMap
    val materialized = composer.materializeModifier(modifier)
    val constructor = ComposeUiNode.Constructor
    val applier = composerImpl.applier
    // The box node is created while inserting and reused otherwise; the row below is its only
    // child, closed by endNode at the end.
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
      composerImpl.createNode(constructor)
    } else {
      composerImpl.useNode()
    }
    NodeUpdater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
    NodeUpdater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
      a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
    }
    NodeUpdater.set(ComposeUiNode.SetModifier, composer, materialized)

    // Delete action, rebuilt when the target or the name changes.
    composerImpl.startReplaceGroup(-96888043)
    // Uses changed, so an equal target and name keep the old lambda even if they are new objects.
    val menuChanged = composerImpl.changed(target) or composerImpl.changed(name)
    var menuAction = composerImpl.rememberedValue()
    if (menuChanged || menuAction === Composer2.Empty) {
      menuAction = { askDelete.value = AskDelete(listOf(target), name) }
      composerImpl.updateRememberedValue(menuAction)
    }
    @Suppress("UNCHECKED_CAST")
    val onDelete = menuAction as () -> Unit
    composerImpl.endReplaceGroup()
    val items = listOf(deleteMenuItem(onDelete))
    // When both workout and ns are set, the workout branch wins and ns is ignored.
    if (workout != null) {
      composerImpl.startReplaceGroup(-96885341)
      composerImpl.startReplaceGroup(-96884318)
      // The open action is rebuilt when onNav differs or workout is another instance;
      // changedInstance compares by identity.
      val openChanged = composerImpl.changed(onNav) or composerImpl.changedInstance(workout)
      var openAction = composerImpl.rememberedValue()
      if (openChanged || openAction === Composer2.Empty) {
        openAction = { onNav(workout) }
        composerImpl.updateRememberedValue(openAction)
      }
      @Suppress("UNCHECKED_CAST")
      val onOpen = openAction as () -> Unit
      composerImpl.endReplaceGroup()
      WorkoutRow(workout, null, null, items, false, false, null, onOpen, composer, 48, 116)
      composerImpl.endReplaceGroup()
    } else {
      composerImpl.startReplaceGroup(-96882551)
      // Callers must supply ns whenever workout is null; a null here throws NullPointerException.
      val record = ns!!
      composerImpl.startReplaceGroup(-96881435)
      val openChanged = composerImpl.changed(onNav) or composerImpl.changedInstance(record)
      var openAction = composerImpl.rememberedValue()
      if (openChanged || openAction === Composer2.Empty) {
        openAction = { onNav(record) }
        composerImpl.updateRememberedValue(openAction)
      }
      @Suppress("UNCHECKED_CAST")
      val onOpen = openAction as () -> Unit
      composerImpl.endReplaceGroup()
      NativeSessionRow(record, null, false, false, items, null, onOpen, composer, 0, 46)
      composerImpl.endReplaceGroup()
    }
    composerImpl.endNode()
  }
}
