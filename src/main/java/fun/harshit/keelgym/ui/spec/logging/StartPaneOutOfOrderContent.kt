/*
 * Lists every training day except the next one as chips in an expandable section; a tap only
 * stores that day's position in confirmDayState for another part of the UI to confirm.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.spec.logging.NextWorkout
import app.ui.UiComponents

/** A chip for every training day except the one up next; picking one asks for confirmation. */
@Composable
internal fun ColumnScope.StartPaneOutOfOrderContent(
    info: StartInfo,
    workout: NextWorkout,
    confirmDayState: MutableState<Int?>,
) {
    UiComponents.expandableSection(
        title = "Or train a different day",
        subtitle = "It is logged as out of order and the rotation continues from there.",
    ) {
        UiComponents.ChipRow {
            // Each entry is destructured as (position, plan) and the next workout's position is
            // skipped, so with days at 0, 1 and 2 and day 1 next, chips appear for 0 and 2.
            info.days.forEach { (position, plan) ->
                if (position != workout.next.position) {
                    UiComponents.drawChip(
                        plan.label,
                        selected = false,
                        onClick = { confirmDayState.value = position },
                    )
                }
            }
        }
    }
}
