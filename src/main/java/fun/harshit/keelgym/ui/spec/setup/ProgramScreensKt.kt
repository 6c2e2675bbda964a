package `fun`.harshit.keelgym.ui.spec.setup

import F3.r7
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import `fun`.harshit.keelgym.model.Opts
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.ProgramStatus
import `fun`.harshit.keelgym.model.StepKind
import `fun`.harshit.keelgym.ui.Page
import app.ui.P1_2
import app.ui.c2_2
import app.ui.h1_2
import app.ui.l_2
import app.ui.u_2
import java.util.UUID

@Composable
fun NextWorkoutCard(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val ready = repo.ready
    // Recomputed when the repo revision or readiness changes. While not ready, or when compute
    // gives null, the card renders nothing.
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
    h1_2.f(modifier) {
        Text("Next workout")
        content?.invoke()
    }
}

@Composable
fun ProgramReviewScreen(
    sessionId: String,
    onBack: () -> Unit,
    onSaved: (String) -> Unit = {},
) {
    val repo = ModelRepo
    val rev = repo.rev
    val store = repo.store
    val versions = remember(rev) { store.programVersions() }
    val version = versions.firstOrNull { it.id == sessionId }
    val toaster = P1_2.a.current
    val scope = rememberCoroutineScope()
    // Edits are held as encoded text and decoded on each change, so this saved state is a plain
    // String keyed to the version id.
    var editsText by rememberSaveable(sessionId) { mutableStateOf("") }
    val edits = remember(editsText) { decodeEdits(editsText) }
    var note by rememberSaveable(sessionId) { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }
    var savedId by remember(sessionId) { mutableStateOf<String?>(null) }
    var confirmActivate by remember { mutableStateOf(false) }
    if (version == null) {
        Page(title = "Program review", onBack = onBack) {
            item {
                Text("Version not found")
            }
        }
        return
    }
    val summary = remember(version, edits, note) { ProgramReview.summarize(version, edits, note) }
    // After a successful save, savedId stays set for this sessionId, so every control remains
    // disabled until a different id is shown.
    val busy = savedId != null || saving

    fun setEdits(map: Map<String, Int>) {
        editsText = encodeEdits(map)
    }

    fun save(activate: Boolean) {
        // Built against a fresh programVersions() list rather than the remembered one, so version
        // numbering sees the latest store state.
        val built = ProgramReview.build(version, store.programVersions(), edits, note)
        val saved = built.value
        // Validation failure stops here before saving is set, so the buttons stay enabled. The
        // toast shows the first error or a fallback.
        if (saved == null) {
            toaster.c(built.errors.firstOrNull() ?: "Cannot save", null, null)
            return
        }
        saving = true
        // Key built from everything that shapes the saved version.
        val key = "review:" + Canon.hash(
            version.id + "|" + encodeEdits(edits) + "|" + note.trim() + "|" + activate,
        )
        io(
            scope,
            {
                var outcome: Outcome<*> = store.saveProgramVersion(
                    saved,
                    Opts(key, null, false, null, note.trim()),
                )
                // Activation runs only after the save succeeded. Its failure replaces the outcome
                // so the toast reports it, even though the new version is already saved.
                if (outcome is Outcome.Ok && activate) {
                    val activated = store.activateProgramVersion(
                        saved.id,
                        System.currentTimeMillis(),
                        Opts(key + ":activate", null, false, null, note.trim()),
                    )
                    if (activated is Outcome.Fail) {
                        outcome = Outcome.Fail(activated.error)
                    }
                }
                outcome
            },
        ) { outcome ->
            saving = false
            when (outcome) {
                is Outcome.Fail -> toaster.c(friendly(outcome.error), null, null)
                is Outcome.Ok -> {
                    savedId = saved.id
                    toaster.c(
                        "Saved version " + saved.version + (if (activate) " and made it active" else " as a draft"),
                        null,
                        null,
                    )
                    onSaved(saved.id)
                }
            }
        }
    }

    Page(title = "Program review", onBack = onBack) {
        item {
            Text(
                VersionList.statusLabel(version.status) + " version " + version.version +
                    ". Editing changes only what this version plans.",
            )
        }
        // Only TRAINING steps are listed. Other kinds get no card and no revert button.
        for (plan in version.orderedSessions.filter { it.kind == StepKind.TRAINING }) {
            val rows = summary.rows.filter { it.sessionKey == plan.key }
            val total = summary.totals.firstOrNull { it.sessionKey == plan.key }
            item(key = "rv-" + plan.key) {
                // Highlights a session card only when it has differences or a total.
                Column(Modifier.dsCardBackdrop(rows.isNotEmpty() || total != null)) {
                    Text(plan.key)
                    for (row in rows) {
                        Text(row.exerciseKey)
                    }
                    TextButton(
                        onClick = {
                            setEdits(edits.filterKeys { key -> rows.none { it.exerciseKey == key } })
                        },
                        enabled = !busy,
                    ) {
                        Text("Same as previous")
                    }
                }
            }
        }
        item {
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                enabled = !busy,
                label = { Text("Version note") },
            )
        }
        item {
            Column {
                Text("${summary.rows.size} planning differences")
                if (note.isNotBlank()) {
                    Text(note.trim())
                }
            }
        }
        item {
            Column {
                TextButton(onClick = { save(false) }, enabled = !busy) {
                    Text("Save as draft")
                }
                TextButton(onClick = { confirmActivate = true }, enabled = !busy) {
                    Text("Save and make active")
                }
                if (savedId != null) {
                    Text("Saved")
                }
            }
        }
    }
    if (confirmActivate) {
        h1_2.k(
            "Save and make active?",
            { confirmActivate = false },
            "Save and activate",
            {
                confirmActivate = false
                save(true)
            },
            message = "The new version becomes the active program and the current one is archived. " +
                "Sessions that already exist keep the program they started with.",
        )
    }
}

@Composable
private fun VersionsListPane(
    onBack: () -> Unit,
    actions: (@Composable () -> Unit)?,
    selected: String,
    onSelect: (String) -> Unit,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val ready = repo.ready
    val rows = remember(rev, ready) {
        if (ready) VersionList.rows(repo.store.programVersions()) else emptyList()
    }
    Page(title = "Program versions", onBack = onBack) {
        item {
            Spacer(Modifier.height(8.dp))
        }
        item {
            actions?.invoke()
        }
        // Checked only once ready, so the empty-state prompt is not shown while data is still
        // loading.
        if (ModelRepo.ready && rows.isEmpty()) {
            item {
                Text("Create or sync a program proposal before editing versions.")
            }
        }
        for (row in rows) {
            item(key = row.id) {
                h1_2.f(
                    Modifier
                        .dsCardBackdrop(row.id == selected)
                        .clickable { onSelect(row.id) },
                ) {
                    Text(row.id)
                }
            }
        }
    }
}

@Composable
fun ProgramVersionsScreen(
    onBack: () -> Unit,
    actions: (@Composable () -> Unit)? = null,
) {
    // An empty string means no selection. The detail pane shows only while an id is selected.
    var selected by rememberSaveable { mutableStateOf("") }
    r7.a({ selected = "" }, selected.isNotEmpty())
    u_2.c(
        selected.isNotEmpty(),
        {
            VersionsListPane(onBack, actions, selected) { selected = it }
        },
        {
            VersionDetailPane(selected, { selected = "" }) { selected = it }
        },
    )
}

@Composable
private fun VersionDetailPane(
    sessionId: String,
    onBack: () -> Unit,
    onSaved: (String) -> Unit,
) {
    val repo = ModelRepo
    val rev = repo.rev
    val store = repo.store
    val versions = remember(rev) { store.programVersions() }
    val version = versions.firstOrNull { it.id == sessionId }
    val toaster = P1_2.a.current
    val scope = rememberCoroutineScope()
    var pendingAction by remember { mutableStateOf<VersionAction?>(null) }
    if (version == null) {
        Page(title = "Version", onBack = onBack) {
            item {
                Text("Version not found")
            }
        }
        return
    }
    val overview = remember(version) { ProgramView.overview(version) }
    val changes = remember(version, versions) {
        // The previous version is the one with the same programId whose version equals
        // basedOnVersion. With no base, or no match, there are no changes.
        version.basedOnVersion
            ?.let { base ->
                versions.firstOrNull { option ->
                    option.programId == version.programId && option.version == base
                }
            }
            ?.let { previous -> ProgramReview.compare(previous, version) }
            ?: emptyList()
    }
    // Another active version of the same program, excluding this one. Used only to say which
    // version activation will archive.
    val active = versions.firstOrNull { option ->
        option.programId == version.programId &&
            option.status == ProgramStatus.ACTIVE &&
            option.id != version.id
    }
    Page(
        title = version.name.ifBlank { version.programId } + " v" + version.version,
        onBack = onBack,
        extra = {
            h1_2.d(
                VersionList.statusLabel(version.status),
                null,
                when (version.status) {
                    ProgramStatus.ACTIVE -> c2_2.a().n
                    ProgramStatus.DRAFT -> c2_2.a().p
                    ProgramStatus.ARCHIVED -> c2_2.a().h
                },
            )
        },
    ) {
        item {
            Text(overview.summary)
        }
        if (!version.changeReason.isNullOrBlank() || changes.isNotEmpty()) {
            item {
                Column {
                    version.changeReason?.takeIf { it.isNotBlank() }?.let { reason ->
                        Text("Reason: $reason")
                    }
                    for (change in changes) {
                        Text(change.exerciseKey)
                    }
                }
            }
        }
        for (plan in version.orderedSessions.filter { it.kind == StepKind.TRAINING }) {
            item(key = "day-" + plan.key) {
                Text(plan.key)
            }
        }
        item {
            Column {
                TextButton(
                    onClick = { pendingAction = VersionAction.ACTIVATE },
                    enabled = version.status != ProgramStatus.ACTIVE,
                ) {
                    Text("Make active")
                }
                TextButton(
                    onClick = { pendingAction = VersionAction.ARCHIVE },
                    enabled = version.status != ProgramStatus.ARCHIVED,
                ) {
                    Text("Archive")
                }
                TextButton(onClick = { onSaved(version.id) }) {
                    Text("Edit")
                }
            }
        }
    }
    // Copied to a local so the dialog and the io lambdas keep the action after pendingAction is
    // reset to null.
    val action = pendingAction
    if (action != null) {
        val activating = action == VersionAction.ACTIVATE
        h1_2.k(
            (if (activating) "Make v" else "Archive v") + version.version +
                (if (activating) " the active program?" else "?"),
            { pendingAction = null },
            if (activating) "Make active" else "Archive",
            {
                // Cleared before the work starts, so the dialog closes and cannot be confirmed
                // twice.
                pendingAction = null
                // Each confirmation uses a fresh random key, so repeating an action is a new
                // request rather than a repeat of the earlier one.
                io(
                    scope,
                    {
                        if (action == VersionAction.ACTIVATE) {
                            store.activateProgramVersion(
                                version.id,
                                System.currentTimeMillis(),
                                Opts(UUID.randomUUID().toString(), null, false, null, "Activated from program versions"),
                            )
                        } else {
                            store.saveProgramVersion(
                                VersionList.withStatus(version, ProgramStatus.ARCHIVED),
                                Opts(
                                    UUID.randomUUID().toString(),
                                    store.core.get("programversion", version.id)?.revision,
                                    false,
                                    null,
                                    "Archived from program versions",
                                ),
                            )
                        }
                    },
                ) { outcome ->
                    val message = (outcome as? Outcome.Fail)?.let { friendly(it.error) }
                        ?: if (action == VersionAction.ACTIVATE) {
                            "v" + version.version + " is now active"
                        } else {
                            "v" + version.version + " archived"
                        }
                    toaster.c(message, null, null)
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

private fun Modifier.dsCardBackdrop(selected: Boolean): Modifier {
    // Unselected cards get the receiver back unchanged, with no backdrop.
    return if (selected) this.then(h1_2.Z(Modifier, l_2.b())) else this
}

// Edits are kept as "key=value" pairs, sorted by key and joined by ';'.
private fun encodeEdits(edits: Map<String, Int>): String {
    // Sorting makes equal maps encode to equal text, e.g. {b=2, a=1} and {a=1, b=2} both give
    // "a=1;b=2", so the save key below stays stable across map ordering.
    return edits.entries.sortedBy {
        it.key
    }.joinToString(
        separator = ";",
    ) { entry ->
        entry.key + "=" + entry.value
    }
}

/**
 * Parses the encodeEdits form back into a map. Empty text gives an empty map. Pieces with no '=',
 * an empty key or a non-integer value are dropped, and a repeated key keeps its last value, e.g.
 * "a=3;b=x;=2;a=5" gives {a=5}.
 */
private fun decodeEdits(text: String): Map<String, Int> {
    return text.split(';').mapNotNull { value ->
        val index = value.indexOf('=')
        // index > 0 rejects both a missing '=' (-1) and an empty key (0).
        if (index > 0) {
            val key = value.substring(0, index)
            value.substring(index + 1).toIntOrNull()?.let { amount -> key to amount }
        } else {
            null
        }
    }.toMap()
}
