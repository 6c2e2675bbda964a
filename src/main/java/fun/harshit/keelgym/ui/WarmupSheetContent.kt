/*
 * Shows a warm-up plan that the caller has already computed and passes in as sets. Editing the
 * field writes to textDelegate, which the caller owns and uses to rebuild sets. Each set appears
 * as a row with its weight and reps. The button hands the whole list to onAdd and then dismisses
 * the sheet.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc

/**
 * Body of the warm-up sheet: the working-weight input, the configured ramp, a preview of the
 * generated sets and a button that passes them to [onAdd] before dismissing.
 */
@Composable
internal fun ColumnScope.WarmupSheetContent(
    textDelegate: MutableState<String>,
    sets: List<Calc.WarmSet>,
    onAdd: (List<Calc.WarmSet>) -> Unit,
    onDismiss: () -> Unit
) {
    Text("Warm-up", style = ThemeParser.currentTheme().type.title)
    NumField(
        textDelegate.value,
        { textDelegate.value = it },
        Modifier.fillMaxWidth().padding(top = SpacingTokens.md),
        label = "Working weight (" + Settings.unit + ")"
    )
    // Each colon becomes "% x" and each comma gains a following space, so a ramp entry such as
    // 50:5,70:3 reads "50% x5, 70% x3".
    Hint(
        "Ramp: " + Settings.rampText.replace(":", "% x").replace(",", ", ") + ". Edit it in Settings.",
        Modifier.padding(vertical = SpacingTokens.md)
    )
    // An empty list gets an explanation instead of rows, and the add button below is disabled in
    // that case.
    if (sets.isEmpty()) {
        Hint("Nothing to warm up to: the working weight is not above the bar.")
    }
    for (set in sets) {
        UiComponents.showSettingRow(
            Settings.showU(set.weight) + " x " + set.reps,
            leading = { Icon(Icons.Default.Check, contentDescription = null) }
        )
    }
    UiComponents.ActionButton(
        "Add " + sets.size + " warm-up sets",
        {
            // The sets are passed on before the sheet is dismissed.
            onAdd(sets)
            onDismiss()
        },
        Modifier.fillMaxWidth().padding(top = SpacingTokens.sm),
        enabled = sets.isNotEmpty()
    )
}
