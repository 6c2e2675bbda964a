/*
 * Shows a chip per muscle; the state stores the primary muscles in one comma-separated string.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import components.drawChip
import `fun`.harshit.keelgym.logic.Muscles

/** Primary muscle chip picker (multi-select). */
@Composable
fun PrimaryMuscleChips(primary: MutableState<String>) {
    for (m in Muscles.all) {
        // An entry must equal the muscle name exactly, so spaces around commas leave that chip
        // unselected.
        val sel = primary.value.split(",").contains(m)
        drawChip(
            label = m, selected = sel, onClick = {
                primary.value = primary.value.toggle(m)
            }
        )
    }
}
