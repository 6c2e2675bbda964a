/*
 * Draws one row of the exercise picker by casting the indexed item to an exercise block and
 * showing its id, while the onClick lambda handed to h1_2.f writes that block into the shared
 * selectedEx state.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import app.ui.h1_2

/** One clickable row of the exercise picker; tapping it selects that exercise. */
class WorkoutPaneItemsA4(
    val `$items`: List<Any?>,
    val `$selectedEx`: MutableState<ExerciseBlock?>,
    val `$sel`: ExerciseBlock?
) {
    @Composable
    operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int
    ) {
        // All items must be ExerciseBlock instances; anything else throws ClassCastException.
        val ex = `$items`[index] as ExerciseBlock
        h1_2.f(
            onClick = { `$selectedEx`.value = ex },
        ) {
            // The bold row is the one whose id matches the captured `$sel` value, not the current
            // selectedEx state, so the highlight follows what the caller passed in.
            Text(
                text = ex.exerciseId,
                fontWeight = if (ex.exerciseId == `$sel`?.exerciseId) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
