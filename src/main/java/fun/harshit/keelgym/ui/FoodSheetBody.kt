/*
 * Draws the add-or-edit form for one food entry in a scrolling column and saves the result through
 * Repo. Every field lives in a MutableState handed in by the caller, so the form reads and writes
 * those holders directly and the caller owns their contents between recompositions. Typed grams go
 * to recalc with the per-100 g values, and the macro fields feed NutritionMath for a hint and a
 * suggested kcal figure. The photo buttons only start the two activity launchers, while photoState
 * drives the button label and hint here. The final button copies start with the trimmed and parsed
 * field values, saves it, then calls onDismiss.
 */
package `fun`.harshit.keelgym.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionMath

/**
 * isNew only switches the title and the button label, because both cases save through the same
 * Repo.addFood call. A null per100 hides the database hint, but it is still passed to recalc.
 */
internal class FoodSheetBody(
    private val height: Int,
    private val isNew: Boolean,
    private val per100: NutritionMath.Per100?,
    private val start: FoodEntry,
    private val onDismiss: () -> Unit,
    private val nameState: MutableState<String>,
    private val mealState: MutableState<String>,
    private val gramsState: MutableState<String>,
    private val kcalState: MutableState<String>,
    private val proteinState: MutableState<String>,
    private val carbsState: MutableState<String>,
    private val fatState: MutableState<String>,
    private val fiberState: MutableState<String>,
    private val portionState: MutableState<String>,
    private val statusState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val takePhoto: ManagedActivityResultLauncher<Void?, *>,
    private val pickPhoto: ManagedActivityResultLauncher<String, *>,
    private val photoState: MutableState<String>
) {

    /**
     * Reads the state values on every recomposition, so each hint and the save button's enabled
     * flag follow the latest typing.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Caps the column at 80% of height in dp, so a height of 800 gives at most 640 dp before
        // the content scrolls.
        Column(
            Modifier.heightIn(max = (height * 0.8f).dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)
        ) {
            Text(if (isNew) "Add food" else "Edit food", style = ThemeParser.currentTheme().typography.heading)
            // Edit callbacks are remembered, so Compose gets the same lambda on each
            // recomposition; they capture the state holders, not their current values.
            val onNameChange = remember { { value: String -> nameState.value = value } }
            UiComponents.LabeledCard(nameState.value, onNameChange, Modifier.fillMaxWidth(), "Food", singleLine = true)
            // The meal chips write straight into mealState.
            UiComponents.ChipRow(null) { FoodSheetMealChips(mealState)() }
            if (per100 != null) {
                Hint("From the product database, per 100 g: ${n0(per100.kcal)} kcal. The numbers below follow the grams you enter.")
            }
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                // Changing the grams rescales the other fields from the per-100 g values
                val onGramsChange = remember(per100) {
                    { value: String ->
                        gramsState.value = value
                        // recalc gets the freshly typed text rather than rereading gramsState. The
                        // remember key on per100 makes the lambda use the current per-100 values.
                        recalc(per100, kcalState, proteinState, carbsState, fatState, fiberState, value)
                    }
                }
                NumField(gramsState.value, onGramsChange, Modifier.weight(1f), label = "Grams (optional)")
                val onKcalChange = remember { { value: String -> kcalState.value = value } }
                // Editing kcal by hand leaves grams and the macros untouched.
                NumField(kcalState.value, onKcalChange, Modifier.weight(1f), label = "kcal")
            }
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                val onProteinChange = remember { { value: String -> proteinState.value = value } }
                NumField(proteinState.value, onProteinChange, Modifier.weight(1f), label = "Protein g")
                val onCarbsChange = remember { { value: String -> carbsState.value = value } }
                NumField(carbsState.value, onCarbsChange, Modifier.weight(1f), label = "Carbs g")
                val onFatChange = remember { { value: String -> fatState.value = value } }
                NumField(fatState.value, onFatChange, Modifier.weight(1f), label = "Fat g")
            }
            val onPortionChange = remember { { value: String -> portionState.value = value } }
            UiComponents.LabeledCard(
                portionState.value,
                onPortionChange,
                Modifier.fillMaxWidth(),
                "Portion (for example 2 rotis, 300 g)",
                singleLine = true
            )
            UiComponents.ChipRow(null) { FoodSheetStatusChips(statusState)() }
            // A null from num() counts as 0.0 here and in the save check, so empty fields reach
            // NutritionMath as zeros.
            val macroHint = NutritionMath.macroHint(
                kcalState.value.num() ?: 0.0,
                proteinState.value.num() ?: 0.0,
                carbsState.value.num() ?: 0.0,
                fatState.value.num() ?: 0.0
            )
            if (macroHint != null) {
                Hint(macroHint)
            }
            // Kept nullable so the check below can tell an empty kcal field apart from a typed
            // number.
            val typedKcal = kcalState.value.num()
            val macroKcal = NutritionMath.macroKcal(
                proteinState.value.num() ?: 0.0,
                carbsState.value.num() ?: 0.0,
                fatState.value.num() ?: 0.0
            )
            // Offer the kcal worked out from the macros when none was typed
            if ((typedKcal == null || typedKcal <= 0.0) && macroKcal > 0.0) {
                // For example, with kcal blank or typed as 0 and a positive macroKcal, the button
                // shows; typing 150 hides it. The remember key on macroKcal makes a click write
                // the figure shown on the label, and field turns it into text for kcalState.
                val useMacroKcal = remember(macroKcal) { { kcalState.value = field(macroKcal) } }
                UiComponents.ActionButton(
                    "Use ${n0(macroKcal)} kcal from the macros",
                    useMacroKcal,
                    variant = ButtonVariant.Ghost
                )
            }
            val onNoteChange = remember { { value: String -> noteState.value = value } }
            UiComponents.LabeledCard(noteState.value, onNoteChange, Modifier.fillMaxWidth(), "Note (optional)", singleLine = true)
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                // The take-photo launcher takes a Void? input, so it is launched with null.
                val onTakePhoto = remember(takePhoto) { { takePhoto.launch(null) } }
                UiComponents.ActionButton(
                    if (photoState.value.isBlank()) "Take photo" else "Retake photo",
                    onTakePhoto,
                    Modifier.weight(1f),
                    ButtonVariant.Tonal
                )
                val onPickPhoto = remember(pickPhoto) { { pickPhoto.launch("image/*") } }
                UiComponents.ActionButton("Choose photo", onPickPhoto, Modifier.weight(1f), ButtonVariant.Tonal)
            }
            // Shows whatever text photoState holds, once it is non-blank.
            if (!photoState.value.isBlank()) {
                Hint("Photo kept on this phone only: ${photoState.value}")
            }
            // A food needs a name and at least one positive amount
            val canSave = !nameState.value.isBlank() && (
                (kcalState.value.num() ?: 0.0) > 0.0 ||
                    (proteinState.value.num() ?: 0.0) > 0.0 ||
                    (carbsState.value.num() ?: 0.0) > 0.0 ||
                    (fatState.value.num() ?: 0.0) > 0.0
                )
            // The lambda reads every state at click time, so the latest edits are saved even
            // though it is remembered only on start and onDismiss.
            val onSave = remember(start, onDismiss) {
                {
                    // copy keeps every property of start that isn't listed. Name, portion and note
                    // are trimmed, while meal, status and photo are stored as held. fiberG is
                    // saved from fiberState, which this sheet changes only through recalc.
                    Repo.addFood(
                        start.copy(
                            name = nameState.value.trim(),
                            meal = mealState.value,
                            grams = gramsState.value.num() ?: 0.0,
                            kcal = kcalState.value.num() ?: 0.0,
                            proteinG = proteinState.value.num() ?: 0.0,
                            carbsG = carbsState.value.num() ?: 0.0,
                            fatG = fatState.value.num() ?: 0.0,
                            fiberG = fiberState.value.num() ?: 0.0,
                            portion = portionState.value.trim(),
                            status = statusState.value,
                            note = noteState.value.trim(),
                            photo = photoState.value
                        )
                    )
                    // Runs only after addFood returns, so the sheet closes once the entry has been
                    // handed to Repo.
                    onDismiss()
                }
            }
            // For example, a name of "Rice" with only protein "3" enables the button, while a name
            // of only spaces disables it whatever the numbers are.
            UiComponents.ActionButton(if (isNew) "Add" else "Save", onSave, Modifier.fillMaxWidth(), enabled = canSave)
        }
    }
}
