package `fun`.harshit.keelgym.ui

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.Phase
import `fun`.harshit.keelgym.ui.spec.health.SubstancesTab
import `fun`.harshit.keelgym.ui.spec.health.WellbeingTab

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
    val biometricOrCredential = 0x00FF or 0x8000
    if (BiometricManager.from(ctx).canAuthenticate(biometricOrCredential) != 0) {
        err.value = "Set a screen lock or fingerprint in Android settings first."
        return
    }
    val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(ctx), object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            err.value = if (HealthVault.unlock(ctx)) null else "The health log could not be read."
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // 10: cancelled by the user, 13: negative button pressed
            if (errorCode != 10 && errorCode != 13) err.value = errString.toString()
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
    Dialog(onDismissRequest = onDismiss) {
        UiComponents.ContentBox {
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
