/*
 * Renders one row of a lazy list of side effects, chosen by index. The row is wrapped in a confirm
 * dialog whose Delete action removes the entry and whose undo puts it back. Both actions pass a
 * HealthData-to-HealthData transform to hedit. The transforms are the pure withoutEffect and
 * withEffect helpers, which can be tested without UI. The visible row is SideEffectRowContent, and
 * tapping it places this entry in the shared state holder for editing. Delete and undo lambdas are
 * kept in composition and rebuilt when the Context instance or the entry changes. So a recycled
 * row never acts on a stale entry.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.SideEffect
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import components.AppIcons
import components.AppTheme
import app.ui.FormComponents
import app.ui.LabeledAction

internal class SideEffectListItem(
    private val list: List<SideEffect>,
    private val context: Context,
    private val state: MutableState<SideEffect?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        // If the caller left the index bits unset, this fills them in. It compares the index with
        // the last composition and sets 32 if it changed or 16 if not.
        val flags1 = if ((flags and 0x30) == 0) flags or (if (composer.changed(index)) 32 else 16) else flags
        // The row is skipped only when the index is known unchanged, recomposition is not forced
        // and the composer allows skipping.
        if ((flags1 and 0x91) != 144 || !composer.skipping) {
            // The index must be in range for the list the lazy list was given.
            val effect = list[index]
            val icon = AppIcons.trashIcon()
            val color = AppTheme.currentTheme().errorColor
            composer.startReplaceGroup(-1074005775)
            val deleteChanged = composer.changedInstance(context) or composer.changed(effect)
            var onDelete = composer.rememberedValue()
            if (deleteChanged || onDelete === Composer.Empty) {
                // The lambda captures this entry, so undo can restore it even after it has left
                // the list.
                onDelete = { removeEffect(context, effect) }
                composer.updateRememberedValue(onDelete)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1074002756)
            val undoChanged = composer.changedInstance(context) or composer.changed(effect)
            var onUndo = composer.rememberedValue()
            if (undoChanged || onUndo === Composer.Empty) {
                onUndo = { restoreEffect(context, effect) }
                composer.updateRememberedValue(onUndo)
            }
            composer.endReplaceGroup()
            // The delete action removes the entry; its undo adds it back.
            FormComponents.ConfirmDialog(
                null,
                null,
                LabeledAction(
                    "Delete",
                    icon,
                    color,
                    onDelete as () -> Unit,
                    "Entry deleted",
                    onUndo as () -> Unit,
                ),
                false,
                composableLambda(
                    composer,
                    -70508404,
                    true,
                    SideEffectRowContent(
                        effect = effect,
                        state = state,
                    ),
                ),
                composer,
                24576,
                11,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal companion object {
        fun removeEffect(
            context: Context,
            effect: SideEffect,
        ) {
            hedit(context) { data -> withoutEffect(effect, data) }
        }

        /**
         * Filters by id, so every entry sharing this id is removed. An id not in the list leaves
         * the data equal in content.
         */
        fun withoutEffect(
            effect: SideEffect,
            data: HealthData,
        ): HealthData = data.copy(effects = data.effects.filter { it.id != effect.id })

        fun restoreEffect(
            context: Context,
            effect: SideEffect,
        ) {
            hedit(context) { data -> withEffect(effect, data) }
        }

        /**
         * Appends at the end, not at the old position, and does not check for an existing copy.
         * Running it twice adds the entry twice.
         */
        fun withEffect(
            effect: SideEffect,
            data: HealthData,
        ): HealthData = data.copy(effects = data.effects + effect)
    }
}
