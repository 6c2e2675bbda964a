/*
 * Wraps the section content for one setup group in a content box, passing the unit text, group and
 * trend points through unchanged.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.analytics.SetupGroup
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint

internal class TrendSectionCard(
    private val unitText: String,
    private val g: SetupGroup,
    private val points: List<TrendPoint>,
) {
    @Composable
    operator fun invoke() {
        UiComponents.ContentBox {
            TrendSectionContent(unitText, g, points)
        }
    }
}
