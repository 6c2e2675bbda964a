/*
 * Provides two stateless input groups shared by the logging sheets. LoadFields covers the weight
 * and what the weight counts, and RepsFields covers full reps. Both render only the values they
 * are given and report each change through callbacks, so the caller owns the state. LoadFields
 * builds each change by copying the current LoadInput with one field altered.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.UiComponents
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.spec.logging.LoadInput
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.LoadBasis

/** Weight, what it counts (basis) and, per hand, whether both hands held it. */
@Composable
internal fun LoadFields(
    value: LoadInput,
    onChange: (LoadInput) -> Unit,
    equipment: Equipment?,
    setMessage: String?,
    onSetLoad: () -> Unit,
) {
    Column {
        // Steps of 2.5 kg. The typed text is stored as it stands in weightText.
        StepperField(
            value.weightText,
            { onChange(value.copy(weightText = it)) },
            "Weight",
            2.5,
            Modifier.fillMaxWidth(),
            unit = "kg",
        )
        // The extra button appears only when a message is given. ExtensionSheet passes null, so it
        // never shows there.
        if (setMessage != null) {
            UiComponents.ActionButton(setMessage, onSetLoad, variant = ButtonVariant.Ghost)
        }
        FieldLabel("The weight is")
        UiComponents.ChipRow {
            // Picking a basis is the person's own choice, so it is no longer inferred.
            for (basis in LogText.pickableBases) {
                UiComponents.drawChip(
                    LogText.basisName(basis),
                    value.basis == basis,
                    { onChange(value.copy(basis = basis, inferred = false)) },
                )
            }
        }
        // The switch appears only for PER_HAND. Changing the basis hides it but keeps bothHands in
        // the LoadInput.
        if (value.basis == LoadBasis.PER_HAND) {
            UiComponents.showSwitchRow(
                "Both hands held this weight",
                value.bothHands,
                { onChange(value.copy(bothHands = it)) },
            )
        }
    }
}

/** Full reps, or "can't recall", with feedback against the target range. */
@Composable
internal fun RepsFields(
    value: String,
    notRecalled: Boolean,
    onChange: (String) -> Unit,
    onNotRecalledChange: (Boolean) -> Unit,
    feedback: String?,
) {
    Column {
        // While notRecalled is on, the stepper is hidden but the reps text is not cleared, so
        // turning it off brings the old value back.
        if (!notRecalled) {
            StepperField(value, onChange, "Reps", 1.0, Modifier.fillMaxWidth(), decimal = false)
        }
        UiComponents.showSwitchRow("Can't recall the reps", notRecalled, onNotRecalledChange)
        if (feedback != null) {
            Text(feedback, color = themeTokens().warning, style = UiComponents.getDefaultStyles().caption)
        }
    }
}
