/*
 * Draws one classic workout row inside a swipe container and wires its menu, swipe and tap
 * handlers to shared state. The row's key, "c:<id>", ties it to the picked list. The menu's Select
 * item replaces all picks with this row, and its delete item only fills ask for confirmation. The
 * swipe action deletes at once with undo and is absent while selecting. A plain tap toggles the
 * pick while selecting and otherwise sets sel to the workout id.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ActionListener
import app.ui.AppIcons
import app.ui.ButtonOptions
import app.ui.SwipeAction as LabeledAction
import app.ui.UiComponents.SwipeRow
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.AnimationSpecs.animateItemPlacement as itemPlacement
import `fun`.harshit.keelgym.logic.Workout

internal class WorkoutRowContent(
    private val workout: Workout,
    private val picked: MutableState<List<String>>,
    private val selecting: Boolean,
    private val snack: ActionListener,
    private val sel: MutableState<String?>,
    private val ask: MutableState<AskDelete?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // This is the same "c:" prefix the "All" button uses, so both code paths name this workout
        // with the same key.
        val key = "c:" + workout.id
        val select = remember(picked, key) {
            { selectKey(key, picked) }
        }
        val selectItem = ButtonOptions("Select", select, icon = AppIcons.select)
        val onAskDelete = remember(workout) {
            { askDelete(workout, ask) }
        }
        val menu = listOf(selectItem, deleteMenuItem(onAskDelete))
        // Builds the placement-animation modifier from the item scope for the swipe row.
        val modifier = itemPlacement(scope)
        // No swipe-to-delete while picking entries.
        val deleteAction = if (selecting) {
            null
        } else {
            val icon = AppIcons.delete
            val color = ThemeParser.currentTheme.errorColor
            val onDelete = remember(snack, workout, sel) {
                { deleteClassicWorkout(snack, workout, sel) }
            }
            LabeledAction("Delete", icon, color, onDelete)
        }
        SwipeRow(modifier, action = deleteAction) {
            Box(Modifier.background(ThemeParser.currentTheme.surface, ThemeColors.primaryColors)) {
                val selectedId = sel.value
                // Reading picked.value and sel.value here makes this content recompose when either
                // state changes.
                val isPicked = picked.value.contains(key)
                val onToggle = remember(picked, key) {
                    { toggle(picked, key) }
                }
                // The tap rule matches the native rows: toggle the pick while selecting, otherwise
                // open the workout through sel.
                val onPress = remember(selecting, picked, key, sel, workout) {
                    {
                        if (selecting) {
                            toggle(picked, key)
                        } else {
                            sel.value = workout.id
                        }
                    }
                }
                WorkoutRow(
                    workout,
                    selectedId,
                    menuItems = menu,
                    selecting = selecting,
                    isPicked = isPicked,
                    onToggle = onToggle,
                    onPress = onPress,
                )
            }
        }
    }

    companion object {
        /**
         * Starts picking with only this workout and discards any earlier picks.
         */
        private fun selectKey(key: String, picked: MutableState<List<String>>) {
            picked.value = listOf(key)
        }

        private fun askDelete(workout: Workout, ask: MutableState<AskDelete?>) {
            // Only records the target and the title to show. The deletion itself waits on whatever
            // code reads ask.
            ask.value = AskDelete(listOf(classicTarget(workout.id)), workout.title)
        }

        // Deletes with undo and clears the selection if it pointed at this workout.
        private fun deleteClassicWorkout(snack: ActionListener, workout: Workout, sel: MutableState<String?>) {
            deleteWithUndo(snack, listOf(classicTarget(workout.id)), workout.title)
            // The check clears sel only when it matches this workout, so a different open workout
            // stays selected while sel never keeps the deleted id.
            if (sel.value == workout.id) {
                sel.value = null
            }
        }
    }
}
