/*
 * Offers one chip for each progression kind and marks as selected the chip whose stored kind
 * matches the current progression. Tapping a chip reports, through onChange, a copy with only the
 * kind changed.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.UiComponents.drawChip as AppChip
import `fun`.harshit.keelgym.logic.Progression

@Composable
internal fun RowScope.ProgressionKindOptions(progression: Progression, onChange: (Progression) -> Unit) {
    // Each pair is (stored kind, chip label).
    for (k in listOf(Pair("none", "Manual"), Pair("double", "Double"), Pair("linear", "Linear"), Pair("pct", "Percentage"), Pair("rpe", "RPE"), Pair("script", "Script"))) {
        // The handler is also keyed on the callback and the progression, so it never reports a
        // copy of an outdated progression.
        val onClick = remember(onChange, progression, k.first) { { changeKind(onChange, progression, k.first) } }
        AppChip(k.second, progression.kind == k.first, onClick)
    }
}

private fun changeKind(onChange: (Progression) -> Unit, progression: Progression, k: String) {
    onChange(progression.copy(kind = k))
}
