/*
 * Lays out two equal-width buttons that only write shared state: a scan sets scanning to true,
 * while hand entry puts a blank supplement into editing.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Supplement
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

// Scan and add-by-hand buttons side by side.
class AddSupplementButtons(private val scanning: MutableState<Boolean>, private val fromScan: MutableState<Boolean>, private val editing: MutableState<Supplement?>) {
    @Composable operator fun invoke(scope: LazyItemScope) {
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap)) {
            // Both buttons take weight 1f, so each gets half the row width less the gap.
            UiComponents.ActionButton(text = "Scan barcode", onClick = { scanning.value = true }, modifier = Modifier.weight(1f), icon = GymIcons.scan)
            UiComponents.ActionButton(text = "Add by hand", onClick = { addByHand(fromScan, editing) }, modifier = Modifier.weight(1f), variant = ButtonVariant.Tonal, icon = AppIcons.add)
        }
    }
}

// Open a blank manual editor for hand entry.
private fun addByHand(fromScan: MutableState<Boolean>, editing: MutableState<Supplement?>) {
    // Cleared so a flag left by an earlier scan does not mark this blank entry as scanned.
    fromScan.value = false
    // The new entry gets a fresh Repo id and an empty name, so nothing is filled in.
    editing.value = Supplement(id = Repo.id(), name = "")
}
