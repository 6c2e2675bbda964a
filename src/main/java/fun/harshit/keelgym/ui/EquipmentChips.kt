/*
 * Shows a chip per equipment type; the shared state holds just the one chosen label.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import components.drawChip

/** 9-chip equipment picker (single-select). */
@Composable
fun EquipmentChips(equip: MutableState<String>) {
    for (it in listOf("barbell", "dumbbell", "machine", "cable", "bodyweight", "kettlebell", "band", "cardio", "other")) {
        // Clicking a chip always sets the value, so clicking the selected chip leaves it selected
        // and the picker never clears.
        drawChip(
            label = it, selected = (equip.value == it), onClick = {
                equip.value = it
            }
        )
    }
}
