/*
 * Builds the scrollable editor body for one cycle plan, keeping every edit in planState until Save
 * writes it. The start-date button and each phase row only set pickStartState or pickPhaseState,
 * leaving the caller to act on those flags. Save and Delete each pass a transform of the stored
 * data to hedit with ctx and then call onDismiss.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppIcons
import app.ui.AppTheme
import app.ui.ButtonVariant
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.ContentBox as AppCard
import app.ui.UiComponents.LabeledCard
import app.ui.SpacingTokens
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.Phase

/**
 * Cycle editor — name + start date + ordered phases. Saving replaces the
 * plan by id.
 */
@Composable
fun ColumnScope.CycleEditorContent(
    h: Int, exists: Boolean, planState: MutableState<CyclePlan>, pickStartState: MutableState<Boolean>, pickPhaseState: MutableState<Pair<Int, Boolean>?>, ctx: Context, onDismiss: () -> Unit
) {
    // The height cap treats h as dp at 80%, so h = 800 gives a 640dp maximum, beyond which the
    // column scrolls.
    Column(
        modifier = Modifier.heightIn(max = (h * 0.8f).dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)
    ) {
        Text(if (exists) "Edit cycle" else "New cycle", style = AppTheme.current().typography.title)
        LabeledCard(secondaryText = planState.value.name, onValueChange = { v -> planState.value = planState.value.copy(name = v) }, modifier = Modifier.fillMaxWidth(), label = "Name", singleLine = true)
        ActionButton(text = "Starts " + dayText(planState.value.startDay, "EEE d MMM yyyy"), onClick = { pickStartState.value = true }, variant = ButtonVariant.Tonal, icon = AppIcons.calendar)

        // Phases render in list order, and the index passed down is how each row finds its own
        // phase in later copies of the plan.
        for ((index, phase) in planState.value.phases.withIndex()) {
            AppCard {
                CycleEditorPhaseRow(p = phase, i = index, planState = planState, pickPhaseState = pickPhaseState)
            }
        }

        // If phases end on days 100 and 120, nextStart is 121 and the new phase runs from 121 to
        // 148. With no phases, it starts on the plan's startDay.
        ActionButton(text = "Add phase", onClick = {
            // Default the new phase's start to the day after the latest phase end.
            val nextStart = planState.value.phases.maxOfOrNull { phase -> phase.endDay + 1L } ?: planState.value.startDay
            planState.value = planState.value.copy(phases = planState.value.phases + Phase(
                "", "custom",
                nextStart, nextStart + 27 // ~28 days
            ))
        }, modifier = Modifier.fillMaxWidth(), variant = ButtonVariant.Tonal, icon = AppIcons.add)
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
            // Save drops any stored cycle with the same id and appends the edited plan. A new plan
            // is added, and an existing one is replaced and moves to the end of the list. The
            // button is disabled while the name is blank or only whitespace.
            ActionButton(text = "Save", onClick = {
                hedit(ctx) { data ->
                    data.copy(cycles = data.cycles.filter { it.id != planState.value.id } + planState.value)
                }
                onDismiss()
            }, modifier = Modifier.weight(1f, fill = true), enabled = !planState.value.name.isBlank())

            // Delete appears only for an existing plan and filters out every stored cycle with
            // that id.
            if (exists) {
                ActionButton(text = "Delete", onClick = {
                    hedit(ctx) { data ->
                        data.copy(cycles = data.cycles.filter { it.id != planState.value.id })
                    }
                    onDismiss()
                }, variant = ButtonVariant.Danger)
            }
        }
    }
}
