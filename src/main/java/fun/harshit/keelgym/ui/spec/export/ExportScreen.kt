package `fun`.harshit.keelgym.ui.spec.export

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import design.snackbar
import `fun`.harshit.keelgym.export.CsvFormat
import `fun`.harshit.keelgym.export.DateWindow
import `fun`.harshit.keelgym.export.ExportImport
import `fun`.harshit.keelgym.export.ExportNames
import `fun`.harshit.keelgym.export.ExportPreview
import `fun`.harshit.keelgym.export.ExportRequest
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.health.HealthVault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun ExportDataScreen(
    onDone: () -> Unit,
) {
    // The content resolver comes from this context, so file reads use the screen's current
    // context.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snack = snackbar()

    // Saveable state survives rotation and recreation, so the export choices are kept.
    var picked = rememberSaveable { mutableStateOf(setOf<String>()) }
    // Stage and outcome use plain remember, so a recreated screen starts at CHOOSE again. This
    // avoids showing RESULT without a built outcome.
    var stage = remember { mutableStateOf(Stage.CHOOSE) }

    var group = rememberSaveable { mutableStateOf("single") }
    var onlyApproved = rememberSaveable { mutableStateOf(true) }
    var unfinished = rememberSaveable { mutableStateOf(false) }
    var includeBodyweight = rememberSaveable { mutableStateOf(false) }

    var keepSensitive = rememberSaveable { mutableStateOf(false) }
    // Saveable, so the lock on dispose still happens after a recreation. It should be set only
    // when this screen unlocked the vault itself.
    val unlockedHere = rememberSaveable { mutableStateOf(false) }

    var range = rememberSaveable { mutableStateOf("all") }

    var busy = remember { mutableStateOf(false) }
    val outcome = remember { mutableStateOf<Result<Built>?>(null) }
    var formatChoice = rememberSaveable { mutableStateOf("json") }

    val parsed = remember { mutableStateOf<ExportImport.Parsed?>(null) }
    val policy = remember { mutableStateOf(ExportImport.ConflictPolicy.KEEP_LOCAL) }
    val importSensitive = remember { mutableStateOf(false) }
    val done = remember { mutableStateOf<String?>(null) }

    // Locks the vault when the screen leaves composition, but only if this screen unlocked it. An
    // unlock made elsewhere stays open.
    DisposableEffect(Unit) {
        onDispose {
            if (unlockedHere.value) HealthVault.lock()
        }
    }

    // Reads the picked file off the main thread and resets the import choices for it.
    val openFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            scope.launch {
                busy.value = true
                // A null stream or a failed read becomes empty text. The parser then reports the
                // problem, and nothing throws into the coroutine.
                val p = withContext(Dispatchers.IO) {
                    val text = runCatching {
                        context.contentResolver.openInputStream(uri)?.use { String(it.readBytes(), Charsets.UTF_8) }
                    }.getOrNull()
                    ExportImport.parse(text ?: "")
                }
                busy.value = false
                // The choices are reset for every newly picked file, so a private-record or
                // conflict choice made for an earlier file is not carried over.
                importSensitive.value = false
                policy.value = ExportImport.ConflictPolicy.KEEP_LOCAL
                parsed.value = p
            }
        }
    }

    // The caller sets busy before calling this. This function clears busy on both success and
    // failure, because out is a Result.
    fun build(fmt: String, req: ExportRequest, window: DateWindow, kind: String) {
        scope.launch {
            val out = withContext(Dispatchers.IO) {
                // Any exception becomes a failed Result, which ResultContent shows instead of
                // crashing.
                runCatching {
                    // One timestamp is used for the file name.
                    val now = System.currentTimeMillis()
                    if (fmt == "json") {
                        val result = SpecExportHost.buildJson(req, window)
                        Built(
                            ExportNames.file(kind, "json", now),
                            result.text,
                            "application/json",
                            ExportPreview.summary(result.counts),
                            result.warnings,
                        )
                    } else {
                        // Any format other than json or hevy falls back to Strong CSV.
                        val (text, sets) = SpecExportHost.buildCsv(
                            req,
                            window,
                            if (fmt == "hevy") CsvFormat.HEVY else CsvFormat.STRONG,
                            unfinished.value,
                        )
                        Built(
                            ExportNames.file("workouts-$fmt", "csv", now),
                            text,
                            "text/csv",
                            "$sets set" + (if (sets == 1) "" else "s"),
                            emptyList(),
                        )
                    }
                }
            }
            busy.value = false
            outcome.value = out
        }
    }

    fun restore(pp: ExportImport.Parsed) {
        // Busy is set before launching, so the Restore button turns off at once and a double tap
        // cannot apply the import twice.
        busy.value = true
        scope.launch {
            val r = withContext(Dispatchers.IO) {
                // The policy and the private-record choice are read when the work runs, so the
                // latest selection is used.
                runCatching { SpecExportHost.applyImport(pp, policy.value, importSensitive.value) }
            }
            busy.value = false
            r.onSuccess { imported ->
                val result = imported.result
                // Example message: "3 added, 1 updated, 5 already here, 2 kept as they are on this
                // phone."
                val message = buildString {
                    append("${result.created} added, ${result.updated} updated, ${result.identical} already here")
                    if (result.keptLocal > 0) {
                        append(", ${result.keptLocal} kept as they are on this phone")
                    }
                    if (imported.foodAdded > 0) {
                        append(", ${imported.foodAdded} food entries")
                    }
                    if (result.skippedSensitive > 0) {
                        append(". ${result.skippedSensitive} private records were not restored")
                    }
                    if (result.failed.isNotEmpty()) {
                        append(". Some items could not be written: ${result.failed.joinToString()}")
                    }
                    append(".")
                }
                done.value = message
                snack.addAction("Restore finished", null, null)
            }
            r.onFailure {
                snack.addAction("The restore failed. Nothing was half-written.", null, null)
            }
        }
    }

    when (stage.value) {
        // onContinue clears the old outcome and switches to RESULT at once. The build keeps
        // running in the background.
        Stage.CHOOSE -> ChooseContent(
            picked = picked,
            keepSensitive = keepSensitive,
            unlockedHere = unlockedHere,
            range = range,
            group = group,
            onlyApproved = onlyApproved,
            includeOpen = unfinished,
            includeBodyweight = includeBodyweight,
            busy = busy.value,
            onImport = { openFile.launch(arrayOf("*/*")) },
            onContinue = { req, window, kind ->
                busy.value = true
                outcome.value = null
                build(formatChoice.value, req, window, kind)
                stage.value = Stage.RESULT
            },
        )

        Stage.RESULT -> ResultContent(
            keepSensitive = keepSensitive,
            snack = snack,
            outcome = outcome,
            onDone = onDone,
        )
    }

    // Once a file is parsed, the import preview shows under either stage. remember(pp) recomputes
    // the preview only for a new parse.
    val pp = parsed.value
    if (pp != null) {
        Column {
            ImportPreviewContent(
                parsed = pp,
                preview = remember(pp) { ExportImport.preview(pp) },
                policy = policy,
                importSensitive = importSensitive,
            )
        }
        Button(onClick = { restore(pp) }, enabled = !busy.value) {
            Text("Restore")
        }
        done.value?.let { Text(it) }
    }
}
