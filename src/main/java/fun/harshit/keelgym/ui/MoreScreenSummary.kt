/*
 * Renders one row in the More list, always marked selected, with the share icon. Tapping it calls
 * onNav with the route string "summary" and leaves the navigation itself to the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "summary" route.
 */
internal class MoreScreenSummary(private val onNav: Function1<String, Unit>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showSettingRow("Summary report (PDF)", subtitle = "Training, body weight and optional bloodwork to share", leading = { UiComponents.showIndicator(AppIcons.share, null) }, onClick = { MoreScreenSummaryActions.navigateToSummary(onNav) }, selected = true)
    }
}

private object MoreScreenSummaryActions {

    fun navigateToSummary(onNav: Function1<String, Unit>) {
        // The route is a plain string literal, so nothing at compile time ties it to a
        // destination.
        onNav.invoke("summary")
    }
}
