/*
 * Draws one side effect as a tappable settings row on a card-shaped background in the theme's
 * outline color. The title is the symptom. The subtitle joins the severity out of 5, the time
 * formatted with the pattern "d MMM HH:mm", and any non-blank notes. Tapping the row sets the
 * shared state to this entry, which opens it for editing. The click lambda is kept in composition
 * and rebuilt only when the entry changes.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.health.SideEffect
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import components.AppShapes
import components.AppTheme
import app.ui.UiComponents

internal class SideEffectRowContent(
    private val effect: SideEffect,
    private val state: MutableState<SideEffect?>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        if ((flags and 0x3) != 2 || !composer.skipping) {
            val symptom = effect.symptom
            val notes = effect.notes
            // For severity 3 with notes "mild", this gives "Severity 3/5 · <time> · mild". When
            // the notes are blank, both the notes and their separator are dropped.
            val subtitle =
                "Severity " +
                    effect.severity +
                    "/5 · " +
                    dateText(effect.at, "d MMM HH:mm") +
                    if (notes.isNotBlank()) " · $notes" else ""
            val modifier =
                Modifier.background(
                    AppTheme.currentTheme().outlineColor,
                    AppShapes.card(),
                )
            composer.startReplaceGroup(-1251294098)
            // Only the entry is compared; the state holder is captured as given when the lambda is
            // built.
            val changed = composer.changed(effect)
            var onClick = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = { editEffect(effect, state) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            UiComponents.showSettingRow(
                symptom,
                modifier,
                subtitle,
                null,
                null,
                onClick as () -> Unit,
                false,
                false,
                composer,
                0,
                216,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal companion object {
        fun editEffect(
            effect: SideEffect,
            state: MutableState<SideEffect?>,
        ) {
            // This stores the entry object itself, so the edit sees the same id, time and dose
            // link.
            state.value = effect
        }
    }
}
