/*
 * Shows the session's saved movement capture over its still frame, with a label and a caption
 * drawn from the session. The capture store and capture are looked up per session id. Nothing is
 * drawn unless both a capture and an image exist.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.CaptionInfo
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.bar.StillFrame
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession

/**
 * Session detail card showing the saved movement capture of the session over
 * its still frame, when both exist.
 */
internal class SessionDetailCapture(
    private val session: BarSession,
    private val img: Bitmap?,
    private val ctx: Context,
) {
    @Composable
    fun invoke() {
        // Keyed on session.id, so the store and capture are fetched again only when a different
        // session is shown.
        val store = remember(session.id) { CaptureFlow.store(ctx) }
        val capture = remember(session.id) { store.capture(session.id) }
        // If either the capture or the bitmap is missing, the composable emits nothing at all.
        if (capture != null && img != null) {
            // Wraps the bitmap once per image rather than on every recomposition.
            val frame = remember(img) { StillFrame(img) }
            // The label drops a blank exercise name and a zero or negative load, then becomes null
            // if nothing is left. The caption instead keeps empty entries and shows "not assessed"
            // for a negative quality. For example, a quality of 82 shows "82/100".
            CaptureReview(
                capture = capture,
                store = store,
                source = frame,
                list = CaptureFlow.issues(session.form),
                label = listOfNotNull(
                    Repo.name(session.exerciseId).takeIf { it.isNotBlank() },
                    session.loadKg.takeIf { it > 0 }?.let(Settings::showU),
                ).joinToString(", ").takeIf { it.isNotBlank() },
                info = CaptionInfo(
                    exercise = Repo.name(session.exerciseId),
                    load = if (session.loadKg > 0) Settings.showU(session.loadKg) else "",
                    reps = session.reps.size,
                    trackingQuality = if (session.quality >= 0) "${session.quality}/100" else "not assessed",
                ),
            )
        }
    }
}
