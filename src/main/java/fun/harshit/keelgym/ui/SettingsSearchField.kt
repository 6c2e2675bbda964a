package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents

// Search field at the top of the settings list
internal class SettingsSearchField(
    private val queryState: MutableState<String>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    companion object {
        /**
         * Writing queryState invalidates compositions that read it, including the read of
         * queryState.value below.
         */
        fun updateSearchQuery(queryState: MutableState<String>, value: String) {
            queryState.value = value
        }
    }

    override fun invoke(item: LazyItemScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        val query = queryState.value
        iNt.startReplaceGroup(-920736136)
        // If a different state object is passed in, the lambda is rebuilt, so edits go to the new
        // state rather than the old one.
        val invalid = iNt.changed(queryState)
        var remembered = iNt.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = { value: String -> updateSearchQuery(queryState, value) }
            iNt.updateRememberedValue(remembered)
        }
        val onQueryChange = remembered as (String) -> Unit
        iNt.endReplaceGroup()
        // Gets the current query and the callback that writes edits back into queryState.
        UiComponents.showOptionalDialog(
            query,
            onQueryChange,
            Modifier.fillMaxWidth(1.0f),
            "Search settings",
            null,
            false,
            iNt, 3456
        )
    }
}
