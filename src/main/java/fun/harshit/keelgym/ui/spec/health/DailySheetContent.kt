/*
 * Renders an editor that writes edits straight into the state it is handed: a snapshot list of
 * pain drafts and a single limitations string. Each pain draft gets one block of fields, and the
 * caller keeps ownership of both states, so it can read the results once editing ends.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.ui.NumField

// Editor body of the daily health sheet: one block per pain (area / level /
// note) plus a "Limitations today" field.
internal class DailySheetContent(
    private val pains: SnapshotStateList<PainDraft>,
    private val limits: MutableState<String>,
) {

    /**
     * scope is the ColumnScope receiver of the sheet section this editor fills.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Edits assign into the draft object itself rather than replacing the list element, and
        // the index i is captured only for the Remove button.
        pains.forEachIndexed { i, p ->
            Column(
                Modifier.padding(bottom = SpacingTokens.spacingMd),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weights split the row's width 2:1, so with only these two children the
                    // area field takes two thirds and the level field one third.
                    UiComponents.LabeledCard(
                        secondaryText = p.area,
                        onValueChange = { p.area = it },
                        modifier = Modifier.weight(2f),
                        label = "Where",
                        singleLine = true,
                    )
                    // The level value and the update lambda are passed positionally, and whatever
                    // NumField reports is stored on the draft unchanged.
                    NumField(
                        p.level,
                        { p.level = it },
                        Modifier.weight(1f),
                        hint = "0-10",
                        decimal = false,
                    )
                }
                UiComponents.LabeledCard(
                    secondaryText = p.note,
                    onValueChange = { p.note = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = "Note (optional)",
                    singleLine = true,
                )
                // The removal uses the index from the current pass; with three drafts, removing
                // index 1 shifts the former index 2 down to 1.
                UiComponents.ActionButton(
                    text = "Remove",
                    onClick = { pains.removeAt(i) },
                    variant = ButtonVariant.Ghost,
                )
            }
        }
        // Appends a default-constructed draft at the end, so it shows as the last block.
        UiComponents.ActionButton(
            text = "Add pain",
            onClick = { pains.add(PainDraft()) },
            variant = ButtonVariant.Tonal,
            icon = AppIcons.add,
        )
        // Writes directly to the shared MutableState, and the field shows between one and three
        // lines.
        UiComponents.LabeledCard(
            secondaryText = limits.value,
            onValueChange = { limits.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingMd),
            label = "Limitations today (optional)",
            minLines = 1,
            maxLines = 3,
        )
    }
}
