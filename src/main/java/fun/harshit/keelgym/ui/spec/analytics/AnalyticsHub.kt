/*
 * Shows an analytics screen with a header, a row of four tab choices and, below them, the screen
 * for the chosen tab. The selected tab key lives in saved state seeded from initialTab. choiceList
 * writes that key through onSelect, and the when block reads it to pick which screen fills the
 * remaining space. Each embedded screen is passed a flag that turns off its own header, top bar or
 * back control.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens.spacingXl
import app.ui.SpacingTokens.spacingXs
import app.ui.UiComponents.ScreenHeader
import app.ui.UiComponents.choiceList

@Composable
fun SpecAnalyticsScreen(
    onBack: (() -> Unit)? = null,
    initialTab: String = "trends",
    trendsFilter: String? = null
) {
    // The key survives recomposition and configuration changes; initialTab is read only on first
    // composition, so a later change to it does not switch tabs.
    var selected by rememberSaveable { mutableStateOf(initialTab) }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        ScreenHeader(
            title = "Analytics",
            onBack = onBack
        )

        // The left-hand keys must match the when branches below, for example "progression" shown
        // as "Progress".
        choiceList(
            list = listOf(
                "trends" to "Trends",
                "volume" to "Volume",
                "progression" to "Progress",
                "review" to "Review"
            ),
            selected = selected,
            onSelect = { selected = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacingXl, vertical = spacingXs),
        )

        // weight(1f) gives the tab content all the height left after the header and the choice
        // row.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Unknown tab values fall back to the trends screen.
            when (selected) {
                "trends" -> TrendsScreen(initialExercise = trendsFilter, showHeader = false)
                "volume" -> VolumeScreen(showTopBar = false)
                "progression" -> ProgressionAdvisorScreen(showHeader = false)
                "review" -> ReviewScreen(showBack = false)
                else -> TrendsScreen(initialExercise = trendsFilter, showHeader = false)
            }
        }
    }
}
