/*
 * Wraps WellbeingSummaryContent in a UiComponents.ContentBox, passing the summary and weight
 * series through unchanged.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.runtime.Composable

import `fun`.harshit.keelgym.health.spec.WellbeingLogic

import app.ui.UiComponents

/**
 * Bodyweight-first view over the wellbeing store.
 */
@Composable
internal fun WellbeingSummaryItem(
    summary: WellbeingLogic.Summary,
    series: List<Pair<Double, Double>>,
) {
    UiComponents.ContentBox(
        content = {
            WellbeingSummaryContent(summary, series)
        },
    )
}
