package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable
import app.ui.EmptyContent

@Composable
fun EmptySubstancesContent(onAdd: () -> Unit) {
    // Shown when no substances exist. The action hands off to onAdd.
    EmptyContent("", "No substances recorded", message = "Add what you take or are thinking about, or load the starting list from your plan. Nothing is marked as taken.", actionLabel = "Add substance", onAction = onAdd)
}
