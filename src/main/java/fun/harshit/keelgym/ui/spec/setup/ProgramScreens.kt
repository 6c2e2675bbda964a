/*
 * Compose screens for a training program: a card for the next workout, a review screen that edits
 * one program version and saves it as a new version (as a draft or made active), and a two-pane
 * list and detail view of all versions. Every screen reads from ModelRepo's store and recomputes
 * with remember keyed on repo.rev (and ready where checked), so a store write shows up on the next
 * recomposition. Writes go through scope.io: the first block returns an Outcome, and the second
 * receives it and shows a toast. Review edits live as encoded text in saveable state and are
 * decoded into a key-to-int map whenever that text changes.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.data.ModelRepo
import `fun`.harshit.keelgym.logic.spec.setup.NextWorkout
import `fun`.harshit.keelgym.logic.spec.setup.ProgramReview
import `fun`.harshit.keelgym.logic.spec.setup.ProgramView
import `fun`.harshit.keelgym.logic.spec.setup.VersionAction
import `fun`.harshit.keelgym.logic.spec.setup.VersionList
import `fun`.harshit.keelgym.model.Canon
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.StepKind
import `fun`.harshit.keelgym.ui.Page
import app.ui.ActionListener
import app.ui.AppShapes
import app.ui.ComposeStyles
import app.ui.ConfirmDialog
import app.ui.ThemeParser
import app.ui.TwoPane
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.Pill
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

@Composable
fun NextWorkoutCard(
    modifier: Modifier = Modifier,
    onStartWorkout: ((String, Int) -> Unit)? = null,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val ready = repo.ready
    // Keyed on rev and ready so NextWorkout.compute runs again after any store revision; while the
    // repo is not ready the view is null and the card is left out entirely, with no placeholder.
    val view = remember(rev, ready) {
        if (ready) {
            NextWorkout.compute(repo.store.activeProgramVersion(), repo.store.sessions())
        } else {
            null
        }
    }
    if (view == null) {
        return
    }
    ContentBox(modifier) { NextWorkoutCardContent(view, onStartWorkout)(this) }
}

@Composable
fun ProgramReviewScreen(
    versionId: String,
    onBack: () -> Unit,
    onSaved: (String) -> Unit = {},
) {
    val repo = ModelRepo
    val rev = repo.rev
    val store = repo.store
    // The version list is only re-read when rev changes; the lookup by versionId runs on every
    // recomposition.
    val versions = remember(rev) { store.programVersions() }
    val version = versions.firstOrNull { it.id == versionId }
    val toaster = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    // Edits are held as a String so rememberSaveable can restore them after recreation; keying on
    // versionId means a different version starts with no edits and an empty note.
    val editsText = rememberSaveable(versionId) { mutableStateOf("") }
    // Decoding is redone only when the text changes, e.g. "a=3;b=5" becomes {a=3, b=5}.
    val edits = remember(editsText.value) { decodeEdits(editsText.value) }
    val note = rememberSaveable(versionId) { mutableStateOf("") }
    // Plain remember, unlike the edits and note, so a recreated screen forgets an in-flight save
    // or an open confirm dialog.
    val saving = remember { mutableStateOf(false) }
    val savedId = remember(versionId) { mutableStateOf<String?>(null) }
    val confirmActivate = remember { mutableStateOf(false) }
    if (version == null) {
        Page(title = "Program review", onBack = onBack) {
            item(content = ComposableSingletonsProgramScreens.reviewVersionNotFound)
        }
        return
    }
    // The summary depends on the version, the decoded edits and the raw note, so typing in the
    // note updates it too.
    val summary = remember(version, edits, note.value) { ProgramReview.summarize(version, edits, note.value) }
    // After a successful save, savedId stays set for this versionId, so every control remains
    // disabled until a different id is shown.
    val busy = savedId.value != null || saving.value

    Page(title = "Program review", onBack = onBack) {
        item { ReviewHintItem(version)(this) }
        // Only TRAINING sessions get a section, each given the summary rows and total whose
        // sessionKey matches plan.key; the "rv-" item key keeps each section's identity stable as
        // rows change.
        for (plan in version.orderedSessions.filter { it.kind == StepKind.TRAINING }) {
            val rows = summary.rows.filter { it.sessionKey == plan.key }
            val total = summary.totals.firstOrNull { it.sessionKey == plan.key }
            item(key = "rv-" + plan.key) { ReviewSessionItem(plan, total, rows, editsText, edits, busy)(this) }
        }
        item { RationaleSectionItem(note, busy)(this) }
        item { ProgramReviewSummarySection(summary, note)(this) }
        item {
            ProgramReviewSaveActions(
                version, store, edits, note, toaster, scope, savedId, onSaved, summary, busy, saving, confirmActivate,
            )(this)
        }
    }
    if (confirmActivate.value) {
        ConfirmDialog(
            "Save and make active?",
            { confirmActivate.value = false },
            "Save and activate",
            {
                // The flag is cleared before saving so the dialog closes whether or not the save
                // goes on.
                confirmActivate.value = false
                save(version, store, edits, toaster, scope, note, saving, onSaved, savedId, true)
            },
            message = "The new version becomes the active program and the current one is archived. " +
                "Sessions that already exist keep the program they started with.",
        )
    }
}

/**
 * Writing through encodeEdits keeps the saveable text as the only copy of the edits; the screen's
 * decoded map follows on the next recomposition.
 */
internal fun setEdits(editsText: MutableState<String>, map: Map<String, Int>) {
    editsText.value = encodeEdits(map)
}

internal fun save(
    version: ProgramVersion,
    store: GymModelStore,
    edits: Map<String, Int>,
    toaster: ActionListener,
    scope: CoroutineScope,
    note: MutableState<String>,
    saving: MutableState<Boolean>,
    onSaved: (String) -> Unit,
    savedId: MutableState<String?>,
    activate: Boolean,
) {
    // ProgramReview.build checks the edited version against all stored versions; with no value it
    // toasts the first error, or "Cannot save" when there is none, and returns before saving is
    // set.
    val built = ProgramReview.build(version, store.programVersions(), edits, note.value)
    val saved = built.value
    if (saved == null) {
        toaster.addActionWithHint(built.errors.firstOrNull() ?: "Cannot save", null, null)
        return
    }
    // Set before the write starts so busy disables the controls while it runs; the result callback
    // sets it back to false on both outcomes.
    saving.value = true
    // Key built from everything that shapes the saved version.
    val key = "review:" + Canon.hash(
        version.id + "|" + encodeEdits(edits) + "|" + note.value.trim() + "|" + activate,
    )
    scope.io(
        {
            var outcome: Outcome<*> = store.saveProgramVersion(
                saved,
                Opts(key, null, false, reason = note.value.trim()),
            )
            // Activation is only tried after the save succeeds and uses its own derived key; a
            // failed activation replaces the outcome, while a successful one leaves the save's Ok
            // in place.
            if (outcome is Outcome.Ok && activate) {
                val activated = store.activateProgramVersion(
                    saved.id,
                    System.currentTimeMillis(),
                    Opts(key + ":activate", null, false, reason = note.value.trim()),
                )
                if (activated is Outcome.Fail) {
                    outcome = Outcome.Fail(activated.error)
                }
            }
            outcome
        },
    ) { outcome ->
        saving.value = false
        when (outcome) {
            is Outcome.Fail -> toaster.addActionWithHint(outcome.error.friendly(), null, null)
            is Outcome.Ok -> {
                // Setting savedId is what keeps the review locked after success; onSaved is called
                // after the toast with the new version's id.
                savedId.value = saved.id
                toaster.addActionWithHint(
                    "Saved version " + saved.version + (if (activate) " and made it active" else " as a draft"),
                    null,
                    null,
                )
                onSaved(saved.id)
            }
        }
    }
}

@Composable
internal fun VersionsListPane(
    onBack: () -> Unit,
    onSessionRowClick: (String, Int) -> Unit,
    selectedId: String?,
    onSelect: (String) -> Unit,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val ready = repo.ready
    // While the repo is not ready the list is empty, and the empty-state text below is held back
    // so loading never reads as "no versions".
    val rows = remember(rev, ready) {
        if (ready) VersionList.rows(repo.store.programVersions()) else emptyList()
    }
    Page(title = "Program versions", onBack = onBack) {
        item {
            Spacer(Modifier.height(8.dp))
        }
        item(content = ComposableSingletonsProgramScreens.savedVersionsHint)
        item {
            StoreGateWrapper(onSessionRowClick)
        }
        if (ModelRepo.ready && rows.isEmpty()) {
            item {
                Text("Create or sync a program proposal before editing versions.")
            }
        }
        for (row in rows) {
            // Row ids are used as item keys, so rows keep their identity when the list is
            // re-sorted or refreshed.
            item(key = row.id) {
                VersionRowItem(row, selectedId, onSelect)
            }
        }
    }
}

@Composable
fun ProgramVersionsScreen(
    onBack: () -> Unit,
    onNext: (String, Int) -> Unit = { _, _ -> },
) {
    // An empty string stands for "no selection"; it is saveable, so the open detail pane survives
    // recreation.
    val selected = rememberSaveable { mutableStateOf("") }
    // Back is intercepted only while a version is selected, clearing the selection to show the
    // list again instead of leaving the screen.
    BackHandler(selected.value.isNotEmpty()) { selected.value = "" }
    TwoPane(
        selected.value.isNotEmpty(),
        { ProgramVersionsListContent(onBack, onNext, selected)() },
        { ProgramVersionsDetailContent(selected)() },
    )
}

@Composable
internal fun VersionDetailPane(
    versionId: String,
    onBack: () -> Unit,
    onEditInReview: (String) -> Unit,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val store = repo.store
    val versions = remember(rev) { store.programVersions() }
    val version = versions.firstOrNull { it.id == versionId }
    val toaster = ComposeStyles.defaultStyle.current
    val scope = rememberCoroutineScope()
    val pendingAction = remember { mutableStateOf<VersionAction?>(null) }
    if (version == null) {
        Page(title = "Version", onBack = onBack) {
            item(content = ComposableSingletonsProgramScreens.versionNotFound)
        }
        return
    }
    val overview = remember(version) { ProgramView.overview(version) }
    // The previous version is the one in the same program whose version number equals
    // basedOnVersion; with no base, or no such version in the list, there are no changes to show.
    val changes = remember(version, versions) {
        version.basedOnVersion
            ?.let { base ->
                versions.firstOrNull { option ->
                    option.programId == version.programId && option.version == base
                }
            }
            ?.let { previous -> ProgramReview.compare(previous, version) }
            ?: emptyList()
    }
    // Another version of the same program that is currently ACTIVE; the activate dialog names it
    // as the one that will be archived.
    val active = versions.firstOrNull { option ->
        option.programId == version.programId &&
            option.status == ProgramStatus.ACTIVE &&
            option.id != version.id
    }
    Page(
        title = version.name.ifBlank { version.programId } + " v" + version.version,
        onBack = onBack,
        actions = {
            Pill(
                VersionList.statusLabel(version.status),
                color = when (version.status) {
                    ProgramStatus.ACTIVE -> ThemeParser.currentTheme.success
                    ProgramStatus.DRAFT -> ThemeParser.currentTheme.accent
                    ProgramStatus.ARCHIVED -> ThemeParser.currentTheme.warning
                },
            )
        },
    ) {
        item { VersionDetailPaneOverviewContent(overview, version)(this) }
        // The changes section appears when there is a change reason or at least one compared
        // difference.
        if (!version.changeReason.isNullOrBlank() || changes.isNotEmpty()) {
            item {
                VersionChangesSection(version, changes)
            }
        }
        for (plan in version.orderedSessions.filter { it.kind == StepKind.TRAINING }) {
            item(key = "day-" + plan.key) {
                SessionPlanItemContent(plan)
            }
        }
        item {
            VersionActionsContent(onEditInReview, version, pendingAction)
        }
    }
    // The action chosen in VersionActionsContent decides the dialog's title, button text and
    // message.
    val action = pendingAction.value
    if (action != null) {
        val activating = action == VersionAction.ACTIVATE
        ConfirmDialog(
            (if (activating) "Make v" else "Archive v") + version.version +
                (if (activating) " the active program?" else "?"),
            { pendingAction.value = null },
            if (activating) "Make active" else "Archive",
            {
                pendingAction.value = null
                // Each confirm uses a fresh random key, so confirming again is a separate
                // operation rather than a repeat of the last one.
                scope.io(
                    {
                        if (action == VersionAction.ACTIVATE) {
                            store.activateProgramVersion(
                                version.id,
                                System.currentTimeMillis(),
                                Opts(UUID.randomUUID().toString(), null, false, reason = "Activated from program versions"),
                            )
                        } else {
                            // Archiving saves a copy of the version with ARCHIVED status, passing
                            // the stored record's revision, or null when store.core has no record
                            // for this id.
                            store.saveProgramVersion(
                                VersionList.withStatus(version, ProgramStatus.ARCHIVED),
                                Opts(
                                    UUID.randomUUID().toString(),
                                    store.core.get("programversion", version.id)?.revision,
                                    false,
                                    reason = "Archived from program versions",
                                ),
                            )
                        }
                    },
                ) { outcome ->
                    val message = (outcome as? Outcome.Fail)?.let { it.error.friendly() }
                        ?: if (action == VersionAction.ACTIVATE) {
                            "v" + version.version + " is now active"
                        } else {
                            "v" + version.version + " archived"
                        }
                    toaster.addActionWithHint(message, null, null)
                }
            },
            message = if (activating) {
                (if (active != null) "v" + active.version + " will be archived. " else "") +
                    "Sessions that already exist keep the program they started with."
            } else if (version.status == ProgramStatus.ACTIVE) {
                "No version will be active until you activate one, so the next-workout card will be hidden. " +
                    "Past sessions are not changed."
            } else {
                "It stays in the list as archived and can be made active again."
            },
        )
    }
}

internal fun Modifier.dsCardBackdrop(selected: Boolean): Modifier {
    // Unselected cards get the receiver back unchanged; only selected ones add the themed card
    // background.
    return if (selected) this.then(Modifier.background(ThemeParser.currentTheme.ctrlActiveBg, AppShapes.card)) else this
}

// Edits are kept as "key=value" pairs, sorted by key and joined by ';'.
private fun encodeEdits(edits: Map<String, Int>): String {
    // Sorting by key gives the same string for equal maps in any order, which the save key relies
    // on.
    return edits.entries.sortedBy {
        it.key
    }.joinToString(
        separator = ";",
    ) { entry ->
        entry.key + "=" + entry.value
    }
}

/**
 * Each piece is split at its first '='; pieces with no '=', an empty key or a value that is not an
 * int are dropped, and toMap keeps the last of duplicate keys. Example: "a=1;=2;b=x;c=-3" gives
 * {a=1, c=-3}, and "" gives an empty map.
 */
private fun decodeEdits(text: String): Map<String, Int> {
    return text.split(';').mapNotNull { value ->
        val index = value.indexOf('=')
        if (index > 0) {
            val key = value.substring(0, index)
            value.substring(index + 1).toIntOrNull()?.let { amount -> key to amount }
        } else {
            null
        }
    }.toMap()
}
