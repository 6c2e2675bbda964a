/*
 * SetRow draws one set inside an exercise block while a workout is logged. It shows a quick-entry
 * panel unless the set is skipped. Once the set is done it adds a read-only summary: split pieces,
 * loads, machine settings, note, form estimate, recorded bar path and extension chips. A final
 * chip row holds either an undo button or the skip, edit and complete buttons. Each user action
 * goes to a SetActions callback keyed by set.id, so this composable keeps no state of its own
 * apart from the remembered bar-path lookup.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.Previous
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.logic.spec.logging.SetSlot
import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.SetRecord

@Composable
internal fun SetRow(
    block: ExerciseBlock, slot: SetSlot?, set: SetRecord, skipped: Boolean,
    carry: SetRecord?, prev: Previous?, equipment: List<Equipment>, act: SetActions,
    done: Boolean, warm: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = SpacingTokens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
    ) {
        // The previous performance is passed on as prev?.set, so a missing Previous gives the
        // panel null.
        if (!skipped) QuickPanel(block, slot, set, carry, prev?.set, equipment, act)
        // This stays null when no equipment matches set.equipmentId, and then no machine name is
        // shown.
        val machine = equipment.firstOrNull { it.id == set.equipmentId }
        // Sessions may also be recorded against the legacy set entry id.
        val rep = remember(set.id, Repo.barSessions) {
            // The lookup is redone only when set.id or the barSessions value changes. The null
            // check on the legacy id stops a set without one from matching sessions on a null
            // setId.
            Repo.barSessions.firstOrNull {
                it.setId == set.id || (set.legacy?.setEntryId != null && it.setId == set.legacy?.setEntryId)
            }
        }
        if (done) {
            val pieceLabels = SetEdit.pieceLabels(set.segments)
            val mainPiece = SetEdit.mainIndex(set.segments)
            // Pieces are listed only when there are two or more segments. Every piece except the
            // one at mainIndex gets a remove button, and if mainIndex is null every piece gets
            // one.
            if (set.segments.size > 1) pieceLabels.forEachIndexed { i, p ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${i + 1}. $p", modifier = Modifier.weight(1f),
                        style = UiComponents.getDefaultStyles().rowText)
                    if (mainPiece == null || i != mainPiece) UiComponents.showPanel(
                        { act.onRemovePiece(set.id, i) }, "Remove: $p", icon = AppIcons.removeIcon(),
                        color = ThemeParser.currentTheme().actionColor)
                }
            }
            // Segments are flattened and missing loads dropped. Loads equal in value, unit and
            // basis collapse, so two pieces at 60 kg on the same basis give one line. loadDetail
            // returning null also drops an entry.
            val details = Accounting.flatten(set.segments).mapNotNull { it.effectiveLoad }
                .distinctBy { Triple(it.value, it.unit, it.basis) }.mapNotNull { LogText.loadDetail(it, machine) }
            details.forEach { Text(it) }
            if (machine != null || set.settingsSnapshot.isNotEmpty()) {
                // An entry named "settings" shows its bare value, while others read "name value",
                // e.g. seat=4 gives "seat 4".
                val options = set.settingsSnapshot.entries.joinToString(", ") { (name, value) ->
                    if (name == "settings") value else "$name $value"
                }
                // Blank options become null so listOfNotNull drops them, giving "Machine: Leg
                // Press" when there are no settings.
                Text("Machine: ${listOfNotNull(machine?.name, options.ifBlank { null }).joinToString(", ")}")
            }
            if (set.note.isNotBlank()) Text("Note: ${set.note}")
            // Low-confidence form results are hidden, and only the first summary line is appended.
            rep?.form?.takeIf { !it.lowConfidence }?.let { f ->
                Text(
                        "Form ${f.score} (heuristic estimate)${f.summary.firstOrNull()?.let { ": $it" }.orEmpty()}")
            }
            rep?.let {
                Text(
                    "Bar path recorded: ${it.reps.size} ${if (it.reps.size == 1) "rep" else "reps"}" +
                        if (it.quality >= 0) ", tracking quality ${it.quality}/100 (how well the camera followed the bar, not a form score)" else ", tracking quality not assessed")
            }
            if (!warm) {
                // Without a slot nothing is suggested, so every chip shows without a dot.
                val suggested = slot?.let { BlockText.suggestedExtensions(block, it) } ?: emptySet()
                UiComponents.ChipRow(
                    content = {
                        for (kind in ExtKind.values()) UiComponents.drawChip(
                            kind.chip, false, { act.onExt(set.id, kind) },
                            showDot = kind.type in suggested)
                    }
                )
                if (suggested.isNotEmpty()) Text(
                    "The dot marks what your program allows on this set. Extensions are always optional.")
            }
        }
        UiComponents.ChipRow(
            content = {
                when {
                    // This branch must come before the plain done case, otherwise skipped sets
                    // would read as completed.
                    done && skipped -> UiComponents.showPanel(
                        { act.onClear(set.id) }, "Skipped (Undo)", icon = AppIcons.skipIcon())
                    done -> UiComponents.showPanel(
                        { act.onClear(set.id) }, "Completed (Undo)", icon = AppIcons.completeIcon())
                    else -> Column {
                        // Warm-up sets offer no skip button.
                        if (!warm) {
                            UiComponents.showPanel({ act.onSkip(set.id) }, "(Skip)", icon = AppIcons.skipIcon(), color = ThemeParser.currentTheme().actionColor)
                        }
                        Row {
                            UiComponents.showPanel({ act.onLog(set.id) }, "Edit", Modifier.weight(1f), icon = AppIcons.editIcon(),
                                color = ThemeParser.currentTheme().actionColor)
                            UiComponents.showPanel({ act.onLog(set.id) }, "(Complete)", icon = AppIcons.completeIcon(),
                                color = ThemeParser.currentTheme().actionColor)
                        }
                    }
                }
            }
        )
    }
}
