/*
 * Shows the settings search field, reading the query from a caller-owned MutableState and writing
 * each edit back through updateSearchQuery, so the field recomposes with the new text.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents

// Search field at the top of the settings list
internal class SettingsSearchField(
    private val queryState: MutableState<String>
) {
    companion object {
        fun updateSearchQuery(queryState: MutableState<String>, value: String) {
            queryState.value = value
        }
    }

    @Composable
    operator fun invoke(item: LazyItemScope) {
        val query = queryState.value
        // Keyed on queryState: if a different state object is passed, the lambda is rebuilt to
        // write into it instead of the old one.
        val onQueryChange = remember(queryState) { { value: String -> updateSearchQuery(queryState, value) } }
        UiComponents.showOptionalDialog(
            query,
            onQueryChange,
            Modifier.fillMaxWidth(1.0f),
            "Search settings",
        )
    }
}
