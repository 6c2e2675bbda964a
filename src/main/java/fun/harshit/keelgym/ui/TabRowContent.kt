/*
 * Draws a chip for each of three tabs, marks the one whose key equals tab.value, and on click
 * stores that chip's key in tab.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents.drawChip as AppChip

internal class TabRowContent(
    private val tab: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val tabs = listOf(Pair("today", "Today"), Pair("plan", "Plan"), Pair("trends", "Trends"))
        for ((key, label) in tabs) {
            val selected = tab.value == key
            // Keyed on tab and key so each chip keeps its own lambda across recompositions.
            val selectTabLambda = remember(tab, key) { { selectTab(tab, key) } }
            AppChip(label, selected, selectTabLambda)
        }
    }

    private companion object {
        fun selectTab(tab: MutableState<String>, key: String) {
            tab.value = key
        }
    }
}
