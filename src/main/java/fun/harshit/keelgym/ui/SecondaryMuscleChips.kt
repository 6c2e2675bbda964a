/*
 * Same as the primary picker, but it reads and writes the separate secondary-muscle string.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import components.drawChip
import `fun`.harshit.keelgym.logic.Muscles

/** Secondary muscle chip picker (multi-select). */
@Composable
fun SecondaryMuscleChips(secondary: MutableState<String>) {
    for (m in Muscles.all) {
        // Splitting on bare commas means each stored name must match exactly, with no surrounding
        // spaces.
        val sel = secondary.value.split(",").contains(m)
        drawChip(
            label = m, selected = sel, onClick = {
                secondary.value = secondary.value.toggle(m)
            }
        )
    }
}
