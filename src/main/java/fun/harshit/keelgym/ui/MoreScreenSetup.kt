/*
 * Renders one row in the More list, always marked selected, with the start icon. Tapping it calls
 * onNav with the route string "setup" and leaves the navigation itself to the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "setup" route.
 */
internal class MoreScreenSetup(private val onNav: Function1<String, Unit>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showSettingRow("Program setup", subtitle = "Starting program, equipment, baselines, program versions", leading = { UiComponents.showIndicator(AppIcons.start, null) }, onClick = { MoreScreenSetupActions.navigateToSetup(onNav) }, selected = true)
    }
}

private object MoreScreenSetupActions {

    fun navigateToSetup(onNav: Function1<String, Unit>) {
        // The route is a plain string literal, so nothing at compile time ties it to a
        // destination.
        onNav.invoke("setup")
    }
}
