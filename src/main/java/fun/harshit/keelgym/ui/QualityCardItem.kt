/*
 * Unpacks a recording-quality result into its score, label and fixes and hands them to
 * QualityCard.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.RecordingQuality

@Composable
internal fun LazyItemScope.QualityCardItem(
    q: RecordingQuality.Result,
) {
    QualityCard(
        q.score,
        q.label,
        q.fixes,
    )
}
