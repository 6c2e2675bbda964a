/*
 * Draws the setup page for the starting program: either the stored version read from ModelRepo's
 * store or a seeded draft preview, with the rotation, one card per training day, rules, pending
 * baselines, and then a load section or next-step links. SpecSetupScreen reads ModelRepo.rev and
 * ready and uses them as remember keys, so every store query reruns when either value changes.
 * DayCard and ExerciseRow draw each training day, and StatusCard sums up the load state at the
 * top. Loading runs in a fixed order: the button only opens a confirm dialog, confirming starts
 * ModelRepo.loadStartingProgram through scope.io, and the done callback clears the loading flag
 * and shows an error or a snackbar.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.setup.BaselineStatus
import `fun`.harshit.keelgym.logic.spec.setup.EquipmentLogic
import `fun`.harshit.keelgym.logic.spec.setup.PendingBaseline
import `fun`.harshit.keelgym.logic.spec.setup.ProgramView
import `fun`.harshit.keelgym.logic.spec.setup.VersionList
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.SeedData
import `fun`.harshit.keelgym.model.SessionPlan
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.StepKind
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.Page
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.showIndicator as AppIcon
import app.ui.AppIcons
import app.ui.ConfirmDialog
import app.ui.UiComponents.ContentBox
import app.ui.Dimens
import app.ui.UiComponents.ErrorState
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.ComposeStyles
import app.ui.UiComponents.expandableSection as Section
import app.ui.UiComponents.SectionLabel
import app.ui.SpacingTokens
import app.ui.UiComponents.showSwitchRow as SwitchRow
import app.ui.ThemeParser
import app.ui.pressable as tappable

/**
 * Shows one training day. When the per-side convention makes physical efforts differ from working
 * sets, the header adds both; with 12 working sets and 16 efforts it reads "12 working sets by the
 * per-side convention, 16 physical efforts", and with equal totals it reads just "12 working
 * sets".
 */
@Composable private fun DayCard(plan: SessionPlan, pending: Map<String, PendingBaseline>) {
    ContentBox {
        val primary = ThemeParser.currentTheme().primary
        Text(plan.label, color = primary, style = ThemeParser.currentTheme().typography.body)
        Note(
            "${plan.workingSetTotal} working sets" +
                if (plan.physicalEffortTotal != plan.workingSetTotal)
                    " by the per-side convention, ${plan.physicalEffortTotal} physical efforts"
                else "",
            modifier = Modifier.padding(bottom = SpacingTokens.sm),
        )
        // Rows follow each prescription's order field, not the list order. The pending lookup is
        // by exerciseId and gives null for exercises that already have a baseline, so those rows
        // show no label or warning.
        plan.prescriptions.sortedBy { it.order }.forEach { prescription ->
            ExerciseRow(prescription, pending[prescription.exerciseId])
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable private fun ExerciseRow(prescription: ExercisePrescription, pending: PendingBaseline?) {
    // Keyed on the prescription id, so each row keeps its own open or closed state, and that state
    // survives recreation through rememberSaveable.
    val showNotes = rememberSaveable(prescription.id) { mutableStateOf(false) }
    // The whole row toggles the technique notes.
    Column(
        Modifier.fillMaxWidth()
            .tappable(onClick = { showNotes.value = !showNotes.value }, role = Role.Button)
            .heightIn(min = Dimens.minTouchTarget)
            .padding(vertical = SpacingTokens.sm),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label goes under the name where beside it the name would break mid-word (320 dp).
            FlowRow(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
                // Inside the FlowRow this weight lets the name column fill the line beside the
                // label; when the two do not fit, the label wraps to the next line.
                Column(Modifier.weight(1f)) {
                    // A blank name falls back to the exercise id, so the row never shows an empty
                    // title.
                    val name = prescription.name.ifBlank { prescription.exerciseId }
                    val primary = ThemeParser.currentTheme().primary
                    Text(
                        name,
                        color = primary,
                        style = ThemeParser.currentTheme().typography.title,
                    )
                    Note(ProgramView.prescriptionLine(prescription))
                }
                // The label is as wide as its text; the name's weight(1f) column takes the rest.
                pending?.let { SectionLabel("Baseline pending", Modifier.width(IntrinsicSize.Max).align(Alignment.CenterVertically)) }
            }
            // The icon and its content description both follow showNotes, so the spoken text
            // always names the action a tap will take.
            val accent = ThemeParser.currentTheme().accent
            AppIcon(
                if (showNotes.value) AppIcons.collapse else AppIcons.expand,
                if (showNotes.value) "Hide technique notes" else "Show technique notes",
                tint = accent,
            )
        }

        // Notes are composed only while expanded; collapsed rows do not call
        // ProgramView.techniqueNotes at all.
        if (showNotes.value) {
            Column(
                Modifier.padding(top = SpacingTokens.md),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.md),
            ) {
                ProgramView.techniqueNotes(prescription).forEach { Note("• $it") }
                // The pending reason appears in the warning colour, and only for exercises that
                // still wait for a baseline.
                pending?.let { Note(it.reason, color = ThemeParser.currentTheme().warning) }
            }
        }
    }
}

/**
 * The three navigation callbacks default to doing nothing, so callers that omit them get rows that
 * respond to taps without going anywhere.
 */
@Composable fun SpecSetupScreen(
    onBack: () -> Unit,
    onOpenEquipment: () -> Unit = {},
    onOpenBaselines: () -> Unit = {},
    onOpenPrograms: () -> Unit = {},
) {
    // rev and ready are the only keys that tell the remembered store queries below to rerun; a
    // query left without them would keep showing stale data.
    val rev = ModelRepo.rev
    val ready = ModelRepo.ready
    val store = ModelRepo.store

    // Null while the repository is not ready or the store returns no version, and in both cases
    // the page falls back to the preview.
    val stored = remember(rev, ready) {
        if (ready) store.programVersion("jordan-ppla@v1") else null
    }
    // Until the starting program is stored, a draft preview is shown.
    val preview = remember { SeedData.program(ProgramStatus.DRAFT) }
    val version = stored ?: preview
    // Everything that changes between the preview and the loaded layout branches on this one flag.
    val loaded = stored != null
    // Exercises with completed sets no longer wait for a baseline.
    val logged = remember(rev, ready) {
        if (ready) store.sets()
            .filter { it.status == SetStatus.COMPLETED }
            .map { it.exerciseId }
            .toSet()
        else emptySet()
    }
    // Before loading, the seeded baselines are used, so the preview's pending list matches what
    // loading would store. The loaded key makes the switch to the store's baselines happen as soon
    // as the version appears.
    val baselines = remember(rev, ready, loaded) {
        if (loaded) store.baselines() else SeedData.baselines
    }
    // Recomputed whenever the version, the baselines or the logged set changes. An exercise with a
    // completed set drops out even if it has no stored baseline.
    val pending = remember(version, baselines, logged) {
        BaselineStatus.pending(version, baselines, logged)
    }
    // Gives the number of equipment suggestions for this version, and 0 before the repository is
    // ready.
    val equipmentToConfirm = remember(rev, ready, version) {
        if (ready) EquipmentLogic.suggestions(version, store.equipment()).size else 0
    }
    val overview = remember(version) { ProgramView.overview(version) }
    val scope = rememberCoroutineScope()
    val snackbars = ComposeStyles.defaultStyle.current

    // loading, confirm and error use plain remember and reset when the screen is recreated; only
    // the activate choice uses rememberSaveable and keeps the user's switch setting.
    var loading by remember { mutableStateOf(false) }
    var confirm by remember { mutableStateOf(false) }
    var activate by rememberSaveable { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    Page(title = "Starting program", onBack = onBack) {
        item { Spacer(Modifier.height(SpacingTokens.sm)) }
        item { StoreGate { StatusCard(loaded, stored?.status, loading) } }
        item {
            Section("Rotation", subtitle = "Rest days can move. The order does not.") {
                Text(
                    overview.rotationText,
                    modifier = Modifier.padding(bottom = SpacingTokens.sm),
                    color = ThemeParser.currentTheme().primary,
                    style = ThemeParser.currentTheme().typography.title,
                )
                // Positions start at 0, so the step at position 0 is listed as "1. label".
                overview.steps.forEach { step ->
                    ListRow("${step.position + 1}. ${step.label}", subtitle = step.totalsText)
                }
            }
        }
        // Only TRAINING steps get a card. The "day-" key gives each card a stable identity in the
        // list.
        version.orderedSessions.filter { it.kind == StepKind.TRAINING }.forEach { plan ->
            item(key = "day-${plan.key}") {
                // If two pending entries share an exerciseId, associateBy keeps the last one.
                DayCard(plan, pending.associateBy { it.exerciseId })
            }
        }
        item {
            Section("Training rules", collapsible = true, initiallyExpanded = false) {
                version.trainingRules.forEach { rule ->
                    Note("• $rule", modifier = Modifier.padding(bottom = SpacingTokens.md))
                }
            }
        }
        item {
            Section("Recovery", collapsible = true, initiallyExpanded = false) {
                version.recoveryRules.forEach { rule ->
                    Note("• ${rule.text}", modifier = Modifier.padding(bottom = SpacingTokens.md))
                }
            }
        }
        // The section is left out entirely when nothing is pending.
        if (pending.isNotEmpty()) {
            item {
                Section(
                    title = "Baselines pending",
                    subtitle = "Numbers to collect in the first session. Nothing is guessed.",
                ) {
                    pending.forEach { b ->
                        ListRow(
                            b.name,
                            subtitle = b.reason,
                            leading = { AppIcon(AppIcons.pending, null, tint = ThemeParser.currentTheme().warning) },
                        )
                    }
                }
            }
        }

        // loaded picks between the load section and the next-steps links. The page moves to next
        // steps only once the store returns the version after rev or ready changes.
        if (!loaded) {
            item {
                Section("Load it") {
                    Note(
                        "This saves the program, your reported baselines " +
                            "(marked as reported, not sessions), and optionally the status of " +
                            "your supplements and medication. It creates no workouts, no history " +
                            "and no doses or reminders.",
                    )
                    SwitchRow(
                        "Make it the active program",
                        activate,
                        onCheckedChange = { activate = it },
                        modifier = Modifier.padding(top = SpacingTokens.sm),
                    )
                    Hint(
                        "Your supplement and medication list is not loaded here. Load it from " +
                            "the Health log, Substances tab, where it is kept encrypted.",
                        Modifier.padding(top = SpacingTokens.md),
                    )
                    error?.let {
                        ErrorState(
                            message = it,
                            modifier = Modifier.padding(top = SpacingTokens.sm),
                            title = "Could not load",
                        )
                    }
                    // The tap only opens the dialog. enabled reads ModelRepo.ready directly and is
                    // false while a load runs, which blocks a second load from starting.
                    ActionButton(
                        if (loading) "Loading" else "Load starting program",
                        onClick = {
                            confirm = true
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.lg),
                        enabled = ModelRepo.ready && !loading,
                        icon = AppIcons.download,
                    )
                }
            }
        } else {
            item { Spacer(Modifier.height(SpacingTokens.sm)) }
            item {
                Section("Next steps") {
                    // Singular and plural follow the count: 1 gives "1 machine to confirm", 3
                    // gives "3 machines to confirm", and 0 gives "All machines recorded".
                    ListRow(
                        "Equipment",
                        subtitle = if (equipmentToConfirm > 0) "$equipmentToConfirm machine${if (equipmentToConfirm == 1) "" else "s"} to confirm" else "All machines recorded",
                        onClick = onOpenEquipment,
                        trailing = { AppIcon(AppIcons.chevronRight, null) },
                    )
                    // Uses the same rule as the equipment row: 2 pending gives "2 exercises
                    // waiting for numbers", and an empty list gives "Reported numbers".
                    ListRow(
                        "Baselines",
                        subtitle = if (pending.isNotEmpty()) "${pending.size} exercise${if (pending.size == 1) "" else "s"} waiting for numbers" else "Reported numbers",
                        onClick = onOpenBaselines,
                        trailing = { AppIcon(AppIcons.chevronRight, null) },
                    )
                    ListRow(
                        "Program versions",
                        subtitle = "Review set counts, draft a new version",
                        onClick = onOpenPrograms,
                        trailing = { AppIcon(AppIcons.chevronRight, null) },
                    )
                }
            }
        }
    }

    // Armed by the button. Resolving it either runs the load or does nothing.
    if (confirm) ConfirmDialog(
        title = "Load the starting program?",
        message = "Nothing is logged as done. You can review set counts later; edits always make a new version.",
        confirmLabel = "Load",
        onConfirm = {
            confirm = false
            loading = true
            error = null
            scope.io(
                work = { ModelRepo.loadStartingProgram(activate, false) },
                done = { report ->
                    loading = false
                    if (report.error != null) {
                        // The message shows in the load section's ErrorState. Because the old
                        // error was cleared before the work began, a failure from an earlier
                        // attempt is never shown beside a new one.
                        error = report.error
                    } else {
                        // alreadyLoaded separates a repeat load that changed nothing from a first
                        // load; both are reported in a snackbar with no action.
                        snackbars.addActionWithHint(
                            if (report.alreadyLoaded) "Already loaded, nothing changed"
                            else "Starting program loaded",
                            null,
                            null,
                        )
                    }
                },
            )
        },
        onDismiss = { confirm = false },
    )
}

/**
 * The headline depends only on loaded, while the note below puts loading first, so during a load
 * it reads "Loading..." whatever the loaded state.
 */
@Composable private fun StatusCard(loaded: Boolean, status: ProgramStatus?, loading: Boolean) {
    ContentBox {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(
                if (loaded) AppIcons.check else AppIcons.pending,
                null,
                tint = if (loaded) ThemeParser.currentTheme().success else ThemeParser.currentTheme().warning,
            )
            Column(Modifier.weight(1f)) {
                val primary = ThemeParser.currentTheme().primary
                Text(
                    if (loaded) "Starting program loaded" else "Not loaded yet",
                    color = primary,
                    style = ThemeParser.currentTheme().typography.headline,
                )
                Note(
                    when {
                        loading -> "Loading..."
                        // A null status is labelled as DRAFT, and the label is lowercased to fit
                        // inside the sentence.
                        loaded -> "Version 1 is ${VersionList.statusLabel(status ?: ProgramStatus.DRAFT).lowercase()}. Nothing is logged until you do a workout."
                        else -> "Below is a preview. Nothing is saved until you tap Load starting program."
                    },
                )
            }
        }
    }
}
