/*
 * Shows one selectable choice for each of three item kinds and marks the choice that equals
 * item.kind. Choosing one builds a copy of item with that kind and passes it, along with ctx and
 * p, to ProposalSheetReplaceItem. Each click handler is cached under its own key inside the loop.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import android.content.Context
import `fun`.harshit.keelgym.health.Proposal
import `fun`.harshit.keelgym.health.ProposalItem

internal class ProposalSheetKindLambda(
    private val item: ProposalItem,
    private val ctx: Context,
    private val p: Proposal,
) : (C.z0_2, o_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: C.z0_2, composer: o_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            val skipComposer = composer as W.t_2
            if (skipComposer.C()) {
                skipComposer.Q()
                return
            }
        }
        // The first value is the stored kind and the second is the label shown. The list order
        // sets the display order.
        val kinds = listOf(
            "compound" to "Compound",
            "cycle" to "Cycle",
            "note" to "Note",
        )
        for (pair in kinds) {
            val kind = pair.first
            val label = pair.second
            // The comparison is exact, so a kind outside these three leaves every choice
            // unselected.
            val selected = item.kind == kind
            val composerImpl = composer as W.t_2
            composerImpl.X(1206049897)
            // Rebuilds the click handler whenever one of its captured values changes.
            val inputsChanged = composerImpl.i(ctx) or composerImpl.i(p) or composerImpl.i(item) or composerImpl.g(kind)
            var onClick = composerImpl.L()
            if (inputsChanged || onClick == W.n_2.b) {
                onClick = { replaceItemKind(item, kind, ctx, p) }
                composerImpl.h0(onClick)
            }
            composerImpl.q(false)
            h4.h1_2.g(label, selected, onClick as () -> Unit, null, null, null, false, null, composerImpl, 0, 248)
        }
    }

    companion object {
        /**
         * Clicking the kind that is already selected still builds a copy and calls
         * ProposalSheetReplaceItem.
         */
        private fun replaceItemKind(item: ProposalItem, kind: String, ctx: Context, p: Proposal) {
            ProposalSheetReplaceItem(ctx, p, item.copy(kind = kind))
        }
    }
}
