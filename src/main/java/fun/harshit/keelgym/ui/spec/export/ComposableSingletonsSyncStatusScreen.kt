/*
 * Lazy-list items for the sync status screen: a full-width ghost button that clears resolved sync
 * conflicts, and a hint that explains how changes are synced.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.export.SyncConflicts
import `fun`.harshit.keelgym.ui.Hint
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant

/**
 * Both items are lambdas built once and reused by every caller.
 */
internal object ComposableSingletonsSyncStatusScreen {
    /**
     * Calls SyncConflicts.clearResolved directly on click, with no confirmation step.
     */
    val clearResolvedButton: @Composable LazyItemScope.() -> Unit = {
        ActionButton(
            text = "Clear resolved",
            onClick = { SyncConflicts.clearResolved() },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Ghost,
        )
    }
    /**
     * The text is static and does not change with the sync state.
     */
    val syncGuaranteesHint: @Composable LazyItemScope.() -> Unit = {
        Hint("Changes are saved on this phone first and sent when the server answers. Each change carries a request id, so a retry can never create a duplicate, and an edit made from a stale version is refused instead of overwriting a newer entry.")
    }
}
