/*
 * MoreScreen lays out one lazy-list row per module, and each row is handed onGo to navigate.
 * DataScreen drives import, export, backup and wipe through document-picker launchers. A picked
 * CSV is read into raw and parsed by parse into preview, and the preview box and import button
 * appear once preview holds a Csv.Imported. Export and backup build their text in memory and pass
 * it to writeUri, whose returned message becomes a snack. Restore reports the workout count or a
 * failure, and the wipe flag gates a destructive confirm dialog.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Csv

/** The more tab: one row for each module, each sending its route to [onGo]. */
@Composable
fun MoreScreen(onGo: (String) -> Unit) {
    // Each row helper is called with onGo and yields a function, which is then applied to the item
    // scope so the row renders inside its lazy item.
    TabPage {
        item { MoreScreenItemPlans(onGo)(this) }
        item { MoreScreenItemNutrition(onGo)(this) }
        item { MoreScreenItemSupplements(onGo)(this) }
        item { MoreScreenItemHealthLog(onGo)(this) }
        item { MoreScreenItemImportExport(onGo)(this) }
        item { MoreScreenItemBarPath(onGo)(this) }
        item { MoreScreenItemProgressPhotos(onGo)(this) }
        item { MoreScreenItemAnalytics(onGo)(this) }
        item { MoreScreenAsk(onGo)(this) }
        item { MoreScreenSummary(onGo)(this) }
        item { MoreScreenSetup(onGo)(this) }
        item { MoreScreenSettings(onGo)(this) }
    }
}

/**
 * Import and export: a Strong, Hevy or FitNotes CSV (previewed before it is added), the workouts
 * as CSV, a JSON backup and its restore, and deleting all training data.
 */
@Composable
fun DataScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val snack = ComposeStyles.defaultStyle.current
    // raw keeps the last file's text so parse can run again without rereading the file. raw and
    // preview use plain remember, so only lbs survives a configuration change.
    val raw = remember { mutableStateOf("") }
    val lbs = rememberSaveable { mutableStateOf(false) }
    // preview is typed Any?, and only a Csv.Imported value shows anything, through the cast
    // further down.
    val preview = remember { mutableStateOf<Any?>(null) }
    val wipe = remember { mutableStateOf(false) }
    // A null uri means the picker closed with nothing chosen, so nothing is read.
    val openCsv = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) importCsvFromUri(ctx, uri, raw, lbs, preview)
    }
    val saveCsv = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/csv")) { uri ->
        if (uri != null) writeUri(ctx, uri, Csv.export(Repo.history) { Repo.name(it) })?.let { snack.addActionWithHint(it, null, null) }
    }
    val saveJson = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) writeUri(ctx, uri, backupJson())?.let { snack.addActionWithHint(it, null, null) }
    }
    val openJson = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        // Reading and restoring both run inside runCatching, so a missing stream or a bad file is
        // logged and replaced by one fixed message.
        val msg = runCatching { restoreBackup(readUri(ctx, uri)) }
            .fold({ "Restored $it workouts" }, { CrashLog.error("restore", it); "That file is not a backup" })
        snack.addActionWithHint(msg, null, null)
    }
    Page(title = "Import and export", onBack = onBack) {
        item { Hint("Import a Strong, Hevy or FitNotes CSV export") }
        item { DataScreenOpenCsvItem(openCsv)(this) }
        (preview.value as? Csv.Imported)?.let { pv ->
            item {
                UiComponents.ContentBox { DataScreenImportPreviewContent(pv, lbs, raw, preview)(this) }
            }
            if (pv.workouts.isNotEmpty()) item {
                UiComponents.ActionButton("Import ${pv.workouts.size} workouts", {
                    // The message uses the count Repo.addImported returns, and clearing preview
                    // removes this button and the preview box.
                    val n = Repo.addImported(pv.workouts)
                    preview.value = null
                    snack.addActionWithHint("Imported $n workouts", null, null)
                }, Modifier.fillMaxWidth())
            }
        }
        item { DataScreenSaveCsvItem(saveCsv)(this) }
        item { DataScreenBackupRestoreItem(saveJson, openJson)(this) }
        item { DataScreenWipeItem(wipe)(this) }
    }
    // Drawn after the page so it sits above it; confirming wipes first and then closes the dialog.
    if (wipe.value) {
        ConfirmDialog(
            title = "Delete all training data?",
            onDismiss = { wipe.value = false },
            confirmLabel = "Delete",
            onConfirm = { Repo.wipeAll(); wipe.value = false },
            message = "Workouts, templates, programs, measurements and food log are removed from this phone.",
            destructive = true,
        )
    }
}

/** Reads the picked CSV and parses it into the preview. */
private fun importCsvFromUri(ctx: Context, uri: Uri, raw: MutableState<String>, lbs: MutableState<Boolean>, preview: MutableState<Any?>) {
    // A failed read is logged and becomes empty text, which still goes through parse, so the
    // previous file's preview is replaced rather than kept.
    raw.value = runCatching { readUri(ctx, uri) }.onFailure { CrashLog.error("import csv", it) }.getOrDefault("")
    parse(raw, lbs, preview)
}

/** Parses the raw CSV with the pounds setting into the preview; names resolve to known exercises. */
internal fun parse(raw: MutableState<String>, lbs: MutableState<Boolean>, preview: MutableState<Any?>) {
    // Exercise names that Repo.findByName cannot match reach Csv.import as null ids.
    preview.value = Csv.import(raw.value, lbs.value) { Repo.findByName(it)?.id }
}

/**
 * The !! throws when the resolver gives no stream, and both callers here wrap this in runCatching;
 * the bytes decode as UTF-8.
 */
private fun readUri(ctx: Context, uri: Uri): String =
    ctx.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }

/** Writes [text] to [uri]; returns the message to show. */
internal fun writeUri(ctx: Context, uri: Uri, text: String): String? =
    runCatching { ctx.contentResolver.openOutputStream(uri)!!.use { it.write(text.encodeToByteArray()) } }
        .fold({ "Saved" }, { CrashLog.error("save file", it); "Could not save the file" })
