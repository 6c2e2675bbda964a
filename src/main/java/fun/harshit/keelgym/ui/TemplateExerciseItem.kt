/*
 * Renders the editor card for one exercise inside a template being edited. It shows the name and
 * superset label, an overflow menu for linking, reordering and removal, one row per planned set,
 * and editors for progression and bar settings. Every edit builds a copied Template with a changed
 * exercise list and assigns it to tpl.value, so the caller's state is the single source of truth
 * and the list is never mutated in place.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons.add as AddIcon
import app.ui.ButtonOptions
import app.ui.ButtonVariant
import app.ui.UiComponents.ContentBox
import app.ui.SpacingTokens
import app.ui.themeTokens as appTheme
import app.ui.UiComponents.showOverflowMenu
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.PlanSet
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.TemplateExercise
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.TemplateExerciseItem(
    ex: TemplateExercise,
    index: Int,
    tpl: MutableState<Template>
) {
    ContentBox {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(Repo.name(ex.exerciseId), style = appTheme().type.title)
                // Group 0 means no superset; group 1 shows as A, 2 as B, and 27 wraps back to A.
                if ( ex.group != 0 ) {
                    val letter = 'A' + ((ex.group - 1) % 26); Text("Superset $letter", color = appTheme().accent, style = appTheme().type.label)
                }
            }
            // Linking with no existing group uses one past the highest group in the template: with
            // all groups at 0 both exercises get group 1. Unlinking sets only this exercise to 0
            // and leaves the previous one's group unchanged.
            showOverflowMenu(buildList {
                if ( index > 0 ) {
                    // Unlink from the previous exercise's superset, or join it (starting a new group if it has none)
                    add(ButtonOptions(label = if ( ex.group != 0 && tpl.value.exercises[index - 1].group == ex.group ) "Unlink superset" else "Superset with previous", onClick = {
                        val e = tpl.value.exercises; val target = e[index - 1].group.takeIf { it != 0 } ?: ( e.maxOf { it.group } + 1 ); val newGroup = if ( ex.group != 0 && e[index - 1].group == ex.group ) 0 else target
                        tpl.value = tpl.value.copy(exercises = e.mapIndexed { j, xx -> if ( j == index || (j == index - 1 && newGroup != 0) ) xx.copy(group = newGroup) else xx })
                    }))
                }
                if ( index > 0 ) {
                    // Removing at index and reinserting at index - 1 swaps this exercise with the
                    // one above it.
                    add(ButtonOptions(label = "Move up", onClick = {
                        val list = tpl.value.exercises.toMutableList(); list.add(index - 1, list.removeAt(index)); tpl.value = tpl.value.copy(exercises = list)
                    }))
                }
                // Hidden on the last exercise, where index + 1 would be out of range.
                if ( index < tpl.value.exercises.lastIndex ) {
                    add(ButtonOptions(label = "Move down", onClick = {
                        val list = tpl.value.exercises.toMutableList(); list.add(index + 1, list.removeAt(index)); tpl.value = tpl.value.copy(exercises = list)
                    }))
                }
                // Actions use the index captured when the item was composed, so they act on
                // whatever exercise sits at that position.
                add(ButtonOptions(label = "Remove", onClick = {

                    val list = tpl.value.exercises.toMutableList()
                    list.removeAt(index)

                    tpl.value = tpl.value.copy(exercises = list)
                }, emphasized = true))
            })
        }
        // The progression kind picks the hint for the third set field: "pct", "rpe", or a weight
        // in the configured unit.
        val mode = ex.progression.kind
        Hint("Sets: type, reps from-to, ${ when ( mode ) {
            "pct" -> "% of training max"; "rpe" -> "target RPE"; else -> "start weight (${Settings.unit}, optional)"
        } }, rest (s)", modifier = Modifier.padding(vertical = SpacingTokens.xl))
        // Replaces only the exercise at index with t applied to it; every edit below goes through
        // this.
        fun setEx(t: (TemplateExercise) -> TemplateExercise) {
            tpl.value = tpl.value.copy(exercises = tpl.value.exercises.mapIndexed { ie, xx -> if ( ie == index ) t(xx) else xx })
        }
        // Removing the only set leaves one default PlanSet, so the exercise keeps at least one
        // set.
        ex.sets.forEachIndexed { si, s ->
            PlanSetRow(s = s, pctMode = mode, onChange = { ns -> setEx { it.copy(sets = it.sets.mapIndexed { j, cur -> if ( j == si ) ns else cur }) } }, onRemove = { setEx { it.copy(sets = it.sets.filterIndexed { j, _ -> j != si }.ifEmpty { listOf(PlanSet()) }) } })
        }
        // A new set copies the last set, or is a default PlanSet when there are none.
        ActionButton(text = "Add set", variant = ButtonVariant.Ghost, modifier = Modifier.padding(top = SpacingTokens.xl), onClick = { setEx { it.copy(sets = it.sets + (it.sets.lastOrNull() ?: PlanSet())) } }, icon = AddIcon)
        ProgressionEditor(p = ex.progression, onChange = { np -> setEx { it.copy(progression = np) } }); BarSettingEditor(bar = ex.bar, exerciseName = Repo.name(ex.exerciseId), onChange = { bs -> setEx { it.copy(bar = bs) } })
    }
}
