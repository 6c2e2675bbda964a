/*
 * Lists recently deleted workouts from TrashRepo and lets each be restored at once or purged for
 * good after a confirmation dialog. The list is re-read whenever TrashRepo.rev changes. The entry
 * waiting for a purge decision is held in confirm, and while it is non-null the dialog shows. An
 * empty trash shows a placeholder item, and the retention note always closes the list.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.ui.ButtonVariant
import app.ui.ConfirmDialog
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.logic.TrashEntry

/**
 * Recently deleted workouts: each can be restored or deleted for good (after a confirmation).
 */
@Composable
fun TrashScreen(onBack: () -> Unit) {
    // Reading rev recomposes the list after a restore or purge.
    val entries = remember(TrashRepo.rev) { TrashRepo.recent() }
    // The entry whose purge is being confirmed. Null means no dialog; Cancel and Delete both reset
    // it.
    var confirm by remember { mutableStateOf<TrashEntry?>(null) }
    Page(title = "Recently deleted", onBack = onBack) {
        if (entries.isEmpty()) item(content = ComposableSingletonsTrashScreen.emptyTrashItem)
        // Rows are keyed by entry key, so a restored or purged entry drops out without the other
        // rows losing their identity.
        items(entries, key = { it.key }) { e ->
            UiComponents.ContentBox {
                Text(e.title)
                Hint("${dateText(e.workoutAt)} · ${e.setCount} sets · deleted ${dateText(e.deletedAt)}")
                UiComponents.ChipRow {
                    // Restore acts at once with no confirmation, unlike Delete now.
                    UiComponents.ActionButton("Restore", { TrashRepo.restore(e.key) }, variant = ButtonVariant.Tonal)
                    UiComponents.ActionButton("Delete now", { confirm = e }, variant = ButtonVariant.Ghost)
                }
            }
        }
        item { TrashRetentionNote(this) }
    }
    confirm?.let { e ->
        ConfirmDialog(
            title = "Delete for good?",
            onDismiss = { confirm = null },
            confirmLabel = "Delete",
            onConfirm = { TrashRepo.purge(e.key); confirm = null },
            message = "${e.title} can't be restored after this.",
            destructive = true,
        )
    }
}
