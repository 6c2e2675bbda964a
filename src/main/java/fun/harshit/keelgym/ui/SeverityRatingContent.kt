/*
 * Draws a row of five numbered chips, 1 through 5, and highlights the one equal to the selected
 * rating. Each chip's click handler is kept in composition and rebuilt when onSelect, selected or
 * its own number changes. A tap reports a new rating through onSelect. This class does not hold
 * the rating; the caller must recompose it with the updated value.
 */
package `fun`.harshit.keelgym.ui

import C.z0_2
import androidx.compose.runtime.Composer
import app.ui.UiComponents

internal class SeverityRatingContent(
    private val selected: Int,
    private val onSelect: (Int) -> Unit,
) : Function3<z0_2, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: z0_2,
        composer: Composer,
        flags: Int,
    ) {
        if ((flags and 0x11) != 16 || !composer.skipping) {
            for (n in IntRange(1, 5)) {
                val isSelected = selected == n
                // Each loop pass opens its own group, so every chip keeps its own remembered
                // lambda.
                composer.startReplaceGroup(-995915135)
                val changed = composer.changed(onSelect) or composer.changed(selected) or composer.changed(n)
                var onClick = composer.rememberedValue()
                if (changed || onClick === Composer.Empty) {
                    onClick = { selectRating(onSelect, selected, n) }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                UiComponents.drawChip(
                    "$n",
                    isSelected,
                    onClick as () -> Unit,
                    null,
                    null,
                    null,
                    false,
                    null,
                    composer,
                    0,
                    248,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private companion object {
        // Tapping the current rating clears it to 0.
        fun selectRating(
            onSelect: (Int) -> Unit,
            selected: Int,
            value: Int,
        ) {
            // With 3 selected, tapping 3 sends 0 and tapping 4 sends 4.
            onSelect(if (selected == value) 0 else value)
        }
    }
}
