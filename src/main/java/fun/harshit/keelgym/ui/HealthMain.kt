package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.AppIcons
import app.ui.ComposeStyles.defaultStyle as LocalToaster
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.ThemedBottomSheet as Sheet
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Phase
import `fun`.harshit.keelgym.health.Sites
import `fun`.harshit.keelgym.health.Vial
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.service.Alarms
import `fun`.harshit.keelgym.ui.spec.health.SubstancesTab
import `fun`.harshit.keelgym.ui.spec.health.WellbeingTab
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The health log: locked behind the gate until unlocked, then a chip row of tabs over the
 * selected tab. Screenshots are blocked while it shows; leaving or stopping the app locks it
 * after the configured delay.
 */
@Composable
fun HealthScreen(onBack: () -> Unit) {
    val view = LocalView.current
    val owner = LocalLifecycleOwner.current
    DisposableEffect(view) { keepScreenAwake(view, this) }
    DisposableEffect(owner) { observeLifecycleLock(owner, this) }
    val tab = rememberSaveable { defaultTabState() }
    val unlocked = HealthVault.unlocked

    Column(modifier = Modifier.fillMaxSize()) {
        UiComponents.ScreenHeader(title = "Health log", onBack = onBack, trailing = {
            if (unlocked) {
                UiComponents.showPanel({ HealthVault.lock() }, "Lock now", icon = AppIcons.lock)
            }
        })
        if (!unlocked) {
            Gate()
        } else {
            HealthTabs(tab)
            Box(modifier = Modifier.weight(1f)) {
                HealthTabBody(tab)
            }
        }
    }
}

internal fun defaultTabState(): MutableState<String> = mutableStateOf("doses")

/** Blocks screenshots and screen recording while the health log shows. */
internal fun keepScreenAwake(view: View, scope: DisposableEffectScope): DisposableEffectResult {
    val window = view.context.activityOf()?.window
    window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    return HealthScreenWindowDisposable(window)
}

/**
 * Leaving the app locks at once with healthLockMin 0, otherwise starts the idle window; coming
 * back after more than healthLockMin minutes locks.
 */
internal fun observeLifecycleLock(owner: LifecycleOwner, scope: DisposableEffectScope): DisposableEffectResult {
    val obs = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> if (Settings.healthLockMin == 0) HealthVault.lock() else HealthVault.touch()
            Lifecycle.Event.ON_START -> if (HealthVault.expired(Settings.healthLockMin)) HealthVault.lock()
            else -> {}
        }
    }
    owner.lifecycle.addObserver(obs)
    return HealthScreenObserverDisposable(owner, obs)
}

@Composable
private fun Gate() {
    val ctx = LocalContext.current
    val err = remember { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.fillMaxWidth().padding(SpacingTokens.spacingLg)) {
        GateContent(ctx, err)(this)
    }
}

/**
 * Asks for a fingerprint or the screen lock, then unlocks the vault. A failure to authenticate
 * or to read the vault is put in err; cancelling leaves it as it was.
 */
internal fun gatePrompt(ctx: Context, err: MutableState<String?>) {
    val activity = ctx.activityOf() as? FragmentActivity
    if (activity == null) { err.value = "Could not ask for your fingerprint here."; return }
    // Any biometric (BIOMETRIC_WEAK) or the screen lock (DEVICE_CREDENTIAL)
    val biometricOrCredential = BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
    if (BiometricManager.from(ctx).canAuthenticate(biometricOrCredential) != BiometricManager.BIOMETRIC_SUCCESS) {
        err.value = "Set a screen lock or fingerprint in Android settings first."
        return
    }
    val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(ctx), object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            err.value = if (HealthVault.unlock(ctx)) null else "The health log could not be read."
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // 10: cancelled by the user, 13: negative button pressed
            if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) err.value = errString.toString()
        }
    })
    prompt.authenticate(
        BiometricPrompt.PromptInfo.Builder().apply {
            setTitle("Health log")
            setSubtitle("Unlock")
            setAllowedAuthenticators(biometricOrCredential)
        }.build()
    )
}

@Composable
private fun HealthTabs(tab: MutableState<String>) {
    val data = HealthVault.data
    UiComponents.ChipRow(Modifier.padding(horizontal = SpacingTokens.spacingLg)) {
        HealthTabsContent(data, tab)(this)
    }
}

@Composable
private fun HealthTabBody(tab: MutableState<String>) {
    when (tab.value) {
        "doses" -> DosesTab(HealthVault.data)
        "cycle" -> CyclesTab(HealthVault.data)
        "labs" -> LabsTab(HealthVault.data)
        "vitals" -> VitalsTab(HealthVault.data)
        "log" -> DailyLogTab(HealthVault.data)
        "substances" -> SubstancesTab()
        "wellbeing" -> WellbeingTab()
        "insights" -> InsightsTab(HealthVault.data)
        "inbox" -> InboxTab(HealthVault.data)
        "privacy" -> PrivacyTab(HealthVault.data) { tab.value = "doses" }
    }
}

/** A dose reminder open in the editor: the compound it is for and the reminder (stored or new). */
internal data class DoseAlarm(val compound: Compound, val reminder: Reminder)

internal fun compoundKeyAt(index: Int, list: List<Compound>): Any = list[index].id

internal fun doseKeyAt(index: Int, list: List<Dose>): Any = list[index].id

/**
 * The compounds in use, each on a card with its vials and reminders, the injection sites by days
 * since last use and the recent doses. Archived compounds are left out.
 */
@Composable
fun DosesTab(data: HealthData) {
    val ctx = LocalContext.current
    val compound = remember { mutableStateOf<Compound?>(null) }
    val logFor = remember { mutableStateOf<Compound?>(null) }
    val vialFor = remember { mutableStateOf<Vial?>(null) }
    val alarm = remember { mutableStateOf<DoseAlarm?>(null) }
    val compounds = data.compounds.filter { !it.archived }
    val recent = data.doses.sortedWith(DoseSortComparator()).take(20)
    TabPage {
        item { HealthNote() }
        if (compounds.isEmpty()) {
            item { EmptyDosesItem(compound)(this) }
        } else {
            items(compounds.size, key = { compoundKeyAt(it, compounds) }) {
                DosesTabCompoundRow(compounds, data, ctx, compound, vialFor, alarm, logFor)(this, it)
            }
            item { DosesTabAddCompound(compound)(this) }
        }
        item {
            UiComponents.expandableSection("Injection sites", subtitle = "Days since each site was used") {
                DosesTabSiteHint(data)(this)
            }
        }
        item { UiComponents.expandableSection("Recent doses") {} }
        if (recent.isEmpty()) {
            item { Hint("Nothing logged yet.") }
        }
        items(recent.size, key = { doseKeyAt(it, recent) }) { DosesTabRecentDoses(recent, ctx, data)(this, it) }
    }
    compound.value?.let { c -> CompoundDialog(c, data) { compound.value = null } }
    logFor.value?.let { c -> LogDoseSheet(c, data) { logFor.value = null } }
    vialFor.value?.let { v -> VialDialog(v, data) { vialFor.value = null } }
    alarm.value?.let { a ->
        ReminderEditor(a.reminder, "Reminder for ${a.compound.name}", { alarm.value = null }) { saved ->
            saveReminder(ctx, a, saved)
            alarm.value = null
        }
    }
}

/** Stores the edited reminder in place of the one it was opened with and arms it. */
internal fun saveReminder(ctx: Context, alarm: DoseAlarm, saved: Reminder) {
    val fixed = saved.copy(src = "h", refId = alarm.compound.id, label = alarm.compound.name)
    hedit(ctx) { replaceReminder(alarm.reminder, fixed, it) }
    Alarms.schedule(ctx, fixed)
}

internal fun replaceReminder(old: Reminder, new: Reminder, data: HealthData): HealthData =
    data.copy(reminders = data.reminders.filter { it.id != old.id } + new)

/** Turns a dose reminder on (armed again) or off (its alarm cancelled). */
internal fun setReminderEnabled(reminder: Reminder, ctx: Context, enabled: Boolean) {
    val updated = reminder.copy(enabled = enabled)
    hedit(ctx) { replaceReminder(reminder, updated, it) }
    if (enabled) Alarms.schedule(ctx, updated) else Alarms.cancel(ctx, updated)
}

internal fun deleteReminder(ctx: Context, reminder: Reminder) {
    hedit(ctx) { d -> d.copy(reminders = d.reminders.filter { it.id != reminder.id }) }
    Alarms.cancel(ctx, reminder)
}

private fun num(s: String): Double? = s.trim().replace(',', '.').toDoubleOrNull()

private fun numText(x: Double): String = if (x > 0.0) Calc.fmt(x) else ""

/** Adds or edits a compound; Save needs a name. */
@Composable
internal fun CompoundDialog(initial: Compound, data: HealthData, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val c = remember { mutableStateOf(initial) }
    val strength = remember { mutableStateOf(numText(initial.conc)) }
    val route = remember { mutableStateOf(initial.route) }
    val exists = data.compounds.any { it.id == initial.id }
    val h = LocalConfiguration.current.screenHeightDp
    // The window takes the body's width, as in CycleEditor.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        UiComponents.ContentBox(Modifier.padding(horizontal = SpacingTokens.spacingLg)) {
            Column(
                Modifier.heightIn(max = (h * 0.8f).dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)
            ) {
                Text(if (exists) "Edit compound" else "Add compound", style = ThemeParser.currentTheme.typography.title)
                UiComponents.LabeledCard(c.value.name, { c.value = c.value.copy(name = it) }, Modifier.fillMaxWidth(), "Name", singleLine = true)
                UiComponents.LabeledCard(c.value.cls, { c.value = c.value.copy(cls = it) }, Modifier.fillMaxWidth(), "Class", singleLine = true)
                UiComponents.LabeledCard(c.value.form, { c.value = c.value.copy(form = it) }, Modifier.fillMaxWidth(), "Form", singleLine = true)
                UiComponents.ChipRow { RouteChips(route) }
                Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                    NumField(strength.value, { strength.value = it }, Modifier.weight(1f), label = "Strength")
                    UiComponents.LabeledCard(c.value.concUnit, { c.value = c.value.copy(concUnit = it) }, Modifier.weight(1f), "Conc. unit", singleLine = true)
                }
                UiComponents.LabeledCard(c.value.schedule, { c.value = c.value.copy(schedule = it) }, Modifier.fillMaxWidth(), "Schedule", singleLine = true)
                UiComponents.LabeledCard(c.value.notes, { c.value = c.value.copy(notes = it) }, Modifier.fillMaxWidth(), "Notes")
                // Save is enabled only for a non-blank name; it replaces the stored compound by id
                // or adds a new one at the end.
                UiComponents.ActionButton("Save", {
                    val saved = c.value.copy(name = c.value.name.trim(), route = route.value, conc = num(strength.value) ?: 0.0)
                    hedit(ctx) { d ->
                        d.copy(compounds = if (d.compounds.any { it.id == saved.id }) d.compounds.map { if (it.id == saved.id) saved else it } else d.compounds + saved)
                    }
                    onDismiss()
                }, Modifier.fillMaxWidth(), enabled = c.value.name.isNotBlank())
            }
        }
    }
}

/** Logs a dose of the compound, drawn from one of its open vials. */
@Composable
internal fun LogDoseSheet(compound: Compound, data: HealthData, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val snack = LocalToaster.current
    val vials = data.vials.filter { it.compoundId == compound.id && !it.closed }
    val now = remember { LocalDateTime.now() }
    val amount = remember { mutableStateOf("") }
    val unit = remember { mutableStateOf("mg") }
    val route = remember { mutableStateOf(compound.route) }
    val site = remember { mutableStateOf("") }
    val vialId = remember { mutableStateOf(vials.firstOrNull()?.id ?: "") }
    val day = remember { mutableStateOf(now.toLocalDate()) }
    val pick = remember { mutableStateOf(false) }
    val hh = remember { mutableIntStateOf(now.hour) }
    val mm = remember { mutableIntStateOf(now.minute / 5 * 5) }
    val notes = remember { mutableStateOf("") }
    val lu = Sites.lastUsed(data.doses)
    Sheet(onDismiss) {
        Column(Modifier.padding(horizontal = SpacingTokens.spacingLg)) {
            LogDoseSheetLambda(compound, vials, snack, ctx, onDismiss, amount, unit, route, lu, site, vialId, day, pick, hh, mm, notes).Content()
        }
    }
    if (pick.value) {
        UiComponents.DatePicker({ pick.value = false }, { d -> day.value = d }, day.value)
    }
}

/** The dose sheet's route chips. */
@Composable
internal fun RouteChips(route: MutableState<String>) = LogDoseRouteContent(route)()

/** The dose sheet's injection-site chips, each with the days since it was last used. */
@Composable
internal fun SiteChips(lu: Map<String, Int?>, site: MutableState<String>) = LogDoseSiteContent(lu, site)()

/** Adds or edits a vial, with its label photo. */
@Composable
internal fun VialDialog(initial: Vial, data: HealthData, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val vial = remember { mutableStateOf(initial) }
    val conc = remember { mutableStateOf(numText(initial.conc)) }
    val total = remember { mutableStateOf(numText(initial.volTotal)) }
    val rem = remember { mutableStateOf(numText(initial.volRemaining)) }
    val low = remember { mutableStateOf(numText(initial.lowAt)) }
    val pickOpen = remember { mutableStateOf(false) }
    val pickExp = remember { mutableStateOf(false) }
    val exists = data.vials.any { it.id == initial.id }
    val labelCamera = rememberCameraCapture { uri -> scope.launch { attachCameraPhoto(ctx, uri, vial) } }
    val h = LocalConfiguration.current.screenHeightDp
    ConfirmDialog(if (exists) "Edit vial" else "New vial", onDismiss, "Save", { saveVial(ctx, onDismiss, vial, conc, total, rem, low) }) {
        // The form scrolls by itself, so it gets a bounded height inside the dialog.
        Column(Modifier.heightIn(max = (h * 0.6f).dp)) {
            VialDialogContent(data, ctx, exists, onDismiss, vial, conc, total, rem, low, pickOpen, pickExp, labelCamera)(this)
        }
    }
    if (pickOpen.value) {
        UiComponents.DatePicker({ pickOpen.value = false }, { d -> setVialStartDate(vial, d) },
            if (vial.value.openedDay > 0L) LocalDate.ofEpochDay(vial.value.openedDay) else LocalDate.now())
    }
    if (pickExp.value) {
        UiComponents.DatePicker({ pickExp.value = false }, { d -> setVialExpiry(vial, d) },
            if (vial.value.expiresDay > 0L) LocalDate.ofEpochDay(vial.value.expiresDay) else LocalDate.now())
    }
}

internal fun setVialStartDate(vial: MutableState<Vial>, date: LocalDate) {
    vial.value = vial.value.copy(openedDay = date.toEpochDay())
}

internal fun setVialExpiry(vial: MutableState<Vial>, date: LocalDate) {
    vial.value = vial.value.copy(expiresDay = date.toEpochDay())
}

/**
 * Reads the number fields into the vial (a blank remaining volume means a full vial) and stores
 * it in place of the one with its id, or adds it.
 */
internal fun saveVial(
    ctx: Context, onDismiss: () -> Unit, vial: MutableState<Vial>, conc: MutableState<String>,
    total: MutableState<String>, rem: MutableState<String>, low: MutableState<String>,
) {
    val volTotal = num(total.value) ?: 0.0
    val saved = vial.value.copy(
        conc = num(conc.value) ?: 0.0, volTotal = volTotal,
        volRemaining = num(rem.value) ?: volTotal, lowAt = num(low.value) ?: 0.0,
    )
    hedit(ctx) { d ->
        d.copy(vials = if (d.vials.any { it.id == saved.id }) d.vials.map { if (it.id == saved.id) saved else it } else d.vials + saved)
    }
    onDismiss()
}

/** The label photo of the vial being edited, or null when it has none or it can't be read. */
internal suspend fun loadPhotoBitmap(ctx: Context, vial: MutableState<Vial>): Bitmap? =
    coroutineScope { VialLabelPhotoLoader(ctx, vial)(this) as Bitmap? }

/** Phase kinds and their names, in the order the editor offers them. */
internal val PHASES: List<Pair<String, String>> = listOf(
    "blast" to "Blast",
    "cruise" to "Cruise",
    "trt" to "TRT",
    "pct" to "PCT",
    "custom" to "Custom",
)

/** Colour of a phase kind on the cycle charts. */
@Composable
internal fun phaseColor(kind: String): Color = phaseTint(kind)

internal fun cycleKeyAt(data: HealthData, index: Int): Any = "c" + data.cycles[index].id

@Composable
fun CyclesTab(data: HealthData) {
    val today = todayEpoch()
    val edit = remember { mutableStateOf<CyclePlan?>(null) }
    TabPage {
        item { NewCycleButton(today, edit)(this) }
        if (data.cycles.isEmpty()) {
            item { EmptyCyclesItem(today, edit)(this) }
        }
        items(data.cycles.size, key = { cycleKeyAt(data, it) }) { CycleListItem(data, today, edit)(this, it) }
    }
    edit.value?.let { plan ->
        CycleEditor(plan, data.cycles.any { it.id == plan.id }) { edit.value = null }
    }
}

@Composable
private fun CycleEditor(initial: CyclePlan, exists: Boolean, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val plan = remember { mutableStateOf(initial) }
    val pickStart = remember { mutableStateOf(false) }
    val pickPhase = remember { mutableStateOf<Pair<Int, Boolean>?>(null) }
    val h = LocalConfiguration.current.screenHeightDp
    // As in ConfirmDialog: the window takes the body's width (the body keeps the edge padding), since
    // at the platform's dialog width a field's text was laid out again for ever.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        UiComponents.ContentBox(Modifier.padding(horizontal = SpacingTokens.spacingLg)) {
            CycleEditorContent(h, exists, plan, pickStart, pickPhase, ctx, onDismiss)
        }
    }
    if (pickStart.value) {
        UiComponents.DatePicker({ pickStart.value = false }, { d ->
            plan.value = plan.value.copy(startDay = d.toEpochDay())
        }, java.time.LocalDate.ofEpochDay(plan.value.startDay))
    }
    pickPhase.value?.let { (i, start) ->
        val p = plan.value.phases.getOrNull(i)
        if (p == null) {
            pickPhase.value = null
        } else {
            UiComponents.DatePicker({ pickPhase.value = null }, { d -> updatePhaseDate(plan, i, start, d) },
                java.time.LocalDate.ofEpochDay(if (start) p.startDay else p.endDay))
        }
    }
}

/** Sets the start (or end) day of phase i to the picked date. */
internal fun updatePhaseDate(state: MutableState<CyclePlan>, i: Int, start: Boolean, date: java.time.LocalDate) {
    val day = date.toEpochDay()
    state.value = state.value.copy(phases = state.value.phases.mapIndexed { index, phase ->
        if (index != i) phase else if (start) phase.copy(startDay = day) else phase.copy(endDay = day)
    })
}

/** The kind of phase i, as chips in the kind's colour. */
@Composable
internal fun ColumnScope.CycleEditorPhaseHeader(p: Phase, i: Int, planState: MutableState<CyclePlan>) {
    UiComponents.ChipRow {
        for ((kind, name) in PHASES) {
            UiComponents.drawChip(name, p.kind == kind, {
                planState.value = planState.value.copy(phases = planState.value.phases.mapIndexed { index, phase ->
                    if (index == i) phase.copy(kind = kind) else phase
                })
            }, color = phaseColor(kind), showDot = true)
        }
    }
}
