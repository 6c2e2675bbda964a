package `fun`.harshit.keelgym.ui.spec.health

import C.z0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

/**
 * One chip per energy level from 1 to 10. A null state means no level is chosen.
 */
internal class DailyEnergyContent(
    private val energyState: MutableState<Int?>,
) : Function3<z0_2, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z0_2, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (value in 1..10) {
                val label = value.toString()
                val selected = energyState.value
                val isSelected = selected != null && selected == value
                composer.startReplaceableGroup(680289868)
                // The same group key repeats for every loop pass, so keying on value rebuilds the
                // lambda whenever the slot's cached value differs.
                val invalid = composer.changed(value)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    // Tapping the selected level clears it, any other level selects it.
                    onClick = {
                        val current = energyState.value
                        energyState.value = if (current == null || current != value) value else null
                    }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                UiComponents.chip(
                    label,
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
        }
    }
}
