/*
 * Puts the session's stats row inside a section card, running StatsRowContent within the card's
 * content.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents.ContentBox as SectionCard
import `fun`.harshit.keelgym.logic.BarSession

internal class SessionRepStatsContent(private val session: BarSession) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard {
            // Passing this hands the card's column scope on to StatsRowContent.
            StatsRowContent(session)(this)
        }
    }
}
