package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import app.ui.UiComponents

/**
 * Body of the "Data, sync and privacy" section: three setting rows, each sending its own fixed
 * route string through onNav.
 */
internal class DataPrivacyRowsContent(private val onNav: (String) -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val exportIcon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_37$app_release`()
        // Each row keeps its click handler in its own replace group, so the three cached lambdas
        // never share a slot.
        composer.startReplaceGroup(491438912)
        // The handler is rebuilt only when onNav changes or nothing is cached yet. Otherwise the
        // row gets the same lambda instance and sees an unchanged argument.
        val exportInvalid = composer.changed(onNav)
        var rememberedValue: Any? = composer.rememberedValue()
        if (exportInvalid || rememberedValue === Composer.Empty) {
            // The route string is fixed per row. Here it is "export", and the rows below use
            // "syncstatus" and "privacy".
            rememberedValue = { onNav("export") }
            composer.updateRememberedValue(rememberedValue)
        }
        composer.endReplaceGroup()
        UiComponents.showSettingRow(
            "Export and backup",
            null,
            "Full JSON, Strong or Hevy CSV, one-tap backup and restore",
            exportIcon,
            null,
            rememberedValue as () -> Unit,
            false,
            true,
            composer,
            12586374,
            82
        )

        val syncIcon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_38$app_release`()
        // Same caching rule as the export row, with a separate group key so the cached values stay
        // apart.
        composer.startReplaceGroup(491444900)
        val syncInvalid = composer.changed(onNav)
        var onSyncStatus: Any? = composer.rememberedValue()
        if (syncInvalid || onSyncStatus === Composer.Empty) {
            onSyncStatus = { onNav("syncstatus") }
            composer.updateRememberedValue(onSyncStatus)
        }
        composer.endReplaceGroup()
        UiComponents.showSettingRow(
            "Sync status",
            null,
            "What is waiting, last success, conflicts",
            syncIcon,
            null,
            onSyncStatus as () -> Unit,
            false,
            true,
            composer,
            12586374,
            82
        )

        val privacyIcon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_39$app_release`()
        composer.startReplaceGroup(491451265)
        val privacyInvalid = composer.changed(onNav)
        var onPrivacy: Any? = composer.rememberedValue()
        if (privacyInvalid || onPrivacy === Composer.Empty) {
            onPrivacy = { onNav("privacy") }
            composer.updateRememberedValue(onPrivacy)
        }
        composer.endReplaceGroup()
        UiComponents.showSettingRow(
            "Data and privacy",
            null,
            "Where each kind of data lives, and deleting it",
            privacyIcon,
            null,
            onPrivacy as () -> Unit,
            false,
            true,
            composer,
            12586374,
            82
        )
    }
}
