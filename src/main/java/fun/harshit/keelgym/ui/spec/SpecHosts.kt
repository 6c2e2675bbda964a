/*
 * Builds a card that reports the data-model migration held by ModelRepo and lets the user roll it
 * back or run it again, plus two small navigators that swap screens by a string key kept in
 * rememberSaveable. The card maps the migration phase to a label on each composition. Roll back
 * goes through a confirm dialog held in local state, while migrate again calls the repository
 * directly. SpecDataHost remembers one previous section so that a screen opened from the privacy
 * screen can return to it. SpecSetupHost uses an empty key for its root setup screen and any other
 * key for a sub-screen.
 */
package `fun`.harshit.keelgym.ui.spec

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.ui.ConfirmDialog
import app.ui.UiComponents.ActionButton
import app.ui.ButtonVariant
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.themeTokens as appTheme
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.TrashRepo
import `fun`.harshit.keelgym.model.MigrationPhase
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.spec.export.DataPrivacyScreen
import `fun`.harshit.keelgym.ui.spec.export.ExportDataScreen
import `fun`.harshit.keelgym.ui.spec.export.SyncStatusScreen
import `fun`.harshit.keelgym.ui.spec.setup.BaselinesScreen
import `fun`.harshit.keelgym.ui.spec.setup.EquipmentScreen
import `fun`.harshit.keelgym.ui.spec.setup.ProgramVersionsScreen
import `fun`.harshit.keelgym.ui.spec.setup.SpecSetupScreen
import java.text.DateFormat
import java.util.Date

/** Card with the state of the data-model migration, its roll back / migrate again actions and a
 *  row that opens the recently deleted workouts.
 */
@Composable
fun DataModelCard(onOpenTrash: () -> Unit = {}) {
    // Every label, count and button state below reads from this one value.
    val migration = ModelRepo.migration
    // Controls only whether the confirm dialog shows; it uses plain remember, so it is not kept
    // across a configuration change.
    var ask by remember { mutableStateOf(false) }
    val phase = when (migration.phase) {
        // NOT_STARTED splits in two: while ModelRepo.ready is false the label reads Starting, and
        // once it is true it reads Not started.
        MigrationPhase.NOT_STARTED -> if (ModelRepo.ready) "Not started" else "Starting"
        MigrationPhase.RUNNING -> "Running"
        MigrationPhase.DONE -> "Done"
        MigrationPhase.ROLLED_BACK -> "Rolled back"
        MigrationPhase.FAILED -> "Failed"
    }
    ContentBox {
        Text("Migration: $phase", style = appTheme().typography.cardTitle)
        // Empty when nothing was skipped, so 10 of 12 copied with 2 skipped reads "10 of 12
        // finished workouts copied into the new model, 2 skipped".
        val skipped =
            if (migration.workoutsSkipped > 0) ", ${migration.workoutsSkipped} skipped" else ""
        // finishedAt is passed to Date as epoch milliseconds; when it is null, orEmpty drops the
        // date part entirely.
        Hint(
            text = "${migration.workoutsConverted} of ${migration.workoutsSeen} finished " +
                "workouts copied into the new model$skipped" +
                (migration.finishedAt?.let {
                    " · " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(Date(it))
                }.orEmpty()) +
                (if (migration.legacyBackedUp) " · old data backed up" else ""),
            modifier = Modifier.padding(top = SpacingTokens.spacingMd()),
        )
        // The error line is drawn only when migration.error is non-null.
        migration.error?.let {
            Text(
                it,
                modifier = Modifier.padding(top = SpacingTokens.spacingMd()),
                color = appTheme().error,
                style = appTheme().typography.caption,
            )
        }
        Hint(
            text = "Your original workouts stay exactly as they are; the old screens " +
                "never depend on this copy. Rolling back removes only the copies; sets " +
                "you logged with the new logger stay.",
            modifier = Modifier.padding(top = SpacingTokens.spacingMd()),
        )
        Row(
            modifier = Modifier.padding(top = SpacingTokens.spacingLg()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm()),
        ) {
            // Disabled until the repository is ready, while a run is in progress, and once already
            // rolled back. The click only opens the dialog, so the rollback itself waits for
            // confirmation.
            ActionButton(
                text = "Roll back migration",
                onClick = { ask = true },
                modifier = Modifier.weight(1f),
                enabled = ModelRepo.ready && migration.phase != MigrationPhase.ROLLED_BACK &&
                    migration.phase != MigrationPhase.RUNNING,
                variant = ButtonVariant.Tonal,
            )
            // Unlike roll back, this acts at once with no dialog. It stays enabled after a
            // rollback, a failure or a finished run; only a running migration or an unready
            // repository disables it.
            ActionButton(
                text = "Migrate again",
                onClick = { ModelRepo.migrateAgain() },
                modifier = Modifier.weight(1f),
                enabled = ModelRepo.ready && migration.phase != MigrationPhase.RUNNING,
                variant = ButtonVariant.Tonal,
            )
        }
        // Zero gives the 30-day hint and 1 uses the singular, so 3 reads "3 workouts, restore any
        // of them".
        val trashCount = TrashRepo.count()
        showSettingRow(
            label = "Recently deleted",
            modifier = Modifier.padding(top = SpacingTokens.spacingSm()),
            subtitle =
                if (trashCount == 0) "Workouts you delete stay here for 30 days"
                else "$trashCount ${if (trashCount == 1) "workout" else "workouts"}, " +
                    "restore any of them",
            leading = { Icon(Icons.Outlined.Delete, contentDescription = null) },
            onClick = onOpenTrash,
            trailing = { showIndicator(AppIcons.chevronRight, null) },
        )
    }
    // Drawn outside ContentBox. Dismissing only clears the flag, while confirming clears it before
    // calling rollbackMigration.
    if (ask) {
        ConfirmDialog(
            title = "Roll back the migration?",
            onDismiss = { ask = false },
            confirmLabel = "Roll back",
            onConfirm = {
                ask = false
                ModelRepo.rollbackMigration()
            },
            destructive = true,
            message = "The copies of your old workouts in the new model are removed. " +
                "Your original workouts are not touched. You can migrate again at any time.",
        )
    }
}

/** Hosts the data screens, opening at [phase]. Back returns to the section that opened the
 *  current one, otherwise it calls [onBack].
 */
@Composable
fun SpecDataHost(phase: String, onBack: () -> Unit) {
    // phase only seeds the saved state, so a later change to phase does not move the screen.
    // Unknown keys, including "export", fall through to ExportDataScreen.
    var section by rememberSaveable { mutableStateOf(phase) }
    // Holds one level of history; empty means back leaves the host.
    var returnTo by rememberSaveable { mutableStateOf("") }
    // Records the current section before switching, so going from privacy to export sets returnTo
    // to "privacy".
    fun go(next: String) {
        returnTo = section
        section = next
    }
    // Returns to returnTo once and clears it, so back from export shows privacy, and a second back
    // calls onBack. The inequality check means a returnTo equal to the current section is treated
    // as no history.
    val back: () -> Unit = {
        if (returnTo.length > 0 && returnTo != section) {
            section = returnTo
            returnTo = ""
        } else {
            onBack()
        }
    }
    // Routes the system back press through the same logic as the screens' own back buttons.
    BackHandler { back() }
    when (section) {
        "syncstatus" -> SyncStatusScreen(onBack = back)

        "privacy" -> DataPrivacyScreen(
            onBack = back,
            onExportCsv = { go("export") },
            onOpenSyncStatus = { go("syncstatus") },
        )

        else -> ExportDataScreen(onBack = back)
    }
}

/** Hosts the setup screen and its equipment, baselines and program sub-screens; back from a
 *  sub-screen returns to the setup screen.
 */
@Composable
fun SpecSetupHost(onBack: () -> Unit, onNext: (String, Int) -> Unit) {
    // An empty key means the root SpecSetupScreen, so a non-zero length stands for being on a
    // sub-screen.
    var section by rememberSaveable { mutableStateOf("") }
    // Enabled only on a sub-screen. On the root screen the system back press is not handled here,
    // while the screen's own back button calls onBack.
    BackHandler(enabled = section.length > 0) { section = "" }
    when (section) {
        "equipment" -> EquipmentScreen(onBack = { section = "" })
        "baselines" -> BaselinesScreen(onBack = { section = "" })
        "programs" -> ProgramVersionsScreen(onNext = onNext, onBack = { section = "" })
        else -> SpecSetupScreen(
            onBack = onBack,
            onOpenEquipment = { section = "equipment" },
            onOpenBaselines = { section = "baselines" },
            onOpenPrograms = { section = "programs" },
        )
    }
}
