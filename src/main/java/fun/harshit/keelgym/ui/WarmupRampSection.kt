package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.showHeader

internal class WarmupRampSection {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The item scope is unused. WarmupRampField (SettingsScreen.kt) supplies the body.
        showHeader(title = "Warm-up ramp") {
            WarmupRampField()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = WarmupRampSection()
    }
}
