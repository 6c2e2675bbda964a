/*
 * Shows the export and backup screen: it builds export or backup files off the main thread, hands
 * them to a document picker or the share sheet, and reads a chosen file for a restore. The user's
 * choices (scopes, dates, format, preset) are saveable state, while busy, error, last and showing
 * live only as long as the composition. An export or backup goes through build, which stores the
 * result in last and moves to the RESULT stage; Save puts that file in showing before opening the
 * picker, whose callback takes it out again. A restore goes from openFile to ExportImport.parse,
 * into pendingImport, then to a dialog built from ImportPreviewContent, and finally to
 * ExportImport.restore.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import app.ui.UiComponents.ContentBox
import androidx.compose.ui.platform.LocalContext
import app.ui.ComposeStyles.defaultStyle as LocalCalmNotifier
import app.ui.ConfirmDialog
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.export.CsvFormat
import `fun`.harshit.keelgym.export.DateWindow
import `fun`.harshit.keelgym.export.ExportImport
import `fun`.harshit.keelgym.export.ExportRequest
import `fun`.harshit.keelgym.export.ExportScope
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.ui.Page
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate

/** The export page's two steps: choosing what goes into the file, then the built file. */
internal enum class Stage { CHOOSE, RESULT }

/** The date presets of the choose step; "custom" takes the From and To fields. */
private val ranges = listOf(
    "all" to "All time", "30" to "Last 30 days", "90" to "Last 90 days", "365" to "Last 12 months", "custom" to "Custom dates",
)

/**
 * "Export and backup": counts of what is stored, the scopes to export, an optional date window,
 * the file format, Save (document picker) or Share, a full backup and a restore from a file.
 * A date preset fills the window; CSV comes in Strong's or Hevy's layout; a built file shows its
 * summary and warnings before it is saved or shared, and a restore shows the file's preview.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
@OptIn(ExperimentalLayoutApi::class)
fun ExportDataScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val notify = LocalCalmNotifier.current
    val newScope = rememberCoroutineScope()
    BackHandler { onBack() }
    val rev = ModelRepo.rev
    // Keyed on ModelRepo.rev, so the counts are read again only when the stored data's revision
    // changes.
    val counts = remember(rev) { SpecExportHost.counts() }

    // Every standard scope starts out selected.
    var scopes by rememberSaveable { mutableStateOf(ExportScope.standard.joinToString(",") { it.key }) }
    var fromText by rememberSaveable { mutableStateOf("") }
    var toText by rememberSaveable { mutableStateOf("") }
    var fmt by rememberSaveable { mutableStateOf("json") }
    var unfinished by rememberSaveable { mutableStateOf(false) }
    var range = rememberSaveable { mutableStateOf("all") }
    // Plain remember, so after the activity is recreated the screen opens on CHOOSE again.
    var stage = remember { mutableStateOf(Stage.CHOOSE) }

    // The private-data opt-in is not saveable and resets on recreation, while unlockedHere below
    // survives it.
    var withSensitive by remember { mutableStateOf(false) }
    var confirmSensitive by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var last by remember { mutableStateOf<Built?>(null) }
    var showing by remember { mutableStateOf<Built?>(null) }
    // Saveable so that the dispose effect still knows to lock the vault after a recreation.
    val unlockedHere = rememberSaveable { mutableStateOf(false) }

    // Whatever this screen unlocked for a private export is locked again when it leaves.
    DisposableEffect(Unit) {
        onDispose {
            if (unlockedHere.value) HealthVault.lock()
        }
    }

    // The selected scopes are kept as a comma-separated list of keys so they survive recreation.
    val chosen = remember(scopes) {
        // Any key that byKey maps to null is dropped, so the set holds only recognised scopes.
        scopes.split(',').mapNotNull { ExportScope.byKey(it) }.toSet()
    }

    fun toggle(scope: ExportScope) {
        // The string is rebuilt from the updated set, so the order of keys follows the set's
        // iteration order.
        scopes = (if (scope in chosen) chosen - scope else chosen + scope).joinToString(",") { it.key }
    }

    // The three lambdas post a message through the notifier, record that this screen unlocked the
    // vault so onDispose locks it, and turn on withSensitive only when the result is ok.
    val requestSensitive = rememberSensitiveConfirm(
        { notify.addActionWithHint(it, null, null) },
        { unlockedHere.value = true },
        { ok -> if (ok) withSensitive = true },
    )

    val saveJson = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/json"),
    ) { uri ->
        val built = showing
        // showing is taken and cleared before the uri is checked, so a cancelled picker (null uri)
        // also drops the pending file.
        showing = null
        if (uri != null && built != null) {
            newScope.launch {
                val ok = withContext(Dispatchers.IO) {
                    writeJsonFile(ctx, uri, built)
                }
                // The write's Boolean result decides which message the user sees.
                notify.addActionWithHint(if (ok) "Saved to the file you chose" else "Could not save the file", null, null)
            }
        }
    }
    val saveCsv = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/csv"),
    ) { uri ->
        val built = showing
        showing = null
        if (uri != null && built != null) {
            newScope.launch {
                val ok = withContext(Dispatchers.IO) {
                    writeCsvFile(ctx, uri, built)
                }
                notify.addActionWithHint(if (ok) "Saved to the file you chose" else "Could not save the file", null, null)
            }
        }
    }

    // On a parse failure the exception's message goes into error and null tells the caller to
    // stop.
    fun windowOrError(): DateWindow? =
        DateWindow.parse(fromText, toText).getOrElse {
            error = it.message
            null
        }

    // Blank or all-space date fields become null, leaving that end of the request open.
    fun requestFor(picked: Set<ExportScope>, kind: String): ExportRequest {
        val from = fromText.trim().ifEmpty { null }
        val to = toText.trim().ifEmpty { null }
        return ExportRequest(picked, from, to, withSensitive, purpose = kind)
    }

    // A preset fills the date fields with a window that ends today; "all" leaves both open.
    fun pickRange(key: String) {
        range.value = key
        // For "all" this is null, so both fields are cleared; for "custom" the fields are left as
        // typed.
        val days = key.toLongOrNull()
        if (key != "custom") {
            // minusDays(days - 1) counts today in the window: "30" gives a From date 29 days
            // before today and a To date of today, 30 days in all.
            fromText = days?.let { LocalDate.now().minusDays(it - 1).toString() } ?: ""
            toText = if (days != null) LocalDate.now().toString() else ""
        }
        error = null
    }

    // Share passes the text straight to the share sheet. Save must set showing before launching,
    // because the picker's callback reads the file from there, and the mime type picks which
    // launcher's contract is used.
    fun saveOrShare(built: Built, share: Boolean) {
        if (share) {
            if (!SpecExportHost.share(ctx, built.name, built.text, built.mime)) {
                notify.addActionWithHint("Could not open the share sheet", null, null)
            }
        } else {
            showing = built
            if (built.mime == "text/csv") saveCsv.launch(built.name) else saveJson.launch(built.name)
        }
    }

    // busy is raised before the coroutine starts and lowered once it finishes. runCatching turns
    // any exception from SpecExportHost.build into the fixed error message, and onDone runs only
    // on success. On failure last keeps the previous file, but the set error hides it through
    // result.
    fun build(req: ExportRequest, window: DateWindow, fmt: String, kind: String, onDone: (Built) -> Unit) {
        busy = true
        error = null
        newScope.launch {
            val out = withContext(Dispatchers.IO) {
                // unfinished is read when the coroutine runs, not when build was called.
                runCatching { SpecExportHost.build(req, window, fmt, kind, unfinished) }
            }
            busy = false
            out.onSuccess {
                last = it
                onDone(it)
            }.onFailure { error = "The file could not be built. Nothing was changed." }
        }
    }

    fun runExport() {
        val window = windowOrError() ?: return
        // CSV carries workouts only; JSON carries every chosen scope.
        val picked = if (fmt == "json") chosen else setOf(ExportScope.WORKOUTS)
        if (picked.isEmpty()) {
            error = "Pick at least one thing to export."
            return
        }
        build(requestFor(picked, "export"), window, fmt, "export") { stage.value = Stage.RESULT }
    }

    fun runBackup() {
        // A backup takes every scope, the private ones only when they were opted in.
        val backupScopes = ExportScope.entries.toSet() -
            (if (withSensitive) emptySet<ExportScope>() else ExportScope.sensitiveScopes)
        build(
            ExportRequest(backupScopes, null, null, withSensitive, purpose = "backup"),
            DateWindow.NONE,
            "json",
            "backup",
        ) { stage.value = Stage.RESULT }
    }

    // Restore state: the parsed file waiting for confirmation, the conflict policy and whether
    // private records are restored; the last two are reset for each new file.
    var pendingImport by remember { mutableStateOf<ExportImport.Parsed?>(null) }
    val policy = remember { mutableStateOf(ExportImport.ConflictPolicy.KEEP_LOCAL) }
    val importSensitive = remember { mutableStateOf(false) }
    var restoreNote by remember { mutableStateOf<String?>(null) }

    val openFile = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri != null) {
            newScope.launch {
                busy = true
                val text = withContext(Dispatchers.IO) {
                    runCatching {
                        // A failed open or read leaves text null, which reaches parse as an empty
                        // string, so its Parsed result, not an exception, decides which dialog
                        // appears.
                        ctx.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
                    }.getOrNull()
                }
                busy = false
                importSensitive.value = false
                policy.value = ExportImport.ConflictPolicy.KEEP_LOCAL
                pendingImport = ExportImport.parse(text ?: "")
            }
        }
    }

    // While error is set the last built file is not offered, so a failed build never leaves an
    // older file to save or share.
    val result = last.takeIf { error == null }
    when (stage.value) {
        Stage.RESULT -> Page("Export and backup", onBack = { stage.value = Stage.CHOOSE }) {
            // Save and Share wait for the build; a failed build shows its error and Back.
            item {
                Column {
                    // Shows the error if there is one, otherwise the progress text while no file
                    // is ready or a build is running.
                    if (result == null || busy) Text(error ?: "Making the file...")
                    else {
                        Text(result.name)
                        Text(result.summary)
                        result.warnings.forEach { Text(it, color = MaterialTheme.colorScheme.error) }
                    }
                }
            }
            // Shown whenever the private option is on.
            if (withSensitive) item { ContentBox(content = ComposableSingletonsExportScreen.sensitiveDataWarning) }
            item {
                Row {
                    // Save and Share act only on a built file and are disabled while busy.
                    Button(onClick = { result?.let { saveOrShare(it, false) } }, enabled = result != null && !busy) { Text("Save") }
                    Button(onClick = { result?.let { saveOrShare(it, true) } }, enabled = result != null && !busy) { Text("Share") }
                    Button(onClick = { stage.value = Stage.CHOOSE }) { Text("Back") }
                }
            }
        }
        Stage.CHOOSE -> Page("Export and backup", onBack = onBack) {
            item(content = ComposableSingletonsExportScreen.onDeviceHint)
            item {
                Text("Nothing leaves this device until you save or share a file.")
            }
            item {
                Column {
                    counts.forEach { (what, n) -> Text("$what: $n") }
                    ExportScope.standard.forEach { scope ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Disabled for the CSV formats, which export workouts only; the ticked
                            // set is kept for when JSON is chosen again.
                            Checkbox(
                                checked = scope in chosen,
                                onCheckedChange = { toggle(scope) },
                                enabled = fmt == "json",
                            )
                            Text(scope.key)
                        }
                    }
                }
            }
            item {
                Column {
                    ranges.forEach { (key, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = range.value == key, onClick = { pickRange(key) })
                            Text(label)
                        }
                    }
                }
            }
            item {
                Column {
                    OutlinedTextField(
                        value = fromText,
                        onValueChange = {
                            fromText = it
                            range.value = "custom"
                            error = null
                        },
                        label = { Text("From") },
                    )
                    OutlinedTextField(
                        value = toText,
                        onValueChange = {
                            toText = it
                            range.value = "custom"
                            error = null
                        },
                        label = { Text("To") },
                    )
                }
            }
            item {
                Column {
                    // Each format keeps its label beside it; those that don't fit go to the next line.
                    FlowRow {
                        // The key is what reaches SpecExportHost.build as fmt: "csv" stands for
                        // the Strong layout and "hevy" for the Hevy layout.
                        for ((key, label) in listOf("json" to "JSON", "csv" to "CSV (${CsvFormat.STRONG.label})", "hevy" to "CSV (${CsvFormat.HEVY.label})")) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(selected = fmt == key, onClick = {
                                    fmt = key
                                    error = null
                                })
                                Text(label)
                            }
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = unfinished, onCheckedChange = { unfinished = it })
                        Text("Include unfinished workouts")
                    }
                }
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(
                        checked = withSensitive,
                        onCheckedChange = { on -> if (on) confirmSensitive = true else withSensitive = false },
                        enabled = fmt == "json",
                    )
                    Text("Include private data")
                }
            }
            item {
                Column {
                    error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    Button(onClick = { runExport() }, enabled = !busy) { Text("Make the file") }
                }
            }
            // The name of the last built file stays listed after returning from the result step.
            val built = last
            if (built != null) {
                item { Text(built.name) }
            }
            item {
                Row {
                    Button(onClick = { runBackup() }, enabled = !busy) { Text("Back up") }
                    Button(
                        onClick = { openFile.launch(arrayOf("application/json", "text/csv")) },
                        enabled = !busy,
                    ) { Text("Restore") }
                }
            }
            // Not remembered, so the safety copies are listed afresh on each recomposition.
            val copies = SpecExportHost.safetyCopies()
            if (copies.isNotEmpty()) {
                item {
                    Column { copies.forEach { Text(it.name) } }
                }
            }
            val note = restoreNote
            if (note != null) {
                item { Text(note) }
            }
        }
    }

    if (confirmSensitive) {
        // Confirming closes the dialog before requestSensitive runs, so the dialog is gone when
        // the next prompt appears.
        ConfirmDialog(
            title = "Include private data?",
            onDismiss = { confirmSensitive = false },
            confirmLabel = "Continue",
            onConfirm = {
                confirmSensitive = false
                requestSensitive()
            },
            message = "The file will contain wellbeing, substances, what you took and, if unlocked, " +
                "your health log. It is not encrypted. You will be asked for your fingerprint or " +
                "screen lock.",
        )
    }

    val parsed = pendingImport
    if (parsed != null) {
        // The local store is compared against the file to produce the preview.
        val core = ModelRepo.store.core
        if (!parsed.ok) {
            ConfirmDialog(
                title = "Cannot restore this file",
                onDismiss = { pendingImport = null },
                confirmLabel = "OK",
                onConfirm = { pendingImport = null },
                dismissLabel = null,
                message = parsed.fatal,
            )
        } else {
            // Keyed on parsed and rev, so the counts update if the stored data changes while the
            // dialog is open.
            val preview = remember(parsed, rev) { ExportImport.preview(parsed, core) }
            // Nothing new or different means there is nothing to restore.
            val changes = parsed.food.size + (preview.newCount + preview.differs)
            ConfirmDialog(
                title = "Restore from this file?",
                onDismiss = { pendingImport = null },
                confirmLabel = if (changes == 0) "OK" else "Restore",
                onConfirm = {
                    pendingImport = null
                    if (parsed.food.size + (preview.newCount + preview.differs) > 0) {
                        busy = true
                        newScope.launch {
                            val result = withContext(Dispatchers.IO) {
                                // policy and importSensitive are read when the coroutine runs,
                                // holding whatever the dialog's controls last set.
                                ExportImport.restore(parsed, policy.value, importSensitive.value)
                            }
                            busy = false
                            // The returned text is kept on the page as restoreNote and also posted
                            // as a notification.
                            restoreNote = result
                            notify.addActionWithHint(result, null, null)
                        }
                    }
                },
                dismissLabel = if (changes == 0) null else "Cancel",
            ) {
                Column {
                    ImportPreviewContent(
                        parsed = parsed,
                        preview = preview,
                        policy = policy,
                        importSensitive = importSensitive,
                    )
                }
            }
        }
    }
}
