package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "ask" route, with the kit's info icon.
 */
internal class MoreScreenAsk(private val onNav: Function1<String, Unit>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showSettingRow("Ask your data", subtitle = "Questions answered from your log, on this phone", leading = { UiComponents.showIndicator(AppIcons.info, null) }, onClick = { MoreScreenAskActions.navigateToAsk(onNav) }, selected = true)
    }
}

private object MoreScreenAskActions {

    /**
     * Passes the fixed route name; what it opens is decided by onNav.
     */
    fun navigateToAsk(onNav: Function1<String, Unit>) {
        onNav.invoke("ask")
    }
}
