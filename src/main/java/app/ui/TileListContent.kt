package app.ui

import android.view.View
import `fun`.harshit.keelgym.ui.tiles.HapticClickAction

/**
 * Renders one tile per entry of [items]; the entry equal to [selectedItem] gets the selected icon.
 */
class TileListContent(
    val items: List<*>,
    val selectedItem: Any?,
    val anchorView: View,
    val onItemClick: (Any?) -> Unit,
    val onItemLongClick: (Any?) -> Any?,
    val tileState: W.j0_2
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        val composer = composerArg as W.o_2
        if (((changedFlags as Number).toInt() and 0x11) == 16 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            // An empty list emits no tiles. Selection uses ==, so every entry equal to
            // selectedItem is checked, including null entries when selectedItem is null.
            for (item in items) {
                val isSelected = item == selectedItem
                val leadingIcon = if (isSelected) TileIcons.selectedCheck else null
                val modifier = androidx.compose.foundation.layout.c_2.i(i0.q_2.Companion, TileDimens.minHeight, 0.0f, 2)
                val label = e0.c_2.d(-670667457, TileLabel(1, onItemLongClick, item, isSelected), composer)
                val composerImpl = composer as W.t_2
                composerImpl.X(-983057059)
                val view = anchorView
                // The non-short-circuit or compares all three inputs on every pass.
                val changed = composerImpl.i(view) or composerImpl.g(onItemClick) or composerImpl.i(item)
                var onClick = composerImpl.L()
                // Rebuild the click action when its inputs changed or nothing was remembered yet.
                if (changed || onClick === W.n_2.b) {
                    val action = HapticClickAction(view, onItemClick, item, tileState, 2)
                    composerImpl.h0(action)
                    onClick = action
                }
                // Closes the group opened with key -983057059 before the tile is emitted, whether
                // or not the action was rebuilt.
                composerImpl.q(false)
                T.p_2.b(label, onClick as () -> Unit, modifier, null, leadingIcon, false, null, null, null, composerImpl, 6, 488)
            }
        }
        return Unit
    }
}
