/*
 * Compose UI for a supplement list, with a camera barcode scanner, the list screen, an editor
 * sheet and an alarm dialog. SupplementsScreen replaces all of its UI with BarcodeScanner while
 * barcodeOpen is true. A detected code is first matched against Repo.supplements; otherwise it
 * goes to lookupBarcode along with the state holders that function fills. Editing state lives in
 * MutableState objects that are shared with SupplementRow and lookupBarcode. The editor keeps a
 * local copy until Save writes it through Repo.saveSupplement, and alarms can only be attached
 * once the supplement is stored.
 */
package `fun`.harshit.keelgym.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath
import `fun`.harshit.keelgym.logic.StackText
import `fun`.harshit.keelgym.logic.Supplement
import `fun`.harshit.keelgym.service.Alarms
import app.ui.ConfirmDialog
import app.ui.ComposeStyles
import app.ui.UiComponents.InfoCard
import app.ui.ThemedBottomSheet as Sheet
import app.ui.SpacingTokens
import app.ui.ThemeColors
import app.ui.UiComponents.ScreenHeader as TitleBar
import app.ui.themeTokens as appColors
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

// ── barcode scanner ────────────────────────────────────────────────────────
// the supplement barcode (EAN) → image analysis, decoded on the phone.

@Composable
fun BarcodeScanner(onClose: () -> Unit, onDetected: (String) -> Unit) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The permission is checked once, at first composition; after that, only the launcher result
    // below changes it.
    var granted by remember { mutableStateOf(ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) }
    var denied by remember { mutableStateOf(false) }
    // Setting denied alongside granted lets the card switch its heading to "permission is off"
    // after a refusal.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        granted = ok
        denied = !ok
    }
    // LaunchedEffect(Unit) runs once on entry, so the automatic prompt appears only once; any
    // retry goes through the card's button.
    LaunchedEffect(Unit) { if (!granted) permissionLauncher.launch(Manifest.permission.CAMERA) }

    Column(Modifier.fillMaxSize()) {
        TitleBar("Scan a barcode", onBack = onClose)
        if (!granted) {
            InfoCard("", if (denied) "Camera permission is off" else "Camera needed",
                primaryAction = "The camera is only used here, to read the barcode on the product. Nothing is recorded or uploaded; only the number is looked up.",
                secondarySubtitle = "Allow camera", onPrimaryClick = { permissionLauncher.launch(Manifest.permission.CAMERA) })
        } else {
            // A single-thread executor runs the analyzer, so frames are handled one at a time; it
            // is shut down in onDispose.
            val executor = remember { Executors.newSingleThreadExecutor() }
            val scanner = remember {
                // Limiting formats to retail product codes and Code 128 means other barcode types
                // are never reported.
                BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(
                    Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_CODE_128,
                ).build())
            }
            // set once the first code has been handed on, so later frames are skipped
            val done = remember { AtomicBoolean(false) }
            // One PreviewView serves three roles: it supplies the Preview surface, it is what
            // AndroidView's factory returns, and its post() moves the detection callback onto the
            // main thread.
            val previewView = remember { PreviewView(ctx) }
            DisposableEffect(Unit) {
                // The provider arrives asynchronously, so binding happens in the listener, which
                // runs on the main executor.
                val providerFuture = ProcessCameraProvider.getInstance(ctx)
                // The listener can fire after the composable has left; this flag stops it from
                // binding the camera to a screen that is gone.
                val disposed = AtomicBoolean(false)
                providerFuture.addListener({
                    if (disposed.get()) return@addListener
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
                    // KEEP_ONLY_LATEST drops frames that arrive while one is being decoded, so
                    // analysis never builds a backlog.
                    val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                    analysis.setAnalyzer(executor) { proxy ->
                        val media = proxy.image
                        // Every proxy must be closed or the analyzer receives no further frames;
                        // once a code has been delivered, frames are closed without decoding.
                        if (media == null || done.get()) { proxy.close(); return@setAnalyzer }
                        val input = InputImage.fromMediaImage(media, proxy.imageInfo.rotationDegrees)
                        // Decoding is asynchronous; the complete listener fires on both success
                        // and failure, so the image stays open until ML Kit is finished with it.
                        scanner.process(input)
                            .addOnSuccessListener { codes ->
                                val code = codes.firstNotNullOfOrNull { it.rawValue }
                                // compareAndSet ensures only one decode delivers a code, even when
                                // several in-flight decodes succeed.
                                if (code != null && done.compareAndSet(false, true)) {
                                    // onDetected changes Compose state, so it is posted to the
                                    // view's main thread rather than run on the analyzer thread.
                                    previewView.post { onDetected(code) }
                                }
                            }
                            .addOnCompleteListener { proxy.close() }
                    }
                    // unbindAll releases earlier use cases before binding; runCatching swallows
                    // binding failures, such as a missing back camera, which leaves the preview
                    // blank.
                    runCatching {
                        provider.unbindAll()
                        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                    }
                }, ContextCompat.getMainExecutor(ctx))
                // The flag is set first so a still-pending listener does nothing; then the
                // executor and scanner are closed and the camera is unbound.
                onDispose {
                    disposed.set(true)
                    executor.shutdown()
                    scanner.close()
                    providerFuture.get().unbindAll()
                }
            }
            // weight(1f) gives the preview all the height left above the hint.
            AndroidView(
                factory = { previewView },
                modifier = Modifier.weight(1f).fillMaxWidth().padding(SpacingTokens.spacingXs).background(appColors().surface, ThemeColors.surfaceColors),
            )
            Hint("Point the camera at the barcode (EAN / UPC). Reading happens on the phone.", Modifier.padding(SpacingTokens.spacingXs))
        }
    }
}

// ── screen ─────────────────────────────────────────────────────────────────

@Composable
fun SupplementsScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    val style = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    // Only this flag survives configuration changes; editing, lookup and pending-code state are
    // plain remember and are lost.
    var barcodeOpen by rememberSaveable { mutableStateOf(false) }
    // editing: the value currently being edited; null = nothing open.
    val editingState = remember { mutableStateOf<Supplement?>(null) }
    // The MutableState objects are kept as well as their delegates so they can be handed to
    // lookupBarcode and SupplementRow, which write to them directly.
    var editing by editingState
    val lookingState = remember { mutableStateOf(false) }
    var lookingUp by lookingState
    // code read but unknown → "product not found" popup instead of an
    // instant blank sheet.
    val pendingState = remember { mutableStateOf<String?>(null) }
    var pendingCode by pendingState
    val fromLookupState = remember { mutableStateOf(false) }
    var fromLookup by fromLookupState

    // While the scanner is open, Back closes it instead of leaving the screen.
    BackHandler(enabled = barcodeOpen) { barcodeOpen = false }
    if (barcodeOpen) {
        // lookingUp is set before the coroutine starts, so the progress bar is already showing
        // when the list reappears.
        BarcodeScanner(onClose = { barcodeOpen = false }, onDetected = { code ->
            barcodeOpen = false
            lookingUp = true
            scope.launch {
                val known = Repo.supplements.firstOrNull { supp -> supp.barcode == code }
                if (known != null) {
                    // A stored code opens the editor on the saved supplement with fromLookup
                    // false, so the "filled from database" hint is not shown.
                    lookingUp = false
                    fromLookup = false
                    editing = known
                } else {
                    // An unknown code is looked up in the product database: a hit fills the
                    // editor, a miss opens the "not found" dialog. Adding from there keeps the
                    // code on the new supplement.
                    lookupBarcode(code, lookingState, pendingState, fromLookupState, editingState)
                }
            }
        })
        // While scanning, the list, editor sheet and dialog are not composed at all.
        return
    }
    // Sorting is case-insensitive, so "creatine" comes before "Zinc".
    val list = Repo.supplements.sortedBy { supp -> supp.name.lowercase() }

    Page("Supplements", onBack = onBack, actions = {
        TextButton(onClick = { share(ctx, list) }, enabled = list.isNotEmpty()) { Text("Share") }
        TextButton(onClick = { barcodeOpen = true }) { Text("Scan") }
    }) {
        item { Spacer(Modifier.height(8.dp)) }
        if (lookingUp) {
            item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        }
        // The empty hint is hidden during a lookup so it does not flash under the progress bar.
        if (list.isEmpty() && !lookingUp) {
            item {
                Column {
                    Hint("No supplements yet. Scan a barcode to add one.", Modifier)
                    TextButton(onClick = { barcodeOpen = true }) { Text("Scan a barcode") }
                }
            }
        }
        // Keys by id so rows keep their identity when re-sorting moves them; SupplementRow returns
        // a function that is called with the item scope and index.
        items(list.size, key = { x -> list[x].id }) { x -> SupplementRow(list, fromLookupState, editingState)(this, x) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { barcodeOpen = true }) { Text("Scan barcode") }
                OutlinedButton(onClick = {
                    fromLookup = false
                    editing = Supplement(id = Repo.id(), name = "")
                }) { Text("Add by hand") }
            }
        }
        // Takes enabled supplement reminders (src "s"); a null from ReminderMath.next drops the
        // reminder, and only the five soonest remain.
        val upcoming = Repo.reminders.filter { reminder -> reminder.src == "s" && reminder.enabled }
            .mapNotNull { reminder -> ReminderMath.next(reminder, System.currentTimeMillis())?.let { reminder to it } }
            .sortedBy { it.second }
            .take(5)
        if (upcoming.isNotEmpty()) {
            item { Text("Coming up", style = MaterialTheme.typography.titleSmall) }
            items(upcoming.size) { x ->
                val (reminder, at) = upcoming[x]
                // "Same day" is decided by comparing both instants formatted as default-locale
                // date strings.
                val sameDay = DateFormat.getDateInstance().format(Date(at)) == DateFormat.getDateInstance().format(Date())
                // Alarms due today show only the time; later ones show the date and time.
                val fmt = if (sameDay) DateFormat.getTimeInstance(DateFormat.SHORT) else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                Text("${fmt.format(Date(at))}  ${reminder.label}")
            }
        }
        // The warning needs both conditions: exact alarms are not allowed, and at least one
        // enabled reminder of any source exists.
        if (!Alarms.canExact(ctx) && Repo.reminders.any { reminder -> reminder.enabled }) {
            item {
                InfoCard("", "Alarms may be late",
                    primaryAction = "Exact alarms are not allowed, so reminders can ring a few minutes late.",
                    secondarySubtitle = "Allow exact alarms", onPrimaryClick = {
                        ctx.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    })
            }
        }
        item { Spacer(Modifier.height(80.dp)) }
    }

    // editor sheet — straight from the list, no intermediate menu.
    editing?.let { editable ->
        SupplementEditor(supplement = editable, fromLookup = fromLookup, onDismiss = { editing = null })
    }
    // Choosing "Add by hand" here starts a blank supplement that keeps the scanned code.
    pendingCode?.let { code ->
        ConfirmDialog(
            title = "Product not found",
            onDismiss = { pendingCode = null },
            confirmLabel = "Add by hand",
            onConfirm = {
                pendingCode = null
                fromLookup = false
                editing = Supplement(id = Repo.id(), name = "", barcode = code)
            },
            message = "The database has no entry for $code. You can add it yourself; it is saved with this code.",
        )
    }
}

/**
 * Builds the share text from the given list plus all of Repo.reminders; runCatching ignores a
 * failure to start the chooser.
 */
internal fun share(ctx: Context, list: List<Supplement>) {
    val body = StackText.build("", list, Repo.reminders)
    runCatching {
        ctx.startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body).putExtra(Intent.EXTRA_SUBJECT, "Supplement stack"),
            "Share stack").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Editor for a supplement and its alarms. */
@Composable
private fun SupplementEditor(supplement: Supplement, fromLookup: Boolean, onDismiss: () -> Unit) {
    // Edits change only this local copy; Repo is untouched until Save.
    var s by remember { mutableStateOf(supplement) }
    var reminder by remember { mutableStateOf<Reminder?>(null) }
    // alarms can only be attached once the supplement is stored
    var exists by remember { mutableStateOf(Repo.supplements.any { it.id == supplement.id }) }
    // Recomputed on every composition from Repo, so a saved alarm shows up on the next
    // recomposition.
    val reminders = Repo.reminders.filter { r -> r.src == "s" && r.refId == s.id }
    val accent = appColors().accent
    Sheet(onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (fromLookup) Hint("Filled in from the product database. Please check the values.", Modifier)
            OutlinedTextField(s.name, { s = s.copy(name = it) }, Modifier.fillMaxWidth(), label = { Text("Name") })
            OutlinedTextField(s.amount, { s = s.copy(amount = it) }, Modifier.fillMaxWidth(), label = { Text("Amount") })
            OutlinedTextField(s.unit, { s = s.copy(unit = it) }, Modifier.fillMaxWidth(), label = { Text("Unit") })
            // Tapping a row opens ReminderEditor on that reminder; enabled alarms are drawn in the
            // accent colour.
            reminders.forEach { r ->
                Text(r.times.joinToString("  ") { ReminderMath.timeText(it) },
                    Modifier.fillMaxWidth().clickable { reminder = r }.padding(vertical = 8.dp),
                    color = if (r.enabled) accent else Color.Unspecified)
            }
            // A new alarm is tied to this supplement through src "s" and refId.
            TextButton(onClick = { reminder = Reminder(id = Repo.id(), src = "s", refId = s.id) }, enabled = exists) {
                Text("Add alarm")
            }
            Button(onClick = {
                Repo.saveSupplement(s)
                exists = true
            }, Modifier.fillMaxWidth()) { Text("Save") }
        }
    }
    reminder?.let { current ->
        ReminderEditor(reminder = current,
            title = "Alarm for ${s.name}", onDismiss = { reminder = null }, onSave = { saved ->
                Repo.saveReminder(saved.copy(label = s.name,
                    detail = listOf(s.amount, s.unit).filterNot { it.isBlank() }.joinToString(" ")))
                reminder = null
            })
    }
}

// ── reminders ──────────────────────────────────────────────────────────────

@Composable
fun ReminderEditor(reminder: Reminder, title: String, onDismiss: () -> Unit, onSave: (Reminder) -> Unit) {
    // Hour and minute start at 8:00 each time the dialog opens, whatever times already exist.
    var r by remember { mutableStateOf(reminder) }
    var hour by remember { mutableIntStateOf(8) }
    var minute by remember { mutableIntStateOf(0) }
    val days = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
    // With no times added, Save does not call onSave.
    ConfirmDialog(title = title, onDismiss = onDismiss, confirmLabel = "Save", onConfirm = {
        if (r.times.isNotEmpty()) {
            // interval reminders need a start day to count from
            onSave(r.copy(anchorDay = if (r.everyN > 1 && r.anchorDay == 0L) todayEpoch() else r.anchorDay, enabled = true))
        }
    }) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Non-numeric or out-of-range input is ignored and the field keeps its old value;
                // typing "24" leaves the hour unchanged.
                OutlinedTextField(hour.toString(), { v -> v.toIntOrNull()?.let { if (it in 0..23) hour = it } },
                    Modifier.width(72.dp), label = { Text("h") })
                OutlinedTextField(minute.toString(), { v -> v.toIntOrNull()?.let { if (it in 0..59) minute = it } },
                    Modifier.width(72.dp), label = { Text("min") })
                TextButton(onClick = {
                    val time = hour * 60 + minute
                    if (time !in r.times) r = r.copy(times = (r.times + time).sorted())
                }) { Text("Add time") }
            }
            Text(r.times.joinToString("  ") { ReminderMath.timeText(it) })
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Chip index 0..6 is bit i of days, with 0 = Mon and 6 = Sun.
                days.forEachIndexed { i, day ->
                    FilterChip(selected = (r.days and (1 shl i)) != 0,
                        onClick = { r = r.copy(days = r.days xor (1 shl i)) },
                        label = { Text(day) })
                }
            }
        }
    }
}
