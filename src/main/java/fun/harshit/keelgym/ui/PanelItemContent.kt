/*
 * Draws one row of a lazy list of health panels, taking the panel at the given index in the sorted
 * list. The row is wrapped in ConfirmDialog with a Delete action. Its handler removes the panel
 * from the stored health data by id, and its undo handler appends the same panel back. The row
 * body is PanelDialogLambda, given the panel, its count of abnormal results and the shared edit
 * state.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.ConfirmDialog
import app.ui.LabeledAction
import app.ui.appColors
import app.ui.deleteIcon
import e0.c_2
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.health.Panel

internal class PanelItemContent(
    private val sorted: List<Panel>,
    private val ctx: Context,
    private val data: HealthData,
    private val editDelegate: MutableState<Panel?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // When the caller has not settled whether index changed, it is checked here so the skip
        // test below can use it.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        if ((changed and 0x91) == 144) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // The index must lie within sorted, or this throws.
        val p = sorted[index]
        // Number of results outside their marker's range
        val abnormal = p.results.entries.count { Markers.status(data, it.key, it.value) != 0 }
        val icon = deleteIcon
        val color = appColors().danger

        composer.startReplaceGroup(-462209644)
        // Each handler is rebuilt only when the context or panel instance changes, so it acts on
        // the panel shown in this row.
        val deleteInvalid = composer.changedInstance(ctx) or composer.changedInstance(p)
        var onDelete = composer.rememberedValue()
        if (deleteInvalid || onDelete === Composer.Empty) {
            onDelete = { editPanelDialog(ctx, p) }
            composer.updateRememberedValue(onDelete)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-462206689)
        val undoInvalid = composer.changedInstance(ctx) or composer.changedInstance(p)
        var onUndo = composer.rememberedValue()
        if (undoInvalid || onUndo === Composer.Empty) {
            onUndo = { editPanelDialogAlt(ctx, p) }
            composer.updateRememberedValue(onUndo)
        }
        composer.endReplaceGroup()

        ConfirmDialog(
            null,
            null,
            LabeledAction("Delete", icon, color, onDelete as () -> Unit, "Panel deleted", onUndo as () -> Unit),
            false,
            c_2.d(803433425, PanelDialogLambda(p, abnormal, editDelegate), composer),
            composer,
            24576, 11
        )
    }

    companion object {
        private fun editPanelDialog(context: Context, panel: Panel) {
            // Drops every panel with a matching id, so duplicates sharing that id are removed too.
            hedit(context) { data: HealthData -> data.copy(panels = data.panels.filter { it.id != panel.id }) }
        }

        private fun editPanelDialogAlt(context: Context, panel: Panel) {
            // Undo appends the panel to the end of the list rather than its former position; the
            // list is not checked for that id first.
            hedit(context) { data: HealthData -> data.copy(panels = data.panels + panel) }
        }
    }
}
