/*
 * Renders one phase of the plan and edits it by its index i. Each change copies the whole phase
 * list in planState with only position i altered, so all rows work from one shared plan. The date
 * buttons don't change dates themselves; they record which phase and which end to pick in
 * pickPhaseState. Every callback relies on i still matching the phase's position when it runs.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.LabeledCard
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Phase

/**
 * One phase of the cycle being edited: label, start/end date pickers, removal and notes.
 */
@Composable
fun ColumnScope.CycleEditorPhaseRow(
    p: Phase, i: Int, planState: MutableState<CyclePlan>, pickPhaseState: MutableState<Pair<Int, Boolean>?>
) {
    ContentBox {
        CycleEditorPhaseHeader(p, i, planState)
    }
    // mapIndexed leaves every other phase untouched, and if i is past the end of the list nothing
    // changes.
    LabeledCard(secondaryText = p.label, onValueChange = { text ->
        planState.value = planState.value.copy(phases = planState.value.phases.mapIndexed { index, phase -> if (index == i) phase.copy(label = text) else phase })
    }, modifier = Modifier.fillMaxWidth(), label = "Label", singleLine = true)
    Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
        // The pair's flag tells the date picker whether the start (true) or end (false) day is picked.
        ActionButton(text = dayText(p.startDay, "d MMM yy"), onClick = { pickPhaseState.value = Pair(i, true) }, variant = ButtonVariant.Tonal)
        ActionButton(text = dayText(p.endDay, "d MMM yy"), onClick = { pickPhaseState.value = Pair(i, false) }, variant = ButtonVariant.Tonal)
        // Removing by index shifts later phases down by one, so their rows get new i values on the
        // next recomposition.
        ActionButton(text = "Remove", onClick = {
            planState.value = planState.value.copy(phases = planState.value.phases.filterIndexed { index, _ -> index != i })
        }, variant = ButtonVariant.Ghost)
    }

    // Notes use the same index-targeted copy as the label field.
    LabeledCard(secondaryText = p.notes, onValueChange = { text ->
        planState.value = planState.value.copy(phases = planState.value.phases.mapIndexed { index, phase -> if (index == i) phase.copy(notes = text) else phase })
    }, modifier = Modifier.fillMaxWidth(), label = "Notes", singleLine = true)
}
