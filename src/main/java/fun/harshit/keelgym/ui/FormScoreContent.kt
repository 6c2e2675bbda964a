package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.SetForm

internal class FormScoreContent(private val session: BarSession) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 mean no input changed, so a skipping composer keeps the previous
        // output.
        if ((changed and 3) == 2) {
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        // Only a form score the engine is confident about is shown.
        val form = session.form.takeIf { candidate: SetForm? -> candidate?.lowConfidence == false }
        // A missing form is hidden as well, since only an explicit false for lowConfidence passes.
        if (form != null) {
            UiComponents.SectionLabel(
                "Form " +
                        form.score +
                        " (est.)",
                null,
                0L,
                composer,
                0,
                5
            )
        }
    }
}
