/*
 * Offers three buttons, and each one requests a form by writing a FormState with a null event into
 * the shared delegate. The daily log button spans the full width, and the blood pressure and lab
 * buttons share a row below it. Entry rows write to the same delegate but pass the tapped event,
 * so a null event separates these requests from those.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.ButtonVariant
import app.ui.SpacingTokens.spacingMd

@Composable
internal fun FormSelectorContent(formDelegate: MutableState<FormState?>) {
    // Add daily log / BP / lab buttons.
    Column(verticalArrangement = Arrangement.spacedBy(spacingMd)) {
        AppButton(
            "Daily log",
            { formDelegate.value = FormState(Form.DAILY, null) },
            Modifier.fillMaxWidth(),
            icon = AppIcons.add,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(spacingMd)) {
            // Both buttons use weight(1f), which splits the row's width equally between them.
            AppButton(
                "Blood pressure",
                { formDelegate.value = FormState(Form.BP, null) },
                Modifier.weight(1f),
                ButtonVariant.Tonal,
            )
            AppButton(
                "Lab result",
                { formDelegate.value = FormState(Form.LAB, null) },
                Modifier.weight(1f),
                ButtonVariant.Tonal,
            )
        }
    }
}
