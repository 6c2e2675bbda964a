/*
 * Lazy-list item that shows RestPanel with the time readNow takes from the shared now state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState

internal class WorkoutRestItem(private val now: MutableLongState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RestPanel(readNow(now))
    }
}
