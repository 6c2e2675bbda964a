/*
 * Lays out the server sync controls: a switch bound to Settings.sync, a padded hint showing
 * Sync.line(), a tonal Sync now button and the SyncSettingsSection. The switch and the button both
 * call Sync.kick(), so turning sync on and pressing the button start the same work.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.UiComponents.showSwitchRow
import app.ui.SpacingTokens.spacingLg
import app.ui.SpacingTokens.spacingMd
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.sync.SyncSettingsSection

/** Server sync settings. */
internal class ServerSyncBody {

    @Composable
    operator fun invoke() {
        showSwitchRow(
            "Sync training data with my server",
            Settings.sync,
            { enabled ->
                Settings.putSync(enabled)
                // Only turning sync on triggers a kick, and turning it off just stores false.
                if (enabled) {
                    Sync.kick()
                }
            },
            contentDescription = "The two-way copy of workouts, templates, splits, metrics and nutrition. (The one-way upload of all your data is the next section.)"
        )
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            // Sync.line() is read on each composition, so the hint shows the text it returns at
            // that time.
            Hint(Sync.line())
        }
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            ActionButton("Sync now", { Sync.kick() }, variant = ButtonVariant.Tonal)
        }
        Box(Modifier.padding(horizontal = spacingMd, vertical = spacingLg)) {
            SyncSettingsSection()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ServerSyncBody()
    }
}
