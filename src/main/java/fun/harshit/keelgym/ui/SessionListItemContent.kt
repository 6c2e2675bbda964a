package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import app.ui.AppIcons
import app.ui.FormComponents
import app.ui.LabeledAction
import app.ui.ThemeParser
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession

/**
 * One row of Repo.barSessions, wrapped in a confirm dialog whose delete offers undo.
 */
internal class SessionListItemContent(
    private val ctx: Context,
    private val openSessionState: MutableState<BarSession?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // If the caller has not already reported whether index changed, the composer is asked. The
        // row skips only when index is unchanged and the composer is skipping.
        if (((if (((changed and 48)) == 0) changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16) else changed) and 145) == 144) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        // Index must lie within Repo.barSessions. The list is read on every composition.
        val session = Repo.barSessions[index]
        val deleteIcon = AppIcons.deleteIcon()
        val deleteColor = ThemeParser.currentTheme().dangerColor
        val impl = composer as ComposerImpl
        impl.startReplaceGroup(-907718689)
        // The delete callback is rebuilt whenever either the session or the context instance
        // changes.
        val deleteChanged = impl.changedInstance(session) or impl.changedInstance(ctx)
        var onDelete = impl.rememberedValue()
        if (deleteChanged || onDelete === Composer.Empty) {
            onDelete = { deleteAction(session, ctx) }
            impl.updateRememberedValue(onDelete)
        }
        impl.endReplaceGroup()
        impl.startReplaceGroup(-907716263)
        val sessionChanged = impl.changedInstance(session)
        var onUndo = impl.rememberedValue()
        if (sessionChanged || onUndo === Composer.Empty) {
            // Undo relies on this lambda keeping the session object captured before deletion.
            onUndo = { saveAction(session) }
            impl.updateRememberedValue(onUndo)
        }
        impl.endReplaceGroup()
        FormComponents.ConfirmDialog(
            null,
            null,
            LabeledAction(
                "Delete",
                deleteIcon,
                deleteColor,
                onDelete as () -> Unit,
                "Deleted",
                onUndo as () -> Unit
            ),
            false,
            e0.c_2.d(
                1318774475,
                SessionCardContent(session, openSessionState),
                impl
            ),
            impl,
            24576,
            11
        )
    }

    companion object {
        private fun saveAction(session: BarSession) {
            Repo.saveBarSession(session)
        }

        /**
         * Both the stored session and its form snapshots are removed by the same id.
         */
        private fun deleteAction(session: BarSession, ctx: Context) {
            Repo.deleteBarSession(session.id)
            FormSnapshots.delete(ctx, session.id)
        }
    }
}
