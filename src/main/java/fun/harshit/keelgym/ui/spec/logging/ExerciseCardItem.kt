/*
 * Renders one row of the session's lazy list by casting the indexed item to an exercise block and
 * passing it to ExerciseCard with the session's equipment, the expanded id and the shared set
 * callbacks.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import `fun`.harshit.keelgym.logic.spec.logging.SessionView

/** One exercise card of the session; the first open exercise is shown as the hero card. */
class ExerciseCardItem(
    val items: List<Any?>,
    val d: SessionView,
    val act: SetActions,
    val onAddSet: (String, Boolean) -> Unit,
    val firstOpen: ExerciseBlock?,
    val expanded: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every entry of items must be an ExerciseBlock, or this cast throws ClassCastException.
        val ex = items[index] as ExerciseBlock
        // Reading expanded.value here ties recomposition to that state; the last argument flags
        // the hero card by matching ids with firstOpen.
        ExerciseCard(
            ex,
            d.equipment,
            expanded.value,
            act,
            onAddSet,
            ex.exerciseId == firstOpen?.exerciseId,
        )
    }
}
