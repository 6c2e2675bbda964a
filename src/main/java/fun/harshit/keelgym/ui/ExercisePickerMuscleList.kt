package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import androidx.compose.foundation.layout.RowScope
import app.ui.UiComponents.drawChip as Chip

import `fun`.harshit.keelgym.logic.Muscles

/** Muscle filter chips of the exercise picker: "All" clears the filter, and tapping the selected muscle
 * clears it as well. */
internal fun ExercisePickerMuscleList(muscleDelegate: MutableState<String>): @Composable RowScope.() -> Unit = {
    Chip("All", muscleDelegate.value.isBlank(), { muscleDelegate.value = "" })
    for (m in Muscles.all) {
        // The label capitalises the first letter, so "chest" shows "Chest". Tapping the selected
        // muscle resets to "", which selects "All" again.
        Chip(
            m.replaceFirstChar { it.uppercase() },
            muscleDelegate.value == m,
            { muscleDelegate.value = if (muscleDelegate.value == m) "" else m }
        )
    }
}
