/*
 * Builds the sync page from one snapshot taken through SpecExportHost.syncSnapshot(), which
 * SyncStatusLogic turns into a phase, headline, explanation, retry text and private note.
 * Conflicts come from SyncConflicts: open() feeds the detail count and one card each, and all()
 * minus the open ones feeds the collapsible history. Buttons call Sync.kick, Settings.putSync,
 * SyncConflicts.resolve and SyncConflicts.dismiss. The snapshot and both conflict lists are read
 * again on every recomposition, and the 15-second tick forces one at least that often.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.ui.AppIcons
import app.ui.ButtonVariant as ButtonStyle
import app.ui.ComposeStyles.defaultStyle as LocalSnack
import app.ui.SpacingTokens.spacingMd as Gap
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.StatusDot
import app.ui.UiComponents.expandableSection as Section
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow as ListRow
import app.ui.UiComponents.showSwitchRow as SwitchRow
import app.ui.themeTokens as currentTheme

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.export.ConflictChoice
import `fun`.harshit.keelgym.export.ConflictDetector
import `fun`.harshit.keelgym.export.ConflictPreview
import `fun`.harshit.keelgym.export.SpecExportHost
import `fun`.harshit.keelgym.export.SyncConflicts
import `fun`.harshit.keelgym.export.SyncPhase
import `fun`.harshit.keelgym.export.SyncStatusLogic
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.Page
import `fun`.harshit.keelgym.ui.dateText

import kotlinx.coroutines.delay

/**
 * Sync screen:
 * - colour-coded status with a "Try now" button while sync is on;
 * - details (pending changes, last successful sync, conflicts) and the on/off switch;
 * - a card per open conflict to keep this phone's version, use the server's or dismiss it;
 * - resolved conflicts listed read-only behind a toggle.
 */
@Composable
fun SyncStatusScreen(onBack: () -> Unit) {
    val snack = LocalSnack.current
    // Reading this state during composition ties the whole screen to it, so each tick recomposes
    // and re-reads the snapshot and conflict lists.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keeps the relative times fresh while the screen is open.
    LaunchedEffect(Unit) {
        while (true) {
            delay(15_000)
            now = System.currentTimeMillis()
        }
    }
    // The larger of the ticked time and the real clock is used, so a recomposition between ticks
    // still gets current ages: ticked 10:00:00 but recomposed at 10:00:09 gives 10:00:09.
    val snap = SpecExportHost.syncSnapshot().copy(
        now = maxOf(now, System.currentTimeMillis()),
    )
    val phase = SyncStatusLogic.phase(snap)
    val open = SyncConflicts.open()
    // Every state other than "open" counts as resolved here, including dismissed ones.
    val resolved = SyncConflicts.all().filterNot { it.state == "open" }
    // Remembered, so the toggle survives recompositions but starts collapsed each time the screen
    // is opened.
    var showResolved by remember { mutableStateOf(false) }

    Page(title = "Sync", onBack = onBack) {
        item {
            ContentBox {
                // Phases not named here fall to the muted colour.
                val statusColor = when (phase) {
                    SyncPhase.UP_TO_DATE -> currentTheme().good
                    SyncPhase.PROBLEM -> currentTheme().bad
                    SyncPhase.WAITING, SyncPhase.NEVER -> currentTheme().warn
                    else -> currentTheme().muted
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Gap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StatusDot(color = statusColor)
                    Text(SyncStatusLogic.headline(snap),
                        style = currentTheme().type.title)
                }
                Text(SyncStatusLogic.explain(snap),
                    color = currentTheme().muted,
                    style = currentTheme().type.body)
                SyncStatusLogic.retryText(snap)?.let {
                    Text(it, color = currentTheme().muted, style = currentTheme().type.small)
                }
                // The retry button is shown only while sync is switched on.
                if (snap.enabled) {
                    Row(horizontalArrangement = Arrangement.spacedBy(Gap)) {
                        // The message uses snap.syncing as of the last composition, and the button
                        // itself is disabled while that flag is true.
                        ActionButton(
                            "Try now",
                            onClick = {
                                Sync.kick()
                                snack.addActionWithHint(
                                    if (snap.syncing) "Already syncing"
                                    else "Trying now. It waits a little if the server just failed.",
                                    null, null,
                                )
                            },
                            modifier = Modifier.weight(1f),
                            variant = ButtonStyle.Tonal,
                            enabled = !snap.syncing,
                            icon = AppIcons.Refresh,
                        )
                    }
                }
            }
        }

        item {
            Section("Details") {
                // Shows the plain count on the right, and SyncStatusLogic.changes words it in the
                // subtitle, unless it is zero.
                ListRow(
                    "Waiting to send",
                    subtitle = if (snap.pending == 0) "Nothing. Everything is on the server."
                    else SyncStatusLogic.changes(snap.pending) + " saved on this phone",
                    trailing = {
                        Text(snap.pending.toString(), style = currentTheme().type.title)
                    },
                )
                // A lastOkAt of 0 or less means no sync has succeeded yet; otherwise the relative
                // age against snap.now is followed by the absolute date.
                ListRow(
                    "Last successful sync",
                    subtitle = if (snap.lastOkAt > 0L)
                        SyncStatusLogic.ago(snap.lastOkAt, snap.now) + " (" +
                            dateText(snap.lastOkAt, "d MMM, HH:mm") + ")"
                    else "Not yet",
                )
                // With two open conflicts the subtitle reads "2 kept for you below" and the
                // trailing 2 is drawn in the warning colour; with none the trailing slot stays
                // empty.
                ListRow(
                    "Conflicts to review",
                    subtitle = if (open.isEmpty()) "None" else "${open.size} kept for you below",
                    trailing = {
                        if (open.isNotEmpty()) {
                            Text(open.size.toString(),
                                color = currentTheme().warn,
                                style = currentTheme().type.title)
                        }
                    },
                )
                // No hint is drawn when privateNote returns null.
                SyncStatusLogic.privateNote(snap)?.let { Hint(it) }
                // Turning sync on stores the setting and kicks a sync at once; turning it off only
                // stores the setting.
                SwitchRow(
                    "Sync with the server",
                    Settings.sync,
                    onCheckedChange = {
                        Settings.putSync(it)
                        if (it) Sync.kick()
                    },
                    contentDescription = "Off keeps everything on this phone only",
                )
            }
        }

        item {
            Section("Conflicts", subtitle = "When this phone and the server disagree, nothing you typed is thrown away.") {
                // The hint appears only with no open conflicts; the conflict cards themselves are
                // separate list items added below.
                if (open.isEmpty()) {
                    Hint("No conflicts. If the server ever holds a different version of " +
                        "something you changed, your version is kept here so you can choose.")
                }
            }
        }

        // Unresolved conflicts: both versions side by side and the choice.
        for (c in open) {
            // Keying by conflict id keeps each card tied to its conflict when another one is
            // resolved and drops out of the list.
            item(key = c.id) {
                ContentBox {
                    Text(c.summary,
                        style = currentTheme().type.title)
                    Text(ConflictDetector.kindText(c.kind),
                        color = currentTheme().muted,
                        style = currentTheme().type.small)
                    Text("Your version (" + dateText(c.localUpdatedAt, "d MMM, HH:mm") + ")",
                        style = currentTheme().type.label)
                    // The preview gets the entity kind, this phone's data and a lookup that turns
                    // exercise ids into names.
                    Text(ConflictPreview.describe(c.entity, c.local, SpecExportHost::exerciseName),
                        style = currentTheme().type.body)
                    // When the server holds no version the header has no date, and describe
                    // receives null for the remote side.
                    Text("Server version" +
                        if (c.remote != null) " (" + dateText(c.remoteUpdatedAt, "d MMM, HH:mm") + ")" else "",
                        style = currentTheme().type.label)
                    Text(ConflictPreview.describe(c.entity, c.remote, SpecExportHost::exerciseName),
                        style = currentTheme().type.body)
                    Row(horizontalArrangement = Arrangement.spacedBy(Gap)) {
                        // resolve reports success as a Boolean, which only picks the snackbar
                        // text; the card leaves the list on the next recomposition that re-reads
                        // open().
                        ActionButton(
                            "Keep mine",
                            onClick = {
                                snack.addActionWithHint(
                                    if (SyncConflicts.resolve(c.id, ConflictChoice.KEEP_MINE)) "Kept your version"
                                    else "Could not save that",
                                    null, null,
                                )
                            },
                            modifier = Modifier.weight(1f),
                        )
                        ActionButton(
                            "Use server's",
                            onClick = {
                                snack.addActionWithHint(
                                    if (SyncConflicts.resolve(c.id, ConflictChoice.USE_SERVER)) "Used the server's version"
                                    else "Could not save that",
                                    null, null,
                                )
                            },
                            modifier = Modifier.weight(1f),
                            variant = ButtonStyle.Tonal,
                        )
                    }
                    // Dismiss shows no message; the conflict then turns up in the resolved list
                    // under "Dismissed".
                    ActionButton(
                        "Dismiss",
                        onClick = { SyncConflicts.dismiss(c.id) },
                        modifier = Modifier.fillMaxWidth(),
                        variant = ButtonStyle.Ghost,
                    )
                }
            }
        }

        // The toggle row and history appear only when at least one conflict has left the open
        // state.
        if (resolved.isNotEmpty()) {
            item {
                ListRow(
                    if (showResolved) "Hide resolved (${resolved.size})" else "Show resolved (${resolved.size})",
                    onClick = { showResolved = !showResolved },
                    trailing = { showIndicator(AppIcons.chevronRight, null) },
                )
            }
            if (showResolved) {
                for (c in resolved) {
                    // The "r-" prefix keeps these keys apart from the open cards' keys, which use
                    // the same ids, since keys in one lazy list must not repeat.
                    item(key = "r-" + c.id) {
                        // Any state other than the two named ones is shown as dismissed.
                        val how = when (c.state) {
                            "kept_mine" -> "You kept your version"
                            "used_server" -> "You used the server's version"
                            else -> "Dismissed"
                        }
                        // A conflict with no resolvedAt gets no time suffix.
                        val at = c.resolvedAt?.let { " - " + dateText(it, "d MMM, HH:mm") } ?: ""
                        ListRow(c.summary, subtitle = how + at)
                    }
                }
                item(content = ComposableSingletonsSyncStatusScreen.clearResolvedButton)
                // This hint follows the history and shows only while it is expanded.
                item { Hint("Kept version stays chosen on this device and is not re-uploaded.") }
            }
        }
        // Bottom padding of one Gap after the last item.
        item { Spacer(Modifier.height(Gap)) }
    }
}
