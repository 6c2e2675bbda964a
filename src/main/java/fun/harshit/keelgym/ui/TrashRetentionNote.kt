/*
 * Wraps a fixed Hint about the trash retention period in an invokable object, so a list can call
 * TrashRetentionNote(scope).
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** The trash screen's closing note, as a list item. */
internal object TrashRetentionNote {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
         // scope is never read, and Hint receives only its text.
         Hint(
            "Deleted workouts are kept for 30 days. Restoring one puts back its sets, " +
                    "records and place in the rotation. Recordings of a new logger workout " +
                    "are removed from this phone when it leaves this list.",
        )
    }
}
