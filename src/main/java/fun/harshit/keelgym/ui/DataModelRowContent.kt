package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.ui.spec.SpecHostsKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.SpacingTokens

/**
 * Body of the "Data model" section: one padded box holding the data model card, whose action sends
 * "trash" through onNav.
 */
internal class DataModelRowContent(private val onNav: (String) -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Box around the data model card
        val modifier = androidx.compose.foundation.layout.a_2.j(
            Modifier,
            SpacingTokens.spacingXs,
            SpacingTokens.spacingMd
        )
        val measurePolicy = C.s.e(Alignment.TopStart, false)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = i0.a_2.d(composer, modifier)
        // A layout node is created only on the first composition and reused afterwards, so the
        // setters below must run on both paths.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }

        W.e_2.X(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
        W.e_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written to the node only when it is new or differs from the stored copy.
        // This avoids an apply on every recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }

        W.e_2.X(ComposeUiNode.SetModifier, composer, materialized)
        composer.startReplaceGroup(-1660126786)
        val invalid = composer.changed(onNav)
        var onTrash: Any? = composer.rememberedValue()
        // The trash handler is rebuilt only when onNav changes, so the card's callback stays
        // stable across recompositions.
        if (invalid || onTrash === Composer.Empty) {
            onTrash = { onNav("trash") }
            composer.updateRememberedValue(onTrash)
        }
        composer.endReplaceGroup()

        SpecHostsKt.DataModelCard(onTrash as () -> Unit, composer, 0, 0)
        // Closes the node opened by startReusableNode above, and must stay paired with it.
        composer.endNode()
    }
}
