/*
 * Renders one row in the More list, always marked selected, with the settings icon. Tapping it
 * calls onNav with the route string "settings" and leaves the navigation itself to the caller.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.AppIcons
import app.ui.UiComponents

/**
 * Settings row in the More list that sends the user to the "settings" route.
 */
internal class MoreScreenSettings(private val onNav: Function1<String, Unit>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.showSettingRow("Settings", subtitle = "Units, plates, rest timer, sync", leading = { UiComponents.showIndicator(AppIcons.settings, null) }, onClick = { MoreScreenSettingsActions.navigateToSettings(onNav) }, selected = true)
    }
}

private object MoreScreenSettingsActions {

    fun navigateToSettings(onNav: Function1<String, Unit>) {
        // The route is a plain string literal, so nothing at compile time ties it to a
        // destination.
        onNav.invoke("settings")
    }
}
