package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class ServerSyncSection {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The count is fixed at 0. ServerSyncBody supplies the switch, hint, button and
        // section.
        showHeader(title = "Server sync") {
            ServerSyncBody.INSTANCE()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ServerSyncSection()
    }
}
