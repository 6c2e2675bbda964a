/*
 * Shows the version list and highlights whichever version the mode string has open, in detail or
 * in review. Selecting a row always opens that version's detail.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
internal class ProgramVersionsListContent(
    private val onBack: () -> Unit,
    private val onStartWorkout: (sessionTitle: String, warmupStartIndex: Int) -> Unit,
    private val mode: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        VersionsListPane(
            onBack = onBack,
            onSessionRowClick = onStartWorkout,
            selectedId = mode.value.takeIf { it.isNotEmpty() }?.removePrefix("v:")?.removePrefix("r:"),
            onSelect = { id: String -> mode.value = "v:$id" },
        )
    }
}
