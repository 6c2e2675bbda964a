/*
 * Renders the two save buttons at the end of a program review, plus a note once a save has
 * produced an id. A draft save hands the version, edits, rationale and the shared saving and
 * savedId states straight to save, which gets the given coroutine scope and snackbar listener.
 * Activation instead only sets confirmActivate, so the actual save is left to whatever observes
 * that state. Both buttons share one enabled rule, taken from the review summary and the locked
 * flag.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.setup.ReviewSummary
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.ProgramVersion
import kotlinx.coroutines.CoroutineScope
import app.ui.ActionListener
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents

/**
 * Several fields are MutableState holders owned by the caller, so a write through them, such as
 * confirmActivate here, is seen by the rest of the screen.
 */
@Stable
internal class ProgramReviewSaveActions(
    private val version: ProgramVersion,
    private val store: GymModelStore,
    private val edits: Map<String, Int>,
    private val rationale: androidx.compose.runtime.MutableState<String>,
    private val snack: ActionListener,
    private val scope: CoroutineScope,
    private val savedId: androidx.compose.runtime.MutableState<String?>,
    private val onSaved: (String) -> Unit,
    private val summary: ReviewSummary,
    private val locked: Boolean,
    private val saving: androidx.compose.runtime.MutableState<Boolean>,
    private val confirmActivate: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.md()),
        ) {
            // Any non-null id, including one from an earlier save, keeps the note visible.
            if (savedId.value != null) {
                Note(text = "Saved. The new version is in your list.", color = ThemeParser.currentTheme().success)
            }
            // Saves the edits as a new version without making it active.
            val saveDraft = remember(version, store, edits, rationale, snack, scope, savedId, onSaved) {
                {
                    // The state holders are passed rather than their values, so save sees the
                    // rationale as it is at click time, not as it was when the lambda was
                    // remembered.
                    save(
                        version,
                        store,
                        edits,
                        snack,
                        scope,
                        rationale,
                        saving,
                        onSaved,
                        savedId,
                        false,
                    )
                    // Ending with Unit makes the lambda a () -> Unit whatever save returns, which
                    // is what onClick expects.
                    Unit
                }
            }
            // Enabled only when the summary allows saving and the screen is not locked. The
            // activate button below uses the same rule, so the two buttons are always enabled
            // together.
            UiComponents.ActionButton(
                "Save as new draft version",
                onClick = saveDraft,
                Modifier.fillMaxWidth(),
                variant = ButtonVariant.Primary,
                enabled = summary.canSave && !locked,
            )
            // Activation is confirmed first, so this only opens the confirmation.
            val saveActivate = remember {
                { confirmActivate.value = true }
            }
            UiComponents.ActionButton(
                "Save and make active",
                onClick = saveActivate,
                Modifier.fillMaxWidth(),
                variant = ButtonVariant.Tonal,
                enabled = summary.canSave && !locked,
            )
        }
    }
}
