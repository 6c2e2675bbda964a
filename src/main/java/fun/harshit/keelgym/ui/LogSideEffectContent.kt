/*
 * Shows the full-width tonal "Log a side effect" button with an add icon. Pressing it writes a
 * fresh SideEffect into the shared state holder. The draft has a new id, the current time, a blank
 * symptom and severity 1. It is tied to the latest dose found in the health data. The click lambda
 * is kept in composition and rebuilt only when the HealthData instance changes, so it always reads
 * the current dose list.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.SideEffect
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import components.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents

internal class LogSideEffectContent(
    private val data: HealthData,
    private val state: MutableState<SideEffect?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        // Recompose unless nothing changed and the composer allows skipping.
        if ((flags and 0x11) != 16 || !composer.skipping) {
            composer.startReplaceGroup(-1074021508)
            // changedInstance compares by identity, so replacing the HealthData object rebuilds
            // the lambda.
            val changed = composer.changedInstance(data)
            var onClick = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = { logSideEffect(state, data) }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            UiComponents.ActionButton(
                "Log a side effect",
                onClick as () -> Unit,
                Modifier.fillMaxWidth(1f),
                ButtonVariant.Tonal,
                null,
                false,
                null,
                AppIcons.addIcon(),
                composer,
                3462,
                112,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    internal companion object {
        // Opens a new entry linked to the most recent dose, if any.
        fun logSideEffect(
            state: MutableState<SideEffect?>,
            data: HealthData,
        ) {
            // Severity starts at 1, the low end of the 1–5 scale used elsewhere. With no doses,
            // maxByOrNull gives null and doseId is left empty. If two doses share the latest time,
            // the first one in the list wins.
            state.value =
                SideEffect(
                    id = Repo.id(),
                    at = System.currentTimeMillis(),
                    symptom = "",
                    severity = 1,
                    doseId =
                        data.doses
                            .maxByOrNull { it.at }
                            ?.id
                            .orEmpty(),
                )
        }
    }
}
