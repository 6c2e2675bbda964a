/*
 * Renders the health screen's tab chips from a fixed list of key and label pairs and marks the
 * chip whose key equals the shared tab state as selected. Tapping a chip writes its key into that
 * MutableState through selectTab, and composables reading that state then recompose.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Proposals

// Chip row of the health screen tabs; selecting a chip stores its key in the tab state.
internal class HealthTabsContent(
    private val data: HealthData,
    private val tabDelegate: MutableState<String>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The list is rebuilt on every composition, so the Inbox label follows the current pending
        // count: 3 pending gives "Inbox (3)", while 0 gives plain "Inbox".
        val labels = listOf(
            Pair("doses", "Doses"),
            Pair("cycle", "Cycles"),
            Pair("labs", "Bloodwork"),
            Pair("vitals", "Vitals"),
            Pair("log", "Daily log"),
            Pair("substances", "Substances"),
            Pair("wellbeing", "Wellbeing"),
            Pair("insights", "Insights"),
            Pair("inbox", "Inbox${
                Proposals.pendingCount(data).let { if (it > 0) " ($it)" else "" }
            }"),
            Pair("privacy", "Privacy"),
        )

        for (pair in labels) {
            val key = pair.first
            val label = pair.second
            val selected = tabDelegate.value == key
            // Keying remember on the state and the key keeps the same lambda across recompositions
            // and swaps it only when either one changes.
            val onClick = remember(tabDelegate, key) { { selectTab(tabDelegate, key) } }
            UiComponents.drawChip(
                label = label,
                selected = selected,
                onClick = onClick,
            )
        }
    }

    companion object {
        @JvmStatic
        fun selectTab(tab: MutableState<String>, tab2: String) {
            tab.value = tab2
        }
    }
}
