/*
 * Shows the empty state for a substance list with no entries, and the card's single button calls
 * the caller's onAdd.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import app.ui.UiComponents.InfoCard as EmptyContent

@Composable
fun EmptySubstancesContent(onAdd: () -> Unit) {
    EmptyContent("", "No substances recorded", primaryAction = "Add what you take or are thinking about, or load the starting list from your plan. Nothing is marked as taken.", secondarySubtitle = "Add substance", onPrimaryClick = onAdd)
}
