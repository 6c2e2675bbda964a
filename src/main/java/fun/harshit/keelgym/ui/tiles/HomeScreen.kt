/*
 * Renders the gym home screen: a header with the date and a sync badge, a scrolling board driven
 * by a prebuilt model, and an optional body-weight sheet. The model is rebuilt off the main thread
 * whenever repository state it depends on changes, and each result is cached so the next entry
 * starts from it. Health data and the rest countdown are produced separately and merged in only at
 * render time. All user actions are bundled into one remembered HomeActions object that the board
 * invokes. WeightSheet works in the user's display unit and hands back kilograms.
 */
package `fun`.harshit.keelgym.ui.tiles

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.ContextCompat
import app.ui.ComposeStyles.defaultStyle as LocalToaster
import app.ui.SkeletonRows
import app.ui.SpacingTokens.spacingLg as GapLarge
import app.ui.SpacingTokens.spacingLg as ScreenPadding
import app.ui.SpacingTokens.spacingMd as GapMedium
import app.ui.SpacingTokens.spacingSm as GapSmall
import app.ui.SpacingTokens.spacingXl as BottomPadding
import app.ui.ThemedBottomSheet as AppSheet
import app.ui.UiComponents.ActionButton as PrimaryButton
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.performHaptic as tapHaptic
import app.ui.themeTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.HealthConnectBridge
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.service.RestTimer
import `fun`.harshit.keelgym.ui.Nav
import `fun`.harshit.keelgym.ui.todayEpoch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Navigation goes only through nav. Data is read from and written to Repo, ModelRepo, Sync and
 * RestTimer directly instead of being passed in.
 */
@Composable
fun GymHomeScreen(nav: HomeNav, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    val toaster = LocalToaster.current
    val view = LocalView.current

    // Completed sets of the running workout, -1 when nothing is running.
    val doneSets = Repo.active?.exercises?.sumOf { ex -> ex.sets.count { it.done } } ?: -1
    // Starting from the last built model lets a return to the screen show the previous content at
    // once, not the empty model, while a rebuild runs.
    val initial = HomeCache.last ?: HomeBuilder.empty()

    // Any change in these keys restarts the producer. Food and metrics are keyed by count only, so
    // an edit that keeps the count unchanged does not trigger a rebuild by itself. Completing a
    // set changes doneSets, for example from 3 to 4, which does.
    val model by produceState(
        initial,
        Repo.loaded,
        Repo.historyRev,
        doneSets,
        Repo.food.size,
        Repo.metrics.size,
        Repo.nutritionPlan,
        ModelRepo.ready,
        ModelRepo.rev,
        Repo.active == null,
    ) {
        // Until Repo has loaded, the initial value stays in place and the skeleton rows below are
        // shown.
        if (!Repo.loaded) return@produceState
        // The cache is updated before the value is published, so it always holds the newest build.
        val built = withContext(Dispatchers.Default) { HomeBuilder.build() }
        HomeCache.last = built
        value = built
    }

    // With no keys, this runs once per entry into composition. It yields null when Health Connect
    // is unavailable, when no permission is granted, when the summary has none of the three
    // values, or when any call throws (runCatching then getOrNull).
    val health by produceState<HealthInfo?>(null) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                if (!HealthConnectBridge.available(ctx) || HealthConnectBridge.granted(ctx).isEmpty()) {
                    null
                } else {
                    val summary = HealthConnectBridge.summary(ctx)
                    if (summary.stepsToday != null || summary.sleepHours != null || summary.avgBpm != null) {
                        HealthInfo(summary.stepsToday, summary.sleepHours, summary.avgBpm)
                    } else {
                        null
                    }
                }
            }.getOrNull()
        }
    }

    // Rest ticker: refreshes every 250 ms until the running rest is over.
    val rest by produceState(RestUi(), RestTimer.endAt) {
        // Keyed on RestTimer.endAt, so a new end time restarts the loop. The value at or below
        // zero is published before the loop breaks, which leaves the final state at zero. For
        // example, 600 ms left is published at about 600, 350 and 100 ms, then at or below 0.
        while (true) {
            val ms = RestTimer.remainingMs()
            value = RestUi(ms, RestTimer.total)
            if (ms <= 0L) break
            delay(250L)
        }
    }

    // The result is ignored, so a denied permission never blocks starting a workout.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // Weight tap sheet state.
    var showWeight by rememberSaveable { mutableStateOf(false) }

    val today = todayEpoch()

    // Asks for the notification permission (Android 13+) before a workout starts.
    fun ensureNotifs() {
        // The permission check applies only from API 33, because earlier versions have no runtime
        // notification permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(ctx, "android.permission.POST_NOTIFICATIONS") !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    val next = model.next
    // Arguments are positional, so their order must match the HomeActions constructor. The lambdas
    // are rebuilt only when next or model.active changes, and they keep the ctx, view, toaster and
    // nav captured at that time.
    val actions = remember(next, model.active) {
        HomeActions(
            // Open the running workout.
            {
                // Reads model.active when tapped. Native workouts open by id and others open the
                // classic screen. Nothing happens when no workout is running.
                val active = model.active
                if (active != null) {
                    if (active.native) nav.openNative(active.id) else nav.openClassic()
                }
            },
            // Start the recommended next workout.
            {
                ensureNotifs()
                // The native version takes priority, then the classic program, then a blank
                // workout named "Workout". If the classic program id no longer resolves, nothing
                // is started and no navigation happens.
                if (next?.nativeVersionId != null) {
                    nav.startNative(next.nativeVersionId, next.nativePosition)
                } else if (next?.classicProgramId != null) {
                    val program = Repo.programById(next.classicProgramId)
                    val template = Repo.templates.firstOrNull { it.id == next.classicTemplateId }
                    if (program != null) {
                        // A stored template is preferred. Without one, the workout starts from the
                        // program day's label.
                        if (template != null) {
                            Repo.startFromTemplate(template, program.id, next.classicDay)
                        } else {
                            Repo.start(
                                program.days[next.classicDay].label,
                                programId = program.id,
                                dayIndex = next.classicDay,
                            )
                        }
                        nav.openClassic()
                    }
                } else {
                    Repo.start("Workout")
                    nav.openClassic()
                }
            },
            // Start an empty workout.
            {
                ensureNotifs()
                if (Repo.active != null) {
                    toaster.addActionWithHint("Finish the running workout first", null, null)
                } else {
                    Repo.start("Workout")
                    nav.openClassic()
                }
            },
            // Open plans.
            {
                // Plans open in the native view when the recommendation is native, otherwise on
                // the plans route.
                if (next?.nativeVersionId != null) {
                    nav.openNative(null)
                } else {
                    nav.go("plans")
                }
            },
            { route: String -> nav.go(route) },
            { showWeight = true },
            {
                // These two actions differ only in which Nav flag is set before going to the
                // nutrition route.
                Nav.scan = true
                nav.go("nutrition")
            },
            {
                Nav.mealSheet = true
                nav.go("nutrition")
            },
            // Log a recent food again for today.
            { food: RecentFood ->
                val today = todayEpoch()
                // Matches by name and portion among the 12 most recent foods. If the food has
                // dropped out of that list, nothing is logged and no toast appears.
                val match = NutritionMath.recent(Repo.food, 12)
                    .firstOrNull { it.name == food.name && it.portion == food.portion }
                if (match != null) {
                    // The copy gets a new id for today, zeroed timestamps, status "consumed" and
                    // no photo. Undo deletes by that new id, so the original entry is untouched.
                    val added = Repo.addFood(
                        match.copy(
                            id = Repo.foodId(today),
                            day = today,
                            at = 0L,
                            updatedAt = 0L,
                            status = "consumed",
                            photo = "",
                        ),
                    )
                    tapHaptic(view)
                    toaster.addAction("Logged " + food.name) { Repo.deleteFood(added.id) }
                }
            },
            // Add water in ml.
            { ml: Int ->
                val today = todayEpoch()
                // Water is stored as a food entry that carries only waterMl. The toast's undo
                // removes it by its id.
                val added = Repo.addFood(
                    FoodEntry(
                        id = Repo.foodId(today),
                        day = today,
                        name = "Water",
                        portion = "Water",
                        waterMl = ml.toDouble(),
                        source = "manual",
                    ),
                )
                tapHaptic(view)
                toaster.addAction("Added $ml ml water") { Repo.deleteFood(added.id) }
            },
            { seconds: Int -> RestTimer.start(ctx, seconds, "Rest") },
            { seconds: Int -> RestTimer.add(ctx, seconds) },
            { RestTimer.stop(ctx) },
        )
    }

    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenPadding, vertical = GapMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Keel Gym", overflow = TextOverflow.Ellipsis, maxLines = 1, style = getDefaultStyles().titleLarge)
                Cap(model.dateLabel)
            }
            // Queued writes that have not reached the server yet.
            if (Sync.pending > 0) {
                // Example: 3 pending reads "Syncing 3" while syncing, otherwise "3 to sync".
                val syncing = Sync.syncing
                val pending = Sync.pending
                Cap(if (syncing) "Syncing $pending" else "$pending to sync", color = themeTokens().warning)
            }
        }
        // The skeleton sits above the board, which still renders with the initial model.
        if (!Repo.loaded) {
            SkeletonRows(Modifier.padding(horizontal = ScreenPadding), 3, false, false)
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = ScreenPadding)
                .padding(bottom = BottomPadding),
        ) {
            // Health is merged into a copy at render time, so the cached model never holds health
            // data and a health result never triggers a rebuild.
            HomeBoard(model.copy(health = health), rest, actions)
        }
    }

    // The sheet opens with the latest weight. Saving closes it first, then records the metric
    // under "weight" in kilograms.
    if (showWeight) {
        WeightSheet(
            model.weight?.latest,
            { showWeight = false },
            { kg ->
                showWeight = false
                Repo.addMetric("weight", kg)
                tapHaptic(view)
                toaster.addActionWithHint("Weight logged", null, null)
            },
        )
    }
}

/**
 * Quick weight picker with -1, -0.1, +0.1 and +1 steps, shown in the user's unit.
 */
@Composable
fun WeightSheet(latestKg: Double?, onDismiss: () -> Unit, onSave: (Double) -> Unit) {
    // The unit flag is read once per composition, and the same flag converts the value both in and
    // out.
    val lb = Settings.isLb
    // Without a previous weight, the start is 170 lb or 75 kg.
    val start = if (latestKg != null) {
        if (lb) Calc.kgToLb(latestKg) else latestKg
    } else if (lb) {
        170.0
    } else {
        75.0
    }
    // Rounds to one decimal, so 75.26 becomes 75.3. With no keys, the saved value is fixed at
    // first composition and later changes to latestKg do not reset it.
    var weight by rememberSaveable { mutableDoubleStateOf(Math.round(start * 10.0) / 10.0) }

    fun nudge(delta: Double) {
        // Rounding after each step keeps repeated 0.1 steps from piling up floating error. The
        // clamp applies in the displayed unit, so 499.5 plus 1 becomes 500.0.
        weight = (Math.round((weight + delta) * 10.0) / 10.0).coerceIn(20.0, 500.0)
    }

    AppSheet(onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(GapLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Body weight", style = getDefaultStyles().titleSmall)
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapMedium),
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    "%.1f".format(weight),
                    maxLines = 1,
                    style = getDefaultStyles().headlineMedium.merge(getBodyStyle()),
                )
                Text(
                    Settings.unit,
                    modifier = Modifier.padding(bottom = GapSmall),
                    color = themeTokens().textMuted,
                    style = getDefaultStyles().bodySmall,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(GapSmall)) {
                // Each pair maps a step size to its chip label, which also feeds the accessibility
                // description.
                listOf(-1.0 to "-1", -0.1 to "-0.1", 0.1 to "+0.1", 1.0 to "+1").forEach { (delta, label) ->
                    MiniChip(
                        label,
                        { nudge(delta) },
                        "Change by $label ${Settings.unit}",
                        Modifier.weight(1f, fill = false),
                    )
                }
            }
            PrimaryButton(
                "Save",
                { onSave(if (lb) Calc.lbToKg(weight) else weight) },
                Modifier.fillMaxWidth(),
            )
        }
    }
}
