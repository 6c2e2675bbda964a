/*
 * Renders three setting rows in order: export and backup, sync status, and data and privacy. Each
 * row calls onNav with its own route: "export", "syncstatus" or "privacy". The first two rows take
 * their icons from ExportRowIcon and SyncStatusRowIcon. The third shows the theme icon in the
 * theme's muted colour.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.AppIcons
import app.ui.ThemeParser
import app.ui.UiComponents

internal class DataPrivacyRowsContent(private val onNav: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        val exportIcon = @Composable { ExportRowIcon.INSTANCE() }
        // Each row's click lambda is remembered with onNav as its key, so it is rebuilt only when
        // the navigation callback itself changes.
        val rememberedValue = remember(onNav) {
            { onNav("export") }
        }
        UiComponents.showSettingRow(
            "Export and backup",
            subtitle =
            "Full JSON, Strong or Hevy CSV, one-tap backup and restore",
            leading = exportIcon,
            onClick = rememberedValue,
            selected = true,
        )

        val syncIcon = @Composable { SyncStatusRowIcon.INSTANCE() }
        val onSyncStatus = remember(onNav) { { onNav("syncstatus") } }
        UiComponents.showSettingRow(
            "Sync status",
            subtitle =
            "What is waiting, last success, conflicts",
            leading = syncIcon,
            onClick = onSyncStatus,
            selected = true,
        )

        val privacyIcon = @Composable { UiComponents.showIndicator(AppIcons.theme, null, tint = ThemeParser.currentTheme().muted) }
        val onPrivacy = remember(onNav) { { onNav("privacy") } }
        UiComponents.showSettingRow(
            "Data and privacy",
            subtitle =
            "Where each kind of data lives, and deleting it",
            leading = privacyIcon,
            onClick = onPrivacy,
            selected = true,
        )
    }
}
