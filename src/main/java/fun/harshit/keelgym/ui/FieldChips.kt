/*
 * Shows a chip per metric key; the state stores chosen keys in one comma-separated string.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import components.drawChip
import `fun`.harshit.keelgym.logic.MetricKeys

/**
 * Multi-select chip group, one toggle-chip per metric key.
 */
@Composable
fun FieldChips(fields: MutableState<String>) {
    for (k in MetricKeys.all) {
        // A chip is selected only when an entry matches its key exactly, so "a, b" leaves " b"
        // unmatched because of the space.
        val sel = fields.value.split(",").contains(k)
        val label = MetricKeys.label(k)
        drawChip(
            label = label, selected = sel, onClick = {
                fields.value = fields.value.toggle(k)
            }
        )
    }
}
