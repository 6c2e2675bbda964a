package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.UiComponents
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.FoodEntry

internal class EntryRowAssistantLabel(
    private val entry: FoodEntry,
) {
    /**
     * The source check is an exact, case-sensitive match, so any other spelling or value draws no
     * label.
     */
    @Composable
    operator fun invoke() {
        // Entries written by the assistant or one of its tools get a label
        if (entry.source == "assistant" || entry.source == "tool") {
            UiComponents.Pill("Assistant", color = themeTokens().textPrimary)
        }
    }
}
