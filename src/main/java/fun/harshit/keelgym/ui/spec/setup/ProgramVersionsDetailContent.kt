/*
 * Picks the detail pane from the mode string: a version's detail, its review screen, or a
 * placeholder when nothing is open. Every navigation callback works by rewriting mode, which
 * recomposes this pane.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import app.ui.UiComponents

@Stable
internal class ProgramVersionsDetailContent(
    private val mode: androidx.compose.runtime.MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // mode is "v:<id>" for a version's detail, "r:<id>" for its review, empty for none.
        if (mode.value.startsWith("v:")) {
            VersionDetailPane(
                versionId = mode.value.removePrefix("v:"),
                onBack = { mode.value = "" },
                onEditInReview = { id: String -> mode.value = "r:$id" },
            )
        } else if (mode.value.startsWith("r:")) {
            // Back from the review of "r:42" sets mode to "v:42", returning to that same version's
            // detail. onSaved opens the detail of the id passed in instead.
            ProgramReviewScreen(
                versionId = mode.value.removePrefix("r:"),
                onBack = { mode.value = "v:${mode.value.removePrefix("r:")}" },
                onSaved = { id: String -> mode.value = "v:$id" },
            )
        } else {
            // Reached for an empty mode or any value without a "v:" or "r:" prefix.
            UiComponents.ErrorState(title = "Pick a version", message = "Open a version to see what it prescribes, or draft a new one from it.")
        }
    }
}
