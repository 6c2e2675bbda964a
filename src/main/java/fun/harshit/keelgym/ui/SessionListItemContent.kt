/*
 * Renders the session at a list index as a swipe-to-delete row around SessionCardContent. Delete
 * first copies the bytes of the session's image files into a map remembered per session, then
 * removes the stored session and its snapshots. Undo saves the session again and writes those
 * bytes back to the same files. Pictures come back only if delete ran in the same composition,
 * since the map lives in remember.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.AppIcons
import app.ui.SwipeAction as LabeledAction
import app.ui.UiComponents
import app.ui.ThemeParser
import `fun`.harshit.keelgym.bar.FormSnapshots
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession
import java.io.File

internal class SessionListItemContent(
    private val ctx: Context,
    private val openSessionState: MutableState<BarSession?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within Repo.barSessions, which is indexed directly.
        val session = Repo.barSessions[index]
        val deleteIcon = AppIcons.deleteIcon()
        val deleteColor = ThemeParser.currentTheme().dangerColor
        // The session's pictures, read at its delete so that an undo can write them back.
        val pictures = remember(session) { HashMap<File, ByteArray>() }
        val onDelete = remember(session, ctx) { { deleteAction(session, ctx, pictures) } }
        val onUndo = remember(session) { { saveAction(session, pictures) } }
        UiComponents.SwipeRow(
            action = LabeledAction(
                "Delete",
                deleteIcon,
                deleteColor,
                onDelete,
                "Deleted",
                onUndo
            ),
        ) {
            SessionCardContent(session, openSessionState)()
        }
    }

    companion object {
        private fun saveAction(session: BarSession, pictures: Map<File, ByteArray>) {
            Repo.saveBarSession(session)
            // Each write is wrapped on its own, so one file that cannot be written does not stop
            // the rest.
            pictures.forEach { (file, bytes) -> runCatching { file.writeBytes(bytes) } }
        }

        /**
         * Both the stored session and its form snapshots are removed by the same id, after the
         * session's picture and snapshots are read into [pictures].
         */
        private fun deleteAction(session: BarSession, ctx: Context, pictures: MutableMap<File, ByteArray>) {
            // This matches "<id>.jpg" and every name starting with "<id>_f". A missing directory
            // gives null, so nothing is read, and a file that cannot be read is skipped.
            FormSnapshots.dir(ctx).listFiles { f -> f.name == "${session.id}.jpg" || f.name.startsWith("${session.id}_f") }
                ?.forEach { f -> runCatching { pictures[f] = f.readBytes() } }
            // The reads above must come first, since the files are gone once the snapshots are
            // deleted.
            Repo.deleteBarSession(session.id)
            FormSnapshots.delete(ctx, session.id)
        }
    }
}
