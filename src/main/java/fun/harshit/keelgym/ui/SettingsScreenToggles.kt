/*
 * Shows a single-line name field and two switches, each bound to a MutableState that the caller
 * owns. Each control reads its state's value during composition and gets a remembered lambda that
 * writes back through a companion update function, so a change recomposes the controls with the
 * new value. The class holds no state of its own.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.UiComponents

// Name field and volume / record switches in the settings screen
internal class SettingsScreenToggles(
    private val nameState: MutableState<String>,
    private val volState: MutableState<Boolean>,
    private val prState: MutableState<Boolean>
) {
    /**
     * The update functions are plain setters on the passed state and can be called outside
     * composition too.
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

    @Composable
    operator fun invoke(column: ColumnScope) {
        val name = nameState.value
        // remember has no key here, so the lambda made on first composition is reused on every
        // later one.
        val onNameChange = remember { { value: String -> updateName(nameState, value) } }
        UiComponents.LabeledCard(
            name,
            onNameChange,
            Modifier.fillMaxWidth(1.0f),
            "Name",
            singleLine = true,
        )
        val countsInVolume = volState.value
        // Each control remembers its own lambda, so the three remembered lambdas sit in separate
        // slots.
        val onVolChange = remember { { value: Boolean -> updateCountsInVolume(volState, value) } }
        UiComponents.showSwitchRow(
            "Counts in volume",
            countsInVolume,
            onVolChange,
        )
        // Reading prState.value here subscribes this composable to that state.
        val canSetRecords = prState.value
        val onPrChange = remember { { value: Boolean -> updateCanSetRecords(prState, value) } }
        UiComponents.showSwitchRow(
            "Can set records",
            canSetRecords,
            onPrChange,
        )
    }
}
