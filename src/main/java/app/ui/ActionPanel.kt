/*
 * Builds a composable lambda for a row of controls: an optional header slot, a Show/Hide text
 * toggle that flips a caller-owned boolean state, and a clear icon button that calls back with an
 * empty argument. Each control is emitted only when its flag is set. The toggle's label reads the
 * same state that it flips, so the row recomposes on each press.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Returns the composable instead of composing directly, and takes hidden as a state holder the
 * caller owns, so anything else reading that state sees each toggle.
 */
internal fun ActionPanel(
    header: (@Composable () -> Unit)?,
    showToggle: Boolean,
    showClear: Boolean,
    onClear: (String) -> Unit,
    hidden: MutableState<Boolean>,
): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        header?.invoke()
        // Emit toggle only if requested by caller
        if (showToggle) {
            // The remembered lambda captures the state holder, not its current value, so it reads
            // and flips the live value at click time.
            val onToggle = remember { { hidden.value = !hidden.value } }
            Box(
                modifier =
                    Modifier
                        .heightIn(min = Sizes.minTouchTarget)
                        .pressable(onClick = onToggle, shape = AppShapes.button)
                        .padding(horizontal = Dimens.sm),
                contentAlignment = Alignment.Center,
            ) {
                // The label names what a press will do: while hidden is true it offers "Show".
                Text(
                    text = if (hidden.value) "Show" else "Hide",
                    color = AppTheme.current().primary,
                    style = AppTheme.current().typography.label,
                )
            }
        }
        if (showClear) {
            val icon = AppIcons.clear
            val tint = AppTheme.current().onSurfaceVariant
            // Keyed on onClear, so a new callback from the caller replaces the cached lambda; each
            // click passes a fixed empty string.
            val onClick = remember(onClear) { { onClear("") } }
            UiComponents.showPanel(
                onClick = onClick,
                accessibilityLabel = "Clear",
                color = tint,
                icon = icon,
            )
        }
    }
}
