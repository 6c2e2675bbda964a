/*
 * Shows the session's quality score in QualityCard together with its fixes and a word label.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.BarSession

internal class QualityCardContent(private val session: BarSession) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The label bands the score: at least 85 is Good, at least 65 is Fair, anything lower
        // Poor, so a score of 70 reads Fair.
        QualityCard(
            session.quality,
            if (session.quality >= 85) "Good" else if (session.quality >= 65) "Fair" else "Poor",
            session.qualityFixes
        )
    }
}
