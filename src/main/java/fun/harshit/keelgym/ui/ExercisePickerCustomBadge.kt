package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable

import app.ui.UiComponents.Pill as Tag

import `fun`.harshit.keelgym.logic.Exercise

/** Marks custom exercises in the picker list. */
internal fun ExercisePickerCustomBadge(e: Exercise): @Composable () -> Unit = {
    if (e.custom) {
        // Emits nothing when custom is false.
        Tag(text = "Custom")
    }
}
