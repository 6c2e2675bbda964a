/*
 * Builds the capture review item for a finished bar set. It resolves a session id, obtains the
 * capture through ensureCapture, then gathers the store, video frames, form issues, a title and
 * caption details for CaptureReview. The capture lookup is remembered per outcome, so it reruns
 * only when the outcome changes.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.CaptionInfo
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.bar.VideoFrames
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.RepMetric

internal class BarResultReviewItem(
    private val outcome: BarOutcome,
    private val context: Context,
    private val setup: BarSetup,
    private val launch: BarLaunch?,
    private val repMetrics: List<RepMetric>,
    private val savedSession: MutableState<BarSession?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Without a session id on the outcome, the saved session's id is used, else a fresh one
        val pair = remember(outcome) {
            // Any failure in ensureCapture yields null, and then nothing is drawn.
            runCatching {
                var sessionId = outcome.sessionId
                if (sessionId.isBlank()) {
                    sessionId = savedSession.value?.id ?: Repo.id()
                }
                ensureCapture(context, outcome, sessionId)
            }.getOrNull()
        }
        if (pair != null) {
            val capture = pair.first
            val flow = CaptureFlow
            val store = flow.store(context)
            // Frames are rebuilt only when the outcome changes, not on each recomposition.
            val frames = remember(outcome) { VideoFrames(context, setup.uri, setup.slow) }
            val issues = flow.issues(outcome.form)
            // The title joins exercise name, set label and load, skipping absent parts; with no
            // exercise and no label only the formatted load remains, and with none of them the
            // title is null.
            val title = listOfNotNull(
                setup.exercise?.name,
                launch?.setLabel,
                outcome.loadKg.takeIf { it > 0.0 }?.let { Settings.showU(it) },
            ).joinToString(", ").takeUnless { it.isBlank() }
            val exerciseName = setup.exercise?.name ?: ""
            val load = outcome.loadKg.takeIf { it > 0.0 }?.let { Settings.showU(it) } ?: ""
            val quality = outcome.quality
            // A quality with score 80 and label good reads "80/100 (good)".
            val qualityText = quality?.let { "${it.score}/100 (${it.label})" } ?: "not assessed"
            CaptureReview(
                capture,
                store,
                frames,
                issues,
                title,
                CaptionInfo(exerciseName, load, repMetrics.size, qualityText),
            )
        }
    }
}
