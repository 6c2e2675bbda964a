/*
 * Builds the nutrition screen: a header, three tabs (today's log, the plan and trends) chosen by a
 * saved tab string, and a barcode scanner that takes over the whole screen while it is active. The
 * tabs read Repo.food and Repo.nutritionPlan on each composition and key their remembered sums on
 * those values. The edits shown here are written back through Repo.addFood, Repo.deleteFood and
 * Repo.savePlan. A scan goes from the scanner to a lookupScannedCode coroutine, which either sets
 * a product (this opens FoodSheet prefilled) or stores the missed code for a dialog. Food and meal
 * sheets hold numbers as text, converted in with field() and out with num().
 */
package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.data.Product
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.FoodQuick
import `fun`.harshit.keelgym.logic.MealItem
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.PlannedMeal
import `fun`.harshit.keelgym.logic.Targets
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.ui.AppShapes
import app.ui.Dimens
import app.ui.AppIcons
import app.ui.ComposeStyles.defaultStyle as LocalSnackbar
import app.ui.ConfirmDialog as AppDialog
import app.ui.ProgressBar as ProgressBarRow
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.SwipeAction
import app.ui.ThemedBottomSheet as BottomSheet
import app.ui.UiComponents.ChipRow as SegmentedTabs
import app.ui.UiComponents.LabeledCard as InputField
import app.ui.UiComponents.ScreenHeader
import app.ui.UiComponents.SwipeRow as SwipeToDelete
import app.ui.UiComponents.drawChip as TabChip
import app.ui.UiComponents.getBodyStyle as tabularNums
import app.ui.UiComponents.performHaptic as haptic
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.themeTokens as palette
import app.ui.windowSize as screenMetrics
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import kotlinx.coroutines.launch

// One labelled progress row with a thin bar; nothing is shown when there is
// neither a value nor a target.
@Composable
private fun BarRow(label: String, value: Double, target: Double, unit: String, color: Color) {
    // Returning before any layout means an empty pair takes no space at all. A value with no
    // target still shows: 12 g of fibre with a target of 0 gives a row without the "/ target" part
    // and with an empty bar.
    if (target <= 0.0 && value <= 0.0) return
    Column(Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm)) {
        Row {
            Text(label, Modifier.weight(1f), style = palette().type.body)
            // The unit string carries its own leading space, so callers pass " g". A value of 23.6
            // is rounded to 24 by n0 before it is formatted.
            Text(n0(value) + if (target > 0.0) " / ${n0(target)}$unit" else unit,
                color = palette().muted, style = palette().type.caption.merge(tabularNums()))
        }
        ProgressBarRow(NutritionMath.fraction(value, target), Modifier.padding(top = SpacingTokens.spacingXs), color)
    }
}

// A macro as a ring with its share of the target inside, the label and the
// amount below.
@Composable
private fun MacroRing(label: String, value: Double, target: Double, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ProgressRing(NutritionMath.fraction(value, target), Modifier, Sizes.ring, 8.dp, color) {
            // A dash appears whenever the target is 0 or less, so no percentage is computed
            // against a missing target.
            Text(if (target > 0.0) "${NutritionMath.percent(value, target)}%" else "-",
                style = palette().type.caption.merge(tabularNums()))
        }
        Text(label, Modifier.padding(top = SpacingTokens.spacingXs), style = palette().type.label)
        // This uses the same layout as BarRow's amount, but the unit is fixed to grams with a
        // space before it.
        Text(n0(value) + if (target > 0.0) " / ${n0(target)} g" else " g",
            color = palette().muted, style = palette().type.caption.merge(tabularNums()))
    }
}

// One logged entry: name, then a quiet macro line; tap to edit, swipe to delete
// (with undo). Water logged as a quick add shows just its millilitres.
@Composable
internal fun EntryRow(e: FoodEntry, modifier: Modifier, onClick: () -> Unit) {
    // Only kcal is checked here. A zero-calorie entry that has macros but no water still falls
    // through to the macro line.
    val water = e.kcal <= 0.0 && e.waterMl > 0.0
    // The callbacks are remembered per entry, so the swipe action keeps the same lambdas across
    // recompositions. Undo hands the whole captured entry back to Repo.addFood.
    val onDelete: () -> Unit = remember(e) { { Repo.deleteFood(e.id) } }
    val onUndo: () -> Unit = remember(e) { { Repo.addFood(e) } }
    SwipeToDelete(modifier,
        action = SwipeAction("Delete", AppIcons.delete, palette().danger, onDelete, "Removed ${e.name}", onUndo)) {
        // Blank parts are filtered out before joining, so grams appear only when positive. For
        // example, 300 kcal, 20 g protein, 30 g carbs, 10 g fat and 0 grams joins as "300 kcal - P
        // 20 - C 30 - F 10".
        val line = if (water) "${n0(e.waterMl)} ml"
            else listOf("${n0(e.kcal)} kcal", "P ${n0(e.proteinG)}",
                "C ${n0(e.carbsG)}", "F ${n0(e.fatG)}",
                if (e.grams > 0.0) "${n0(e.grams)} g" else "")
                .filter { !it.isBlank() }.joinToString(" - ")
        // Rows further down a group are tinted a step differently.
        val position = LocalRowIndex.current.coerceIn(0, 2)
        val colors = palette()
        // The index is clamped to 0..2, so every row from the third onward shares one shade. In
        // the dark palette the shades are surface, then raised, then raised blended 6.5% toward
        // text. In the light palette they are surface, surface again, then sunken.
        val background = when (position) {
            0 -> colors.surface
            1 -> if (colors.dark) colors.raised else colors.surface
            else -> if (colors.dark) lerp(colors.raised, colors.text, 0.065f) else colors.sunken
        }
        ListRow(label = e.name, modifier = Modifier.background(background, RectangleShape), subtitle = line,
            leading = { EntryThumb(e) }, trailing = { EntryRowAssistantLabel(e)() }, onClick = onClick)
    }
}

// Edit a food entry. Every value is editable; changing the portion grams rescales
// from the per-100g reference when there is one.
@Composable
private fun FoodSheet(start: FoodEntry, per100: NutritionMath.Per100?, isNew: Boolean, onDismiss: () -> Unit) {
    // The placeholder name "Food" shows as an empty field.
    val name = remember { mutableStateOf(if (start.name == "Food") "" else start.name) }
    // These states are remembered without keys, so they are seeded from start only on the first
    // composition. Passing a different start while the sheet is still shown does not reseed them.
    val meal = remember { mutableStateOf(start.meal) }
    // Numbers are held as field text: 0 grams starts as an empty field, and 152.37 is rounded to
    // 152.4 before formatting.
    val grams = remember { mutableStateOf(field(start.grams)) }
    val kcal = remember { mutableStateOf(field(start.kcal)) }
    val p = remember { mutableStateOf(field(start.proteinG)) }
    val c = remember { mutableStateOf(field(start.carbsG)) }
    val f = remember { mutableStateOf(field(start.fatG)) }
    val fb = remember { mutableStateOf(field(start.fiberG)) }
    val portion = remember { mutableStateOf(start.portion) }
    val status = remember { mutableStateOf(start.status) }
    val note = remember { mutableStateOf(start.note) }
    val photo = remember { mutableStateOf(start.photo) }
    val context = LocalContext.current

    // Keep a JPEG copy of the photo under filesDir and reference it by file name.
    fun savePhoto(bitmap: Bitmap?) {
        if (bitmap == null) return
        // mkdirs creates the folder only if it is missing. The millisecond timestamp in the name
        // keeps successive photos apart. EntryThumb later reads files from this same "meals"
        // folder by name.
        val dir = File(context.filesDir, "meals")
        dir.mkdirs()
        val file = File(dir, "m-${System.currentTimeMillis()}.jpg")
        // If compressing or writing throws, photo keeps its previous value and the sheet carries
        // on.
        runCatching {
            // JPEG quality is 85, and use closes the stream even when compress fails.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            photo.value = file.name
        }
    }

    // The preview contract yields a Bitmap, or null on cancel; savePhoto ignores null.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { savePhoto(it) }
    // A picked image is decoded and re-encoded as a JPEG copy under filesDir, so the entry stores
    // a file name rather than the content Uri.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            runCatching {
                // openInputStream can return null, and decodeStream returns null on data it cannot
                // decode. In either case savePhoto receives null and does nothing.
                savePhoto(context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
            }
        }
    }
    // This runs once when the sheet opens. It fills the macros only for an entry with a per-100g
    // reference and no calories yet, such as a fresh scan starting at 30 g. Entries that already
    // have kcal keep their stored numbers.
    LaunchedEffect(Unit) {
        if (per100 != null && start.kcal <= 0.0) recalc(per100, kcal, p, c, f, fb, grams.value)
    }
    val maxHeight = screenMetrics().heightDp
    BottomSheet(onDismiss) {
        Column {
            // The body is built as a function on the Column's scope and invoked with this. It
            // receives every field state, so it reads and writes the same values seeded above.
            FoodSheetBody(maxHeight, isNew, per100, start, onDismiss, name, meal, grams, kcal, p, c, f, fb,
                portion, status, note, camera, gallery, photo)(this)
        }
    }
}

// Recompute the macros from the per-100g reference for the given grams.
internal fun recalc(per100: NutritionMath.Per100?, kcal: MutableState<String>, p: MutableState<String>,
                    c: MutableState<String>, f: MutableState<String>, fb: MutableState<String>, gramsText: String) {
    if (per100 == null) return
    // Blank or unparsable grams scale as 0. All five fields are then overwritten from the scaled
    // result, and field() turns any 0 back into an empty field.
    val t = NutritionMath.scale(per100, num(gramsText) ?: 0.0)
    kcal.value = field(t.kcal)
    p.value = field(t.proteinG)
    c.value = field(t.carbsG)
    f.value = field(t.fatG)
    fb.value = field(t.fiberG)
}

// Edit a single planned meal. Items are editable as name/grams/macros rows; saving
// replaces the meal in the plan and persists, and Delete removes it.
@Composable
private fun MealSheet(index: Int, meal: PlannedMeal, plan: NutritionPlan, onDismiss: () -> Unit) {
    // As in FoodSheet, these unkeyed states are seeded once from the meal when the sheet first
    // appears.
    val name = remember { mutableStateOf(meal.name) }
    val time = remember { mutableStateOf(meal.time) }
    // Each item's numbers become field text for editing, so zero values show as empty fields.
    val items = remember {
        mutableStateOf(meal.items.map { EditItem(it.food, field(it.grams), field(it.kcal),
            field(it.proteinG), field(it.carbsG), field(it.fatG)) })
    }

    val maxHeight = screenMetrics().heightDp
    BottomSheet(onDismiss) {
        Column { MealSheetContent(maxHeight, index, name, time, items, plan, onDismiss)(this) }
    }
}

/**
 * This is the screen's root. It holds the tab, the shown day and the scan state, and hosts the
 * product sheet and the not-found dialog above the tabs.
 */
@Composable
fun NutritionScreen(onBack: () -> Unit) {
    // rememberSaveable keeps the tab, the day (an epoch-day count) and the scanning flag across
    // configuration changes. The lookup states below use plain remember.
    var tab by rememberSaveable { mutableStateOf("today") } // today | plan | trends
    var day by rememberSaveable { mutableStateOf(todayEpoch()) }
    var scanning by rememberSaveable { mutableStateOf(false) }
    // These three are kept as MutableState objects so lookupScannedCode can write them from its
    // coroutine, while the delegated vars below read them here.
    val notFoundState = remember { mutableStateOf<String?>(null) }
    val lookingState = remember { mutableStateOf(false) }
    val productState = remember { mutableStateOf<Product?>(null) }
    var notFound by notFoundState
    var lookingUp by lookingState
    var product by productState
    val scope = rememberCoroutineScope()

    // While the scanner is open, back closes the scanner instead of leaving the screen.
    BackHandler(enabled = scanning) { scanning = false }
    // A scan requested from elsewhere opens the scanner once.
    LaunchedEffect(Nav.scan) {
        if (Nav.scan) {
            // Clearing the flag changes the effect key and restarts the effect. That second run
            // sees false and does nothing, so the scanner opens only once per request.
            Nav.scan = false
            scanning = true
        }
    }
    if (scanning) {
        // The first lambda closes the scanner without a result; the second receives the decoded
        // code.
        BarcodeScanner({ scanning = false }) { code ->
            scanning = false
            lookingUp = true
            // The lookup runs in the composition's scope, so it is cancelled if this screen leaves
            // the composition.
            // A hit opens the food sheet. A miss keeps the scanned code to show in the dialog.
            scope.launch { lookupScannedCode(code, lookingState, notFoundState, productState) }
        }
        // Returning here skips the header and tabs, and also the product sheet and dialog below.
        // They are composed again once scanning is false.
        return
    }

    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Nutrition", onBack = onBack)
        SegmentedTabs(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
            TabChip("Today", tab == "today", { tab = "today" })
            TabChip("Plan", tab == "plan", { tab = "plan" })
            TabChip("Trends", tab == "trends", { tab = "trends" })
        }
        Box(Modifier.weight(1f)) {
            // The crossfade animates between tab strings. Any value other than "plan" or "trends"
            // shows Today.
            Crossfade(tab) { current ->
                when (current) {
                    "plan" -> PlanTab()
                    "trends" -> TrendsTab()
                    else -> TodayTab(day, { day = it }, { scanning = true }, lookingUp)
                }
            }
        }
    }

    product?.let { found ->
        // A serving such as "30 g" sets the starting portion; otherwise 100 g.
        val grams = Regex("([0-9]+(?:[.,][0-9]+)?)\\s*g(?:r|rams?)?\\b").find(found.serving)?.groupValues?.get(1)
            ?.replace(',', '.')?.toDoubleOrNull() ?: 100.0
        // The grams parsed above become the entry's weight: "12,5 g" gives 12.5, and "1 cup" has
        // no match and gives 100. The name joins product name and brand, dropping any that is
        // blank.
        val entry = FoodEntry(id = Repo.foodId(day), day = day,
            name = listOf(found.name, found.brand).filter { !it.isBlank() }.joinToString(" - "),
            grams = grams, barcode = found.code, status = "scan", source = "barcode")
        // Passing found.per100() with a new entry that has no calories triggers the sheet's
        // first-run recalculation. Dismissing the sheet clears product, which closes it.
        FoodSheet(entry, found.per100(), true) { product = null }
    }
    notFound?.let { code ->
        AppDialog("Product not found", { notFound = null }, "OK", { notFound = null }, null,
            "The database has no entry for $code. Use Add food to type it in.")
    }
}

/**
 * Shows the plan's calorie target, its meals and its supplements, or only a prompt to set targets
 * when no plan exists. editing pairs a meal with its index, and Add meal passes -1 with an empty
 * PlannedMeal.
 */
@Composable
internal fun PlanTab() {
    val plan = Repo.nutritionPlan
    var targetsOpen by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<Pair<Int, PlannedMeal>?>(null) }
    val snack = LocalSnackbar.current
    TabPage {
        if (plan == null) {
            item {
                Column(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
                    Text("No nutrition plan yet", style = palette().type.body)
                    TextButton(onClick = { targetsOpen = true }) { Text("Set targets") }
                }
            }
        } else {
            item {
                Column(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
                    Text("${n0(plan.targets.calories)} kcal", style = palette().type.body)
                    TextButton(onClick = { targetsOpen = true }) { Text("Edit targets") }
                }
            }
            if (plan.updateAvailable) {
                item { PlanTabNewerPlanCard(snack) }
            }
            item { Text("Meals (${plan.meals.size})", Modifier.padding(horizontal = SpacingTokens.pageGutter), style = palette().type.label) }
            if (plan.meals.isEmpty()) {
                item { Text("No meals planned", Modifier.padding(horizontal = SpacingTokens.pageGutter), color = palette().muted) }
            }
            // The "m" and "s" prefixes, plus index and name, keep meal and supplement keys apart
            // in one lazy list.
            items(plan.meals.size, key = { i -> "m$i${plan.meals[i].name}" }) { i ->
                val meal = plan.meals[i]
                ListRow(label = meal.name, subtitle = meal.time, onClick = { editing = i to meal })
            }
            item { TextButton(onClick = { editing = -1 to PlannedMeal() }) { Text("Add meal") } }
            item { Text("Supplements", Modifier.padding(horizontal = SpacingTokens.pageGutter), style = palette().type.label) }
            if (plan.supplements.isEmpty()) {
                item { Text("No supplements planned", Modifier.padding(horizontal = SpacingTokens.pageGutter), color = palette().muted) }
            }
            items(plan.supplements.size, key = { i -> "s$i${plan.supplements[i].name}" }) { i ->
                PlanTabSupplementItem(plan, snack)(this, i)
            }
            item { Spacer(Modifier.height(SpacingTokens.spacingSm)) }
            item { PlanTabRemovePlan(snack) }
        }
        item { Spacer(Modifier.height(SpacingTokens.pageGutter)) }
    }

    // With no plan, both dialogs receive a default NutritionPlan(), so saving targets from the
    // prompt stores a plan built from those defaults.
    if (targetsOpen) TargetsDialog(plan ?: NutritionPlan(), onDismiss = { targetsOpen = false })
    editing?.let { (i, m) -> MealSheet(i, m, plan ?: NutritionPlan(), onDismiss = { editing = null }) }
}

// Manual target entry.
@Composable
private fun TargetsDialog(plan: NutritionPlan, onDismiss: () -> Unit) {
    val t = plan.targets
    // The fields start from the current targets; zero or negative targets show as empty fields.
    var kcal by remember { mutableStateOf(field(t.calories)) }
    var protein by remember { mutableStateOf(field(t.proteinG)) }
    var carbs by remember { mutableStateOf(field(t.carbsG)) }
    var fat by remember { mutableStateOf(field(t.fatG)) }
    var fibre by remember { mutableStateOf(field(t.fiberG)) }
    var water by remember { mutableStateOf(field(t.waterMl)) }
    AppDialog("Daily targets", onDismiss, "Save", {
        // Any blank or invalid field is saved as 0. copy replaces only the targets, so the plan's
        // meals and supplements are kept.
        Repo.savePlan(plan.copy(targets = Targets(num(kcal) ?: 0.0, num(protein) ?: 0.0, num(carbs) ?: 0.0,
            num(fat) ?: 0.0, num(fibre) ?: 0.0, num(water) ?: 0.0)))
        onDismiss()
    }) {
        Column {
            InputField(kcal, { kcal = it }, Modifier, "Calories")
            InputField(protein, { protein = it }, Modifier, "Protein g")
            InputField(carbs, { carbs = it }, Modifier, "Carbs g")
            InputField(fat, { fat = it }, Modifier, "Fat g")
            InputField(fibre, { fibre = it }, Modifier, "Fiber g")
            InputField(water, { water = it }, Modifier, "Water ml")
        }
    }
}

/**
 * Shows one day's log: day navigation, totals against targets, add and scan buttons, quick-add
 * chips, entries grouped by meal, water apart and the planned meals. It opens FoodSheet for new or
 * tapped entries.
 */
@Composable
internal fun TodayTab(day: Long, onDay: (Long) -> Unit, onScan: () -> Unit, lookingUp: Boolean) {
    val plan = Repo.nutritionPlan
    val targets = plan?.targets ?: Targets()
    val food = Repo.food
    // The day's entries are recomputed only when the food list or the day changes, and the totals
    // only when the entries change.
    val entries = remember(food, day) { NutritionMath.forDay(Repo.food, day) }
    val totals = remember(entries) { NutritionMath.total(entries) }
    var sheet by remember { mutableStateOf<FoodEntry?>(null) }
    // A request from elsewhere to add food opens a blank entry for the shown day.
    LaunchedEffect(Nav.mealSheet) {
        if (Nav.mealSheet) {
            // The flag is cleared the same way as the scan flag, so each add-food request opens
            // one blank sheet.
            Nav.mealSheet = false
            sheet = FoodEntry(Repo.foodId(day), day)
        }
    }
    // Up to 6 frequent entries are requested, and each becomes a one-tap chip.
    val quick = remember(Repo.food) { FoodQuick.frequent(Repo.food, 6) }
    val snackbar = LocalSnackbar.current
    val view = LocalView.current
    // The forward arrow is disabled on today, so the view cannot move past today's epoch day.
    val isToday = day == todayEpoch()

    // The add action is also the undo window: Undo removes exactly the stored entry.
    fun add(entry: FoodEntry, message: String) {
        val stored = Repo.addFood(entry)
        haptic(view)
        snackbar.addAction(message) { Repo.deleteFood(stored.id) }
    }

    TabPage {
        item {
            Row(Modifier.padding(horizontal = SpacingTokens.pageGutter), verticalAlignment = Alignment.CenterVertically) {
                // day counts epoch days, so subtracting 1 moves to the previous date. Other days
                // are labelled in ISO year-month-day form.
                TextButton(onClick = { onDay(day - 1) }) { Text("<") }
                Text(if (isToday) "Today" else LocalDate.ofEpochDay(day).toString(), Modifier.weight(1f))
                TextButton(onClick = { onDay(day + 1) }, enabled = !isToday) { Text(">") }
            }
        }
        item {
            Column(Modifier.fillMaxWidth().padding(horizontal = SpacingTokens.pageGutter)) {
                Text(n0(totals.kcal), style = palette().type.body)
                Text("${n0(targets.calories)} kcal", color = palette().muted)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    MacroRing("Protein", totals.proteinG, targets.proteinG, palette().accent)
                    MacroRing("Carbs", totals.carbsG, targets.carbsG, palette().accent)
                    MacroRing("Fat", totals.fatG, targets.fatG, palette().accent)
                }
                BarRow("Fiber", totals.fiberG, targets.fiberG, " g", palette().accent)
            }
        }
        item {
            Row(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
                TextButton(onClick = { sheet = FoodEntry(Repo.foodId(day), day) }) { Text("Add food") }
                TextButton(onClick = onScan) { Text("Scan") }
            }
        }
        if (!quick.isEmpty()) {
            item {
                app.ui.UiComponents.ChipRow(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
                    quick.forEach { q ->
                        TextButton(onClick = { add(FoodQuick.again(q.entry, Repo.foodId(day), day), "Added ${q.entry.name}") }) {
                            Text(q.entry.name)
                        }
                    }
                }
            }
        }
        if (lookingUp) {
            item { Text("Looking up product", Modifier.padding(horizontal = SpacingTokens.pageGutter), color = palette().muted) }
        }

        // Quick water adds (nothing but millilitres) are listed apart from the meals.
        val logged = entries.filter {
            // An entry stays in its meal unless it has water and zero kcal, protein, carbs and
            // fat. For example, 250 ml with all zeros goes to Water, but 250 ml with 5 kcal stays
            // in its meal.
            it.waterMl <= 0.0 || it.kcal > 0.0 || it.proteinG > 0.0 || it.carbsG > 0.0 || it.fatG > 0.0
        }
        // Water is exactly the set of entries left out of logged.
        val water = entries.filter { !logged.contains(it) }
        val byMeal = logged.groupBy { it.meal.ifBlank { "Other" } }
        val meals = NutritionMath.meals
        val extra = byMeal.keys.filter { !NutritionMath.meals.contains(it) }
        // Meal names not in NutritionMath.meals come first, sorted alphabetically, followed by the
        // known meals in their listed order. Names with no entries are dropped.
        val order = (extra.sorted() + meals).filter { byMeal.containsKey(it) }

        if (entries.isEmpty()) {
            item { Text("Nothing logged yet", Modifier.padding(horizontal = SpacingTokens.pageGutter), color = palette().muted) }
        }
        for (meal in order) {
            val list = byMeal[meal] ?: emptyList()
            item(key = "g$meal") {
                Column {
                    Text(meal, Modifier.padding(horizontal = SpacingTokens.pageGutter), style = palette().type.label)
                    // Tapping a meal entry opens it in the sheet; water rows below pass an empty
                    // click handler.
                    list.forEach { e -> EntryRow(e, Modifier) { sheet = e } }
                }
            }
        }
        if (!water.isEmpty()) {
            item(key = "gw") {
                Column {
                    Text("Water", Modifier.padding(horizontal = SpacingTokens.pageGutter), style = palette().type.label)
                    water.forEach { e -> EntryRow(e, Modifier) {} }
                }
            }
        }
        val planned = plan?.meals ?: emptyList()
        if (!planned.isEmpty()) {
            item(key = "gp") {
                Column(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
                    Text("Planned", style = palette().type.label)
                    // Planned meals are listed for reference only, as time then name, with no
                    // action attached.
                    planned.forEach { m -> Text("${m.time} ${m.name}", color = palette().muted) }
                }
            }
        }
        item { Spacer(Modifier.height(SpacingTokens.pageGutter)) }
    }

    sheet?.let { e ->
        FoodSheet(e, null, Repo.food.none { it.id == e.id }, onDismiss = { sheet = null })
    }
}

@Composable
internal fun TrendsTab() {
    // The window length in days survives configuration changes; TrendsRangeItem changes it.
    val range = rememberSaveable { mutableStateOf(14) }
    val window = range.value
    val plan = Repo.nutritionPlan
    val targets = plan?.targets ?: Targets()
    val today = todayEpoch()
    val food = Repo.food
    // Series and averages are recomputed only when the food list or the window changes. today is
    // read on each composition but is not a key.
    val daily = remember(food, window) { NutritionMath.series(food, today, window) }
    val st = remember(food, window) { NutritionMath.averages(food, today, window) }
    val targetKcal = NutritionMath.targetKcal(targets)

    TabPage {
        item { Text("Last $window days", Modifier.padding(horizontal = SpacingTokens.pageGutter), style = palette().type.label) }
        item { TrendsRangeItem(range) }
        // The check covers the whole log rather than the window, so an old log with nothing recent
        // still draws the sections.
        if (food.isEmpty()) {
            item { Text("No data", Modifier.padding(horizontal = SpacingTokens.pageGutter), color = palette().muted) }
        } else {
            item { TrendsAverageItem(st, targetKcal, daily) }
            item { TrendsKcalItem(daily) }
            item { TrendsProteinItem(daily) }
            item { LoggedDays(food, today) }
            item { MealBreakdown(food, today, window) }
            item { WeeklyAveragesSection(food, today) }
        }
        item { Spacer(Modifier.height(SpacingTokens.pageGutter)) }
    }
}

// Position of a row within its group; rows further down are tinted a step differently.
internal val LocalRowIndex = compositionLocalOf { 0 }

// The entry's photo as a small square thumbnail; nothing when it has none or the file is gone.
@Composable
private fun EntryThumb(e: FoodEntry) {
    if (e.photo.isBlank()) return
    val context = LocalContext.current
    // The bitmap is decoded once per file name. A missing or unreadable file yields null, and then
    // nothing is drawn.
    val bitmap = remember(e.photo) {
        runCatching { BitmapFactory.decodeFile(File(File(context.filesDir, "meals"), e.photo).path) }.getOrNull()
    }
    if (bitmap != null) {
        Image(bitmap.asImageBitmap(), null, Modifier.size(Dimens.leadingColumn).clip(AppShapes.row),
            contentScale = ContentScale.Crop)
    }
}

// Which of the last weeks' days have food logged, one cell per day.
@Composable
private fun LoggedDays(food: List<FoodEntry>, today: Long) {
    // The 28-day span is fixed and does not follow the trends window. Each day becomes 1 if
    // anything was logged and 0 otherwise.
    val days = remember(food, today) { NutritionMath.series(food, today, 28) }
    Column(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
        Text("Logged days", style = palette().type.label)
        Heat(days.map { if (it.logged) 1 else 0 }, Modifier.padding(top = SpacingTokens.spacingXs))
    }
}

// Calories per meal over the window, largest first.
@Composable
private fun MealBreakdown(food: List<FoodEntry>, today: Long, window: Int) {
    val byMeal = remember(food, today, window) {
        // The range is inclusive: with window 14 and today T it covers T-13 through T, which is 14
        // days.
        food.filter { it.day in (today - window + 1)..today }
            .groupBy { it.meal.ifBlank { "Other" } }
            .map { (meal, list) -> NutritionMath.total(list).kcal.let { Triple(meal, it, "${n0(it)} kcal") } }
            .sortedByDescending { it.second }
    }
    Column(Modifier.padding(horizontal = SpacingTokens.pageGutter)) {
        Text("By meal", style = palette().type.label)
        BarList(byMeal, Modifier.padding(top = SpacingTokens.spacingXs))
    }
}

// Whole-number display of a value, for the screen's pieces.
internal fun formatRounded(v: Double): String = n0(v)

// Whole-number display of a value.
internal fun n0(v: Double): String = Calc.fmt(Math.round(NutritionMath.clean(v)).toDouble())

// Editable field text: one decimal, "" when zero or less.
internal fun field(v: Double): String = if (v > 0.0) Calc.fmt(Math.round(v * 10.0) / 10.0) else ""

// Parse a numeric field: blank, invalid, negative or non-finite -> null (callers store 0).
@JvmName("numOf")
internal fun String.num(): Double? = num(this)

/**
 * A comma counts as a decimal point: " 1,5 " gives 1.5, while "-2", "abc" and "" all give null.
 */
private fun num(s: String): Double? = s.trim().replace(',', '.').toDoubleOrNull()
    ?.takeIf { !it.isInfinite() && !it.isNaN() && it >= 0.0 }
