/*
 * Adds one lazy-list item that shows the two photos picked for comparison and the controls that
 * act on them. It only reads photoA and photoB, which the grid taps fill in, and writes to them
 * only when Clear resets both. Open does not open anything itself; it sets compare to true for
 * whatever observes that state. The hint, the date labels and the enabled state of both buttons
 * are all derived from the same two `.value` reads.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.ProgressPhoto

internal fun LazyListScope.ComparePhotosItem(
    photoA: MutableState<ProgressPhoto?>,
    photoB: MutableState<ProgressPhoto?>,
    compare: MutableState<Boolean>,
) {
    item {
        UiComponents.ContentBox {
            Text(text = "Compare", style = ThemeParser.currentTheme.typography.titleStyle)
            val hint =
                when {
                    // The checks run in pick order: when A is null nothing has been picked yet,
                    // and when only B is null one photo is waiting for its partner.
                    photoA.value == null -> "Tap a photo below to choose the first one."
                    photoB.value == null -> "Now tap the second one."
                    else -> "Ready."
                }
            Hint(hint, Modifier.padding(vertical = SpacingTokens.spacingXl))
            // An unpicked side shows "-"; a picked one shows its `at` value passed to dateText
            // with the "d MMM yy" pattern.
            val first = photoA.value?.let { dateText(it.at, "d MMM yy") } ?: "-"
            val second = photoB.value?.let { dateText(it.at, "d MMM yy") } ?: "-"
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both date texts carry weight 1f, so they split whatever width the "vs" label and
                // the two buttons leave over in equal halves.
                Text(
                    text = first,
                    style =
                        ThemeParser.currentTheme.typography.bodyStyle
                            .merge(UiComponents.bodyStyle),
                    modifier = Modifier.weight(1f),
                )
                Text("vs", color = ThemeParser.currentTheme.mutedColor, style = ThemeParser.currentTheme.typography.accentStyle)
                Text(
                    text = second,
                    style =
                        ThemeParser.currentTheme.typography.bodyStyle
                            .merge(UiComponents.bodyStyle),
                    modifier = Modifier.weight(1f),
                )
                // Open is enabled only when both picks exist, so compare is never set to true with
                // either side still null.
                UiComponents.ActionButton(
                    text = "Open",
                    enabled = photoA.value != null && photoB.value != null,
                    onClick = { compare.value = true },
                )
                // Clear depends only on A, since the grid never sets B while A is null; nulling
                // both returns the hint to its first step.
                UiComponents.ActionButton(
                    text = "Clear",
                    enabled = photoA.value != null,
                    variant = ButtonVariant.Ghost,
                    onClick = {
                        photoA.value = null
                        photoB.value = null
                    },
                )
            }
        }
    }
}
