/*
 * Draws one chip per fixed route label and marks the chip equal to the shared route state as
 * selected; tapping a chip stores its label through selectRoute.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import app.ui.UiComponents

// Route chips of the dose sheet; selecting a chip stores the route.
internal class LogDoseRouteContent(
    private val routeDelegate: MutableState<String>,
) {

    @Composable
    operator fun invoke() {
        val labels = listOf("IM", "SC", "Oral", "Topical", "Other")
        for (label in labels) {
            val selected = routeDelegate.value == label
            // The click lambda is remembered per label, so recompositions reuse it.
            val onClick = remember(label) { { selectRoute(routeDelegate, label) } }
            UiComponents.drawChip(
                label = label,
                selected = selected,
                onClick = onClick,
            )
        }
    }

    companion object {
        @JvmStatic
        fun selectRoute(route: MutableState<String>, routeValue: String) {
            // Tapping the already-selected route writes the same value again, so a route selection
            // cannot be cleared from these chips.
            route.value = routeValue
        }
    }
}
