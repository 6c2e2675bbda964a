/*
 * Fills the start card with a headline, a hint about loading the starting program, and a row of
 * two buttons. Start workout calls nav.onOpen and carries the start icon; Set up calls nav.onSetup
 * in the tonal style. The button row is emitted as a layout node by hand, so both buttons are its
 * children until endNode closes it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import layout.Arrangement
import layout.ColumnScope
import layout.rowMeasurePolicy
import material3.Text
import node.ComposeUiNode
import runtime.Composer2
import runtime.ComposerImpl
import runtime.NodeUpdater
import ui.Alignment
import ui.Modifier
import ui.materializeModifier

/** Start workout card content: heading, hint and the Start workout / Set up buttons. */
internal class StartWorkoutContent(
  val nav: NativeNav,
) : (ColumnScope, Composer2, Int) -> Unit {
  override fun invoke(
    scope: ColumnScope,
    composer: Composer2,
    changed: Int,
  ) {
    // Drawing is skipped only when the masked flags equal 16 and the composer is skipping; any
    // other value renders again.
    if ((changed and 0x11) == 16) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        return
      }
    }
    Text("Start workout", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().typography.headline, composer, 6, 0, 65534)
    // The hint gets medium vertical padding, which spaces it from the headline above and the
    // buttons below.
    Hint(
      "The new logger follows your program and records sets, extensions and bar paths. Load the starting program first, or open the logger to see what is missing.",
      Modifier.padding(vertical = SpacingTokens.spacingMd()),
      composer,
      6,
      0,
    )
    val start = Arrangement.Start
    // The buttons sit top-aligned with medium spacing between them.
    val arrangement = Arrangement.spacedBy(SpacingTokens.spacingMd())
    val measurePolicy = rowMeasurePolicy(arrangement, Alignment.Top, composer, 0)
    val composerImpl = composer as ComposerImpl
    val keyHash = composerImpl.compoundKeyHash
    val localMap = composerImpl.currentCompositionLocalMap
    val materialized = composer.materializeModifier(Modifier)
    val constructor = ComposeUiNode.Constructor
    val applier = composerImpl.applier
    // A node is created only on first insertion; later passes reuse it and set the measure policy,
    // locals and modifier again.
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
    val onOpen = nav.onOpen
    val icons = AppIcons.icons
    UiComponents.button("Start workout", onOpen, null, null, null, false, null, AppIcons.startIcon(), composer, 6, 124)
    UiComponents.button("Set up", nav.onSetup, null, ButtonVariant.Tonal, null, false, null, null, composer, 3078, 244)
    composerImpl.endNode()
  }
}
