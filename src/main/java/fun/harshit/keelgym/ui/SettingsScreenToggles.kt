package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.UiComponents

// Name field and volume / record switches in the settings screen
internal class SettingsScreenToggles(
    private val nameState: MutableState<String>,
    private val volState: MutableState<Boolean>,
    private val prState: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Each helper writes straight to the given state. A write invalidates any composition that
     * read that state's value.
     */
    companion object {
        fun updateName(nameState: MutableState<String>, value: String) {
            nameState.value = value
        }

        fun updateCountsInVolume(volState: MutableState<Boolean>, value: Boolean) {
            volState.value = value
        }

        fun updateCanSetRecords(prState: MutableState<Boolean>, value: Boolean) {
            prState.value = value
        }
    }

    override fun invoke(column: ColumnScope, iNt: Composer, token: Int) {
        // Skip when nothing changed since the last composition
        if (token and 0x11 == 0x10 && iNt.skipping) {
            iNt.skipToGroupEnd()
            return
        }
        // Reading the value here, during composition, is what makes a later write through
        // updateName recompose this block.
        val name = nameState.value
        iNt.startReplaceGroup(-1104527747)
        var nameRemembered = iNt.rememberedValue()
        // There is no changed() check, so the lambda is created only when the slot is empty and
        // then kept.
        if (nameRemembered === Composer.Empty) {
            nameRemembered = { value: String -> updateName(nameState, value) }
            iNt.updateRememberedValue(nameRemembered)
        }
        val onNameChange = nameRemembered as (String) -> Unit
        iNt.endReplaceGroup()
        UiComponents.LabeledCard(
            name,
            onNameChange,
            Modifier.fillMaxWidth(1.0f),
            "Name",
            null, null, null, null, true, 0, 0, null, null, null,
            false, false, false, null, false, false, false, null,
            iNt, 100666800, 0, 0, 4194032
        )
        val countsInVolume = volState.value
        // Each control has its own group key, so the three remembered lambdas sit in separate
        // slots.
        iNt.startReplaceGroup(-1104523780)
        var volRemembered = iNt.rememberedValue()
        if (volRemembered === Composer.Empty) {
            volRemembered = { value: Boolean -> updateCountsInVolume(volState, value) }
            iNt.updateRememberedValue(volRemembered)
        }
        val onVolChange = volRemembered as (Boolean) -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSwitchRow(
            "Counts in volume",
            countsInVolume,
            onVolChange,
            null,
            null,
            false,
            iNt, 390, 56
        )
        // Same pattern as the volume switch, but it writes prState.
        val canSetRecords = prState.value
        iNt.startReplaceGroup(-1104522181)
        var prRemembered = iNt.rememberedValue()
        if (prRemembered === Composer.Empty) {
            prRemembered = { value: Boolean -> updateCanSetRecords(prState, value) }
            iNt.updateRememberedValue(prRemembered)
        }
        val onPrChange = prRemembered as (Boolean) -> Unit
        iNt.endReplaceGroup()
        UiComponents.showSwitchRow(
            "Can set records",
            canSetRecords,
            onPrChange,
            null,
            null,
            false,
            iNt, 390, 56
        )
    }
}
