/*
 * Shows a fixed set of eight common symptoms as chips inside the side-effect form. A chip is
 * highlighted when the draft's symptom text equals its label exactly, including case. Tapping a
 * chip replaces the draft's symptom with that label and keeps every other field. The draft is read
 * from state.value during composition, so a change made anywhere, including typing in the symptom
 * field, recomposes the chips.
 */
package `fun`.harshit.keelgym.ui

import C.z0_2
import `fun`.harshit.keelgym.health.SideEffect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

internal class SymptomChipsContent(
    private val state: MutableState<SideEffect>,
) : Function3<z0_2, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: z0_2,
        composer: Composer,
        flags: Int,
    ) {
        if ((flags and 0x11) != 16 || !composer.skipping) {
            val symptoms =
                listOf(
                    "Acne",
                    "Headache",
                    "Water retention",
                    "Joint pain",
                    "Mood swings",
                    "Poor sleep",
                    "Low libido",
                    "Nausea",
                )
            for (symptom in symptoms) {
                val selected = state.value.symptom == symptom
                composer.startReplaceGroup(-1251273217)
                // The label is the only key. The state holder comes from the constructor and is
                // captured unchanged.
                val changed = composer.changed(symptom)
                var onClick = composer.rememberedValue()
                if (changed || onClick === Composer.Empty) {
                    onClick = { selectSymptom(state, symptom) }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                UiComponents.drawChip(
                    symptom,
                    selected,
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
        fun selectSymptom(
            state: MutableState<SideEffect>,
            symptom: String,
        ) {
            // Tapping a chip that is already selected writes the same label again. Unlike the
            // severity chips, it does not clear.
            state.value = state.value.copy(symptom = symptom)
        }
    }
}
