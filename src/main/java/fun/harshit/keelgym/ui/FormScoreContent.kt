/*
 * Shows a "Form N (est.)" section label for a session, and shows nothing when the session has no
 * form result or its result is flagged as low confidence.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.SetForm

internal class FormScoreContent(private val session: BarSession) {
    @Composable
    operator fun invoke() {
        // Only a form score the engine is confident about is shown.
        val form = session.form.takeIf { candidate: SetForm? -> candidate?.lowConfidence == false }
        if (form != null) {
            UiComponents.SectionLabel(
                "Form " +
                        form.score +
                        " (est.)",
            )
        }
    }
}
