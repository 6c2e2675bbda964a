package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.ui.UiComponents.InfoCard as EmptyState

/** Shown when the query matches no exercise; offers to create one named after the query. */
internal fun ExercisePickerNoMatch(
    onCreate: ((String) -> Unit)?,
    qDelegate: MutableState<String>
): @Composable LazyItemScope.() -> Unit = {
    val action = if (onCreate != null && !qDelegate.value.isBlank()) "Create \"${qDelegate.value.trim()}\"" else null
    EmptyState(
        "", "No match",
        primaryAction = "Create it as your own exercise.",
        secondarySubtitle = action,
        onPrimaryClick = { onCreate?.invoke(qDelegate.value.trim()) }
    )
}
