/*
 * Builds the data and privacy page. It shows one row per DataPrivacy item, describing where that
 * data lives under the current sync snapshot, then links to sync status and to export, then two
 * policy sections. The delete section lets the user pick scopes as chips. Deletion takes two
 * steps: reviewing builds a DeletionPlan on the IO dispatcher, and a confirm dialog then lists
 * counts per entity and runs the deletion. The picked, plan and busy states are shared between the
 * list and the dialogs, and a plan whose total is zero gets an OK-only notice instead.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.drawChip
import app.ui.UiComponents.expandableSection
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow
import `fun`.harshit.keelgym.export.ConflictDetector
import `fun`.harshit.keelgym.export.DataPrivacy
import `fun`.harshit.keelgym.export.DeletionPlan
import `fun`.harshit.keelgym.export.ExportScope
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.ui.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Data and privacy": where each kind of data lives with the current sync settings, what an export
 * and a deletion do, and deleting by scope after reviewing the deletion plan.
 */
@Composable
fun DataPrivacyScreen(onBack: () -> Unit, onExportCsv: () -> Unit, onOpenSyncStatus: () -> Unit) {
    // Used only after a deletion finishes, to report how many records were deleted and which ones
    // failed.
    val snack = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    // Called directly rather than remembered, so the sync snapshot is read again on every
    // recomposition.
    val snap = SpecExportHost.syncSnapshot()
    // picked holds the chosen scopes. A non-null plan opens one of the dialogs below, and busy is
    // true while a plan or a deletion is running.
    var picked by remember { mutableStateOf(setOf<ExportScope>()) }
    var plan by remember { mutableStateOf<DeletionPlan?>(null) }
    var busy by remember { mutableStateOf(false) }

    Page("Data and privacy", onBack = onBack) {
        // Each row is keyed by the item's id, so ids must be unique across DataPrivacy.items.
        for (i in DataPrivacy.items) {
            item(key = i.id) {
                showSettingRow(
                    i.title,
                    subtitle = i.detail + "\n" + DataPrivacy.whereText(i, snap.enabled, snap.healthSyncOn),
                )
            }
        }
        item {
            showSettingRow(
                "Sync status",
                subtitle = if (snap.enabled) "On" else "Off",
                trailing = { showIndicator(AppIcons.chevronRight, null) },
                onClick = onOpenSyncStatus,
            )
        }
        item {
            showSettingRow(
                "Export and backup",
                trailing = { showIndicator(AppIcons.chevronRight, null) },
                onClick = onExportCsv,
            )
        }
        item(content = ComposableSingletonsDataPrivacyScreen.exportPolicySection)
        item {
            expandableSection("Delete data") {
                ChipRow {
                    // Each tap assigns a new set rather than changing the old one, so the state
                    // write triggers a recomposition of the chips and the button.
                    for (s in ExportScope.standard) {
                        drawChip(
                            scopeLabel(s),
                            s in picked,
                            { picked = if (s in picked) picked - s else picked + s },
                        )
                    }
                }
                // Enabled only when at least one scope is picked and no planning or deletion is in
                // flight, so requests cannot overlap.
                ActionButton(
                    "Review what would be deleted",
                    onClick = {
                        busy = true
                        scope.launch {
                            // The plan is computed on the IO dispatcher. The assignment and the
                            // busy reset then run back on the scope's own dispatcher, which opens
                            // the matching dialog.
                            plan = withContext(Dispatchers.IO) { SpecExportHost.planDeletion(picked) }
                            busy = false
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.Tonal,
                    enabled = picked.isNotEmpty() && !busy,
                )
            }
        }
        item(content = ComposableSingletonsDataPrivacyScreen.deletionPolicySection)
    }

    // A local copy is needed to smart-cast the delegated state. It also lets the delete lambda
    // keep this plan after plan is set to null.
    val p = plan
    // A plan with a zero total only needs an OK, so dismissLabel is null and both callbacks just
    // clear the plan.
    if (p != null && p.total == 0) {
        ConfirmDialog(
            title = "Nothing to delete",
            onDismiss = { plan = null },
            confirmLabel = "OK",
            onConfirm = { plan = null },
            dismissLabel = null,
            message = "Nothing is stored for what you picked.",
        )
    } else if (p != null) {
        // The message has one line per entity, e.g. "<entity label>: 12", in the map's iteration
        // order.
        ConfirmDialog(
            title = "Delete ${p.total} records?",
            onDismiss = { plan = null },
            confirmLabel = "Delete",
            onConfirm = {
                plan = null
                busy = true
                scope.launch {
                    // plan was cleared above to close the dialog, so the deletion uses the
                    // captured p. busy stays true until it returns.
                    val res = withContext(Dispatchers.IO) { SpecExportHost.delete(p) }
                    busy = false
                    // The chips are cleared after every deletion, even when some records failed.
                    picked = emptySet()
                    // The snack message always gives the deleted count and appends the failed
                    // entries only when there are any.
                    snack.addActionWithHint(
                        if (res.failed.isEmpty()) "Deleted ${res.deleted} records"
                        else "Deleted ${res.deleted} records. Some could not be deleted: ${res.failed.joinToString()}",
                        null, null,
                    )
                }
            },
            message = p.countsByEntity.entries.joinToString("\n") { (entity, n) -> "${ConflictDetector.entityLabel(entity)}: $n" },
            destructive = true,
        )
    }
}

/** The chip label of a scope: the title of the privacy row it selects. */
private fun scopeLabel(s: ExportScope): String =
    DataPrivacy.items.firstOrNull { it.scope == s }?.title ?: s.key
