/*
 * Shows the empty state for bloodwork, with an "Add panel" action that puts a fresh Panel into
 * editState.
 */
package `fun`.harshit.keelgym.ui

import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Panel
import kotlin.jvm.functions.Function3

internal class EmptyLabsContent(
    private val editState: W.j0_2<Panel?>
) : Function3<androidx.compose.foundation.lazy.a_2, W.o_2, Int, Unit> {

    /**
     * Each tap creates a Panel with a new Repo.id() and the current wall-clock time in
     * milliseconds.
     */
    private fun addPanel() {
        setEdit(editState, Panel(Repo.id(), System.currentTimeMillis()))
    }

    override fun invoke(
        p1: androidx.compose.foundation.lazy.a_2,
        p2: W.o_2,
        p3: Int
    ) {
        // Nothing changed: let the composer skip this group
        if ((p3 and 0x11) == 16) {
            val skipping = p2 as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val impl = p2 as W.t_2
        impl.X(-462300511)
        var current = impl.L()
        // No state is checked here: the lambda is built only when the stored value is W.n_2.b, and
        // it is reused on later passes.
        if (current === W.n_2.b) {
            current = { addPanel() }
            impl.h0(current)
        }
        val onAdd = current as () -> Unit
        impl.q(false)
        UiComponents.EmptyState(
            "",
            "No bloodwork yet",
            null,
            "Add a panel from your lab report. Trends, ranges and cycle phases line up on one chart.",
            "Add panel",
            onAdd,
            null,
            impl,
            224310,
            68
        )
    }
}
