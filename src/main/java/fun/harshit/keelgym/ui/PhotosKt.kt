/*
 * Runs the progress photo screen: a three-wide grid of saved photos, taking a new one with the
 * camera or picking one from the gallery, a save dialog, a detail sheet with delete, and a compare
 * view that can share a combined image. A Uri from either source lands in pickedPhoto, which opens
 * AddPhotoDialog, and saving hands it to savePickedPhoto in a coroutine. Long-presses fill a pair
 * of compare picks, and the Compare button swaps the whole page for CompareScreen. Every
 * thumbnail, detail and compare view loads its bitmap on the IO dispatcher through
 * Repo.loadPhotoBitmap, at a size that suits where it is shown.
 */
package `fun`.harshit.keelgym.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.ProgressPhoto
import app.ui.AppShapes
import app.ui.BorderWidths
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.ThemedBottomSheet as Viewer
import app.ui.pressable
import app.ui.themeTokens as tokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Pose keys and the labels shown for them. */
private val poses = listOf(
    "front" to "Front",
    "side" to "Side",
    "back" to "Back",
    "other" to "Other",
)

/**
 * Each dialog and sheet is driven by a nullable state: a non-null pickedPhoto shows the save
 * dialog and a non-null pendingPhoto shows the detail sheet. showAdd is only set by the Compare
 * button and only read to switch to CompareScreen.
 */
@Composable
fun PhotosScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Read here during composition so the value can still be handed to savePickedPhoto later,
    // inside the launched coroutine.
    val snack = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    var pickedPhoto by remember { mutableStateOf<Uri?>(null) }
    var pendingPhoto by remember { mutableStateOf<ProgressPhoto?>(null) }
    var showAdd by remember { mutableStateOf(false) }
    // The two photos picked for comparing.
    var compareA by remember { mutableStateOf<ProgressPhoto?>(null) }
    var compareB by remember { mutableStateOf<ProgressPhoto?>(null) }

    // Remembered so the camera helper gets a callback with a single identity that writes the same
    // pickedPhoto as the gallery path.
    val onPhotoPicked: (Uri) -> Unit = remember { { pickedPhoto = it } }
    val openCamera = rememberCameraCapture(onPhotoPicked)
    // GetContent gives null when the picker is cancelled, and that case leaves the state
    // untouched.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) pickedPhoto = uri
    }

    val photos = Repo.photos

    // The early return replaces the whole page, dialogs included. Back only clears showAdd, so
    // both picks stay highlighted in the grid afterwards.
    if (showAdd && compareA != null && compareB != null) {
        CompareScreen(compareA!!, compareB!!, onBack = { showAdd = false })
        return
    }

    Page("Progress photos", onBack = onBack) {
        item {
            Text("Photos stay private on this phone.", color = tokens().muted)
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                Button(onClick = openCamera) { Text("Take photo") }
                OutlinedButton(onClick = { pickImage.launch("image/*") }) { Text("Pick from gallery") }
            }
        }
        // With no photos the compare row is hidden too, since there is nothing to long-press.
        if (photos.isEmpty()) {
            item {
                Text("No photos yet", color = tokens().muted)
            }
        } else {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (compareA == null || compareB == null) "Long-press two photos to compare them"
                        else "Two photos picked",
                        Modifier.weight(1f),
                        color = tokens().muted,
                    )
                    TextButton(
                        onClick = { showAdd = true },
                        enabled = compareA != null && compareB != null,
                    ) { Text("Compare") }
                }
            }
            // Splits the list into rows of up to three. For example, seven photos give rows of 3,
            // 3 and 1, and each row is keyed by its first photo's id.
            val rows = photos.chunked(3)
            items(rows.size, key = { "pr" + rows[it].first().id }) { index ->
                Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                    rows[index].forEach { photo ->
                        Box(Modifier.weight(1f)) {
                            Thumb(
                                photo,
                                selected = photo == compareA || photo == compareB,
                                onClick = { pendingPhoto = photo },
                                onLongClick = {
                                    // A long-press picks photos for comparing.
                                    when {
                                        // A first long-press fills A, and a different photo then
                                        // fills B. With both picks set, a third long-press starts
                                        // a new pair with that photo as A. Long-pressing A again
                                        // while B is empty lands in the else branch and leaves A
                                        // as it was.
                                        compareA == null -> compareA = photo
                                        compareB == null && photo != compareA -> compareB = photo
                                        else -> {
                                            compareA = photo
                                            compareB = null
                                        }
                                    }
                                },
                            )
                        }
                    }
                    // Pads short rows with empty weighted slots, so a lone last thumbnail keeps
                    // one third of the width instead of stretching.
                    repeat(3 - rows[index].size) { Spacer(Modifier.weight(1f)) }
                }
            }
            item {
                Spacer(Modifier.height(SpacingTokens.spacingSm))
            }
        }
    }

    // The let captures uri before pickedPhoto is cleared, so the coroutine still has it after the
    // dialog closes.
    pickedPhoto?.let { uri ->
        AddPhotoDialog(
            uri = uri,
            onDismiss = { pickedPhoto = null },
            onSave = { pose, weight, caption ->
                pickedPhoto = null
                scope.launch {
                    savePickedPhoto(snack, pose, weight, caption, context, uri)
                }
            },
        )
    }

    // The check on close reads Repo.photos again, which is how a delete made inside PhotoDetail is
    // noticed here.
    pendingPhoto?.let { photo ->
        PhotoDetail(photo, onClose = {
            pendingPhoto = null
            // A deleted photo is dropped from the compare picks.
            if (Repo.photos.none { it.id == photo.id }) {
                // If A is deleted, B moves up into A so the other pick survives. If A and B were X
                // and Y and X goes, they become Y and null.
                if (compareA?.id == photo.id) {
                    compareA = compareB
                    compareB = null
                } else if (compareB?.id == photo.id) {
                    compareB = null
                }
            }
        })
    }
}

/**
 * Shows one grid cell: a cropped 3:4 frame (aspectRatio 0.75 is width over height) with a small
 * bitmap, then the date and pose label. produceState is keyed on photo.file, so the load reruns if
 * the file changes. Until the load finishes, only the background shows.
 */
@Composable
private fun Thumb(photo: ProgressPhoto, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>(null, photo.file) {
        value = withContext(Dispatchers.IO) { Repo.loadPhotoBitmap(context, photo, maxDim = 360) }
    }
    Column {
        val frame = Modifier
            .fillMaxWidth()
            .aspectRatio(0.75f)
            .clip(AppShapes.card)
            .background(tokens().surfaceAlt)
        // The accent border is added only for compare picks. The same pressable handles the tap,
        // which opens the detail sheet, and the long-press, which makes a compare pick.
        Box(
            (if (selected) frame.border(BorderWidths.focused, tokens().accent, AppShapes.card) else frame)
                .pressable(onClick = onClick, shape = AppShapes.card, onLongClick = onLongClick, label = "Open"),
        ) {
            bitmap?.let {
                Image(
                    it.asImageBitmap(), "Progress photo " + dateText(photo.at, "d MMM yyyy"),
                    Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                )
            }
        }
        // A pose key not found in poses shows an empty label after the dot rather than failing.
        Text(
            dateText(photo.at, "d MMM yy") + " \u00b7 " + (poses.firstOrNull { it.first == photo.pose }?.second ?: ""),
            Modifier.padding(top = SpacingTokens.spacingSm),
            color = tokens().muted,
            style = tokens().type.label,
        )
    }
}

/**
 * Keeps its own pose, weight and caption state and never closes itself, because the caller clears
 * pickedPhoto. Pose starts as front. The weight text goes through Settings.parse on save, and the
 * caption is trimmed.
 */
@Composable
private fun AddPhotoDialog(
    uri: Uri, onDismiss: () -> Unit, onSave: (pose: String, weight: Double?, caption: String) -> Unit,
) {
    var pose by remember { mutableStateOf("front") }
    var caption by remember { mutableStateOf("") }
    // The weight starts from the latest logged weight.
    var weight by remember {
        // Read once while the dialog is shown. The dialog leaves composition when pickedPhoto is
        // cleared, so each new photo prefills the weight again.
        mutableStateOf(Repo.latestMetric("weight")?.value?.let(Settings::show).orEmpty())
    }
    ConfirmDialog(
        title = "Save progress photo",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { onSave(pose, Settings.parse(weight), caption.trim()) },
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                    poses.forEach { (key, label) ->
                        FilterChip(selected = pose == key, onClick = { pose = key }, label = { Text(label) })
                    }
                }
                OutlinedTextField(weight, { weight = it }, label = { Text("Weight") }, singleLine = true)
                OutlinedTextField(caption, { caption = it }, label = { Text("Caption") })
            }
        },
    )
}

/**
 * Shows the photo at up to 2200 px in a sheet, with its date and a delete action. The confirm
 * dialog sits outside the sheet and is driven by confirmDelete.
 */
@Composable
private fun PhotoDetail(photo: ProgressPhoto, onClose: () -> Unit) {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>(null, photo.file) {
        value = withContext(Dispatchers.IO) { Repo.loadPhotoBitmap(context, photo, maxDim = 2200) }
    }
    var confirmDelete by remember { mutableStateOf(false) }
    Viewer(onDismissRequest = onClose) {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
            bitmap?.let {
                Image(
                    it.asImageBitmap(), "Full progress photo",
                    Modifier.fillMaxWidth(), contentScale = ContentScale.Fit,
                )
            }
            Text(dateText(photo.at, "d MMM yyyy"), color = tokens().muted)
            TextButton(onClick = { confirmDelete = true }) { Text("Delete") }
        }
    }
    if (confirmDelete) {
        // Deleting comes before onClose, so when the caller checks Repo.photos on close it already
        // sees the photo gone and can drop it from the compare picks.
        ConfirmDialog(
            title = "Delete this photo?",
            onDismiss = { confirmDelete = false },
            confirmLabel = "Delete",
            onConfirm = {
                Repo.deletePhoto(photo.id)
                confirmDelete = false
                onClose()
            },
            message = "It is removed from this phone for good.",
            destructive = true,
        )
    }
}

/** Returns an action that asks for the camera permission when needed and takes a photo into the app cache. */
@Composable
fun rememberCameraCapture(onCaptured: (Uri) -> Unit): () -> Unit {
    val context = LocalContext.current
    // Keeps the target file between launching the camera and getting its result, since the result
    // callback only reports success or failure.
    var pendingFile by remember { mutableStateOf<File?>(null) }
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = pendingFile
        if (saved && file != null && file.exists()) onCaptured(Uri.fromFile(file))
    }

    // Each capture gets a fresh cache file named by the current millisecond. The FileProvider
    // authority packageName + ".files" must match a provider declared in the manifest. runCatching
    // swallows launch failures, such as no camera app or an unconfigured path, so the tap then
    // does nothing.
    fun launch() {
        val dir = File(context.cacheDir, "photos_in")
        dir.mkdirs()
        val file = File(dir, "cap-" + System.currentTimeMillis() + ".jpg")
        pendingFile = file
        runCatching {
            takePicture.launch(FileProvider.getUriForFile(context, context.packageName + ".files", file))
        }
    }

    // A denied permission does nothing further, and the user can tap again to be asked.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launch()
    }
    // The permission is checked on every tap, so a permission granted or revoked in settings takes
    // effect without recomposition.
    return remember(context, permission, takePicture) {
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) launch() else permission.launch(Manifest.permission.CAMERA)
        }
    }
}

/** Compares two photos, earlier one first, side by side or with a slider. */
@Composable
private fun CompareScreen(photoA: ProgressPhoto, photoB: ProgressPhoto, onBack: () -> Unit) {
    val context = LocalContext.current
    // Orders by the at timestamp. On equal timestamps, photoA counts as the earlier one.
    val (earlier, later) = if (photoA.at <= photoB.at) photoA to photoB else photoB to photoA

    val earlyBitmap by produceState<Bitmap?>(null, earlier.file) {
        value = withContext(Dispatchers.IO) { Repo.loadPhotoBitmap(context, earlier, maxDim = 1100) }
    }
    val lateBitmap by produceState<Bitmap?>(null, later.file) {
        value = withContext(Dispatchers.IO) { Repo.loadPhotoBitmap(context, later, maxDim = 1100) }
    }
    // The mode survives recreation because it uses rememberSaveable, but the slider position does
    // not and starts again at the middle.
    var mode by rememberSaveable { mutableStateOf("side") }
    var slider by remember { mutableFloatStateOf(0.5f) }
    // Counts calendar dates in the device time zone, not 24-hour spans. For example, 23:00 on one
    // day to 01:00 the next counts as 1 day.
    val daysBetween = ChronoUnit.DAYS.between(
        LocalDate.ofInstant(Instant.ofEpochMilli(earlier.at), ZoneId.systemDefault()),
        LocalDate.ofInstant(Instant.ofEpochMilli(later.at), ZoneId.systemDefault()),
    )

    Page("Compare", onBack = onBack) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                FilterChip(selected = mode == "side", onClick = { mode = "side" }, label = { Text("Side by side") })
                FilterChip(selected = mode == "slider", onClick = { mode = "slider" }, label = { Text("Slider") })
            }
        }
        item {
            val early = earlyBitmap
            val late = lateBitmap
            // A spinner shows until both bitmaps have loaded, since each view mode needs both.
            if (early == null || late == null) {
                Box(
                    Modifier.fillMaxWidth().aspectRatio(0.75f),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator() }
            } else if (mode == "side") {
                Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)) {
                    Image(
                        early.asImageBitmap(), "Earlier progress photo",
                        Modifier.weight(1f).aspectRatio(0.75f).clip(AppShapes.card),
                        contentScale = ContentScale.Crop,
                    )
                    Image(
                        late.asImageBitmap(), "Later progress photo",
                        Modifier.weight(1f).aspectRatio(0.75f).clip(AppShapes.card),
                        contentScale = ContentScale.Crop,
                    )
                }
            } else {
                Column {
                    Box(Modifier.fillMaxWidth().aspectRatio(0.75f).clip(AppShapes.card)) {
                        // Later first, then the earlier shot clipped up to the slider over it.
                        Image(
                            late.asImageBitmap(), "Later progress photo",
                            Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                        )
                        // Clips the earlier image to the left fraction set by the slider. At 0.3
                        // on a 1000 px wide box, the earlier shot covers 0 to 300 px and the later
                        // one shows from there on.
                        Image(
                            early.asImageBitmap(), "Earlier progress photo",
                            Modifier
                                .fillMaxSize()
                                .drawWithContent {
                                    clipRect(right = size.width * slider) { this@drawWithContent.drawContent() }
                                },
                            contentScale = ContentScale.Crop,
                        )
                    }
                    Slider(value = slider, onValueChange = { slider = it })
                }
            }
        }
        item { CompareStatsContent(earlier, later, daysBetween)(this) }
        item {
            // Passes the current bitmaps, which may still be null, and share returns early in that
            // case.
            Button(onClick = { share(context, earlyBitmap, lateBitmap, earlier, later) }) {
                Text("Share comparison")
            }
        }
    }
}

/** Draws both photos side by side with their dates below and opens the share sheet. */
private fun share(ctx: Context, earlierBitmap: Bitmap?, laterBitmap: Bitmap?, earlier: ProgressPhoto, later: ProgressPhoto) {
    // Nothing is shared until both bitmaps exist.
    if (earlierBitmap == null || laterBitmap == null) return
    // runCatching drops any failure, whether memory, file or a missing share target, without
    // telling the user.
    runCatching {
        val height = 1200
        // Each photo is scaled to the same height, so different aspect ratios still line up.
        val earlyWide = ((earlierBitmap.width * height).toFloat() / earlierBitmap.height).toInt()
        val lateWide = ((laterBitmap.width * height).toFloat() / laterBitmap.height).toInt()
        val gap = 12
        // The strip holds the date labels, drawn with their baseline 50 px below the photos.
        val strip = 72
        val out = Bitmap.createBitmap(earlyWide + lateWide + gap, height + strip, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out).apply { drawColor(Color.BLACK) }
        canvas.drawBitmap(Bitmap.createScaledBitmap(earlierBitmap, earlyWide, height, true), 0f, 0f, null)
        // The later image starts after the earlier image's width plus the gap, and its label uses
        // the same offset plus 16.
        canvas.drawBitmap(Bitmap.createScaledBitmap(laterBitmap, lateWide, height, true), (earlyWide + gap).toFloat(), 0f, null)
        val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 40f }
        canvas.drawText(
            dateText(earlier.at, "d MMM yyyy"), 16f, height + 50f, label,
        )
        canvas.drawText(
            dateText(later.at, "d MMM yyyy"), (earlyWide + gap + 16).toFloat(), height + 50f, label,
        )
        val dir = File(ctx.cacheDir, "share").apply { mkdirs() }
        // The name comes from the last six characters of each id, so sharing the same pair again
        // overwrites the earlier file.
        val file = File(dir, "compare-${earlier.id.takeLast(6)}-${later.id.takeLast(6)}.png")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Uses the same provider authority as the camera capture.
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", file)
        // The read grant lets the chosen app open the content Uri. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when ctx is not an Activity.
        ctx.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                "Share comparison",
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
