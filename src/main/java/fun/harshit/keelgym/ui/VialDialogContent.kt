/*
 * Renders the edit form for one vial inside a dialog column, reading and writing a `Vial` held in
 * caller-owned `MutableState` along with separate string states for the four numeric fields. Each
 * text, switch or dropdown edit swaps `vialState` for a copy with one property changed, so the
 * caller always holds the current draft. The date buttons only raise `pickOpenState` or
 * `pickExpState` for the caller to act on, and the photo button calls `labelCamera`. Removing the
 * photo or the whole vial goes through companion functions that delete the photo file through
 * `PhotoUtil` before clearing the reference or dropping the vial from the health data via `hedit`.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.ButtonVariant
import app.ui.ShapeTokens
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.PhotoUtil
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vial

/**
 * Keeps no state of its own: every shown value comes from the injected states, so recomposition
 * follows whatever the caller changes. `exists` only decides whether the delete button appears.
 */
class VialDialogContent(
    private val data: HealthData,
    private val context: Context,
    private val exists: Boolean,
    private val onDismiss: () -> Unit,
    private val vialState: MutableState<Vial>,
    private val concState: MutableState<String>,
    private val totalState: MutableState<String>,
    private val remState: MutableState<String>,
    private val lowState: MutableState<String>,
    private val pickOpenState: MutableState<Boolean>,
    private val pickExpState: MutableState<Boolean>,
    private val labelCamera: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The lookup covers all compounds, archived ones included, while the options below
            // exclude archived ones. A vial tied to an archived compound therefore still shows
            // that compound's name but cannot pick it again.
            val selected = data.compounds.firstOrNull { it.id == vialState.value.compoundId }
            UiComponents.DropdownField(
                "Compound",
                selected,
                data.compounds.filter { !it.archived },
                { picked: Compound? ->
                    if (picked != null) {
                        vialState.value = vialState.value.copy(compoundId = picked.id)
                    }
                },
                optionLabel = { compound: Compound? -> compoundLabel(compound) }
            )
            // Each card rebuilds the whole `Vial` with `copy`, so only the edited property changes
            // and the rest of the draft is kept.
            UiComponents.LabeledCard(
                vialState.value.label,
                { vialState.value = vialState.value.copy(label = it) },
                Modifier.fillMaxWidth(),
                "Label",
                singleLine = true
            )
            UiComponents.LabeledCard(
                vialState.value.lot,
                { vialState.value = vialState.value.copy(lot = it) },
                Modifier.fillMaxWidth(),
                "Lot / batch",
                singleLine = true
            )
            UiComponents.LabeledCard(
                vialState.value.source,
                { vialState.value = vialState.value.copy(source = it) },
                Modifier.fillMaxWidth(),
                "Source notes",
                singleLine = true
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The numeric fields keep raw text in their own string states rather than in the
                // `Vial`. No parsing or range check happens here, and each setter stores the text
                // exactly as typed.
                NumField(
                    concState.value,
                    { setConcentration(concState, it) },
                    Modifier.weight(1f),
                    label = "Strength per mL"
                )
                NumField(
                    totalState.value,
                    { setTotal(totalState, it) },
                    Modifier.weight(1f),
                    label = "Total mL"
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                NumField(
                    remState.value,
                    { setRemaining(remState, it) },
                    Modifier.weight(1f),
                    label = "Remaining mL"
                )
                NumField(
                    lowState.value,
                    { setLowStock(lowState, it) },
                    Modifier.weight(1f),
                    label = "Low-stock alert mL"
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A day value of 0 or less counts as unset and shows the placeholder text. A
                // positive value is formatted by `dayText` with the "d MMM yy" pattern.
                UiComponents.ActionButton(
                    if (vialState.value.openedDay > 0L) {
                        "Opened " + dayText(vialState.value.openedDay, "d MMM yy")
                    } else {
                        "Opened date"
                    },
                    { pickOpenState.value = true },
                    variant = ButtonVariant.Tonal
                )
                UiComponents.ActionButton(
                    if (vialState.value.expiresDay > 0L) {
                        "Expires " + dayText(vialState.value.expiresDay, "d MMM yy")
                    } else {
                        "Expiry date"
                    },
                    { pickExpState.value = true },
                    variant = ButtonVariant.Tonal
                )
            }
            // Marking a vial finished only flips `closed` in the draft; the vial is not removed.
            UiComponents.showSwitchRow(
                "Finished / discarded",
                vialState.value.closed,
                { vialState.value = vialState.value.copy(closed = it) }
            )
            UiComponents.SectionLabel("Label photo")
            // Reloads the label photo whenever the stored photo reference changes.
            val label by produceState<Bitmap?>(null, vialState.value.photo) {
                // While the producer has not yet delivered a bitmap, or if it yields none, `label`
                // stays null and no image is drawn.
                updateLabelBitmap(vialState, this, context)
            }
            label?.let { bitmap ->
                Image(
                    bitmap.asImageBitmap(),
                    "Vial label photo",
                    Modifier.fillMaxWidth().heightIn(max = 240.dp).clip(ShapeTokens.card),
                    contentScale = ContentScale.Crop
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button text depends only on whether the photo reference is blank; both cases
                // run the same `labelCamera` callback.
                UiComponents.ActionButton(
                    if (vialState.value.photo.isBlank()) "Photo of the label" else "Retake",
                    labelCamera,
                    Modifier.weight(1f),
                    ButtonVariant.Tonal
                )
                // Remove is offered only when a reference exists, which keeps `deletePhoto` from
                // being called with a blank reference from this form.
                if (!vialState.value.photo.isBlank()) {
                    UiComponents.ActionButton(
                        "Remove",
                        { deletePhoto(context, vialState) },
                        variant = ButtonVariant.Ghost
                    )
                }
            }
            Hint("Encrypted with the same key as the health log; it is not in the plain backup.")
            if (exists) {
                // Shown only for vials that already exist, since deletion removes a stored vial by
                // id.
                UiComponents.ActionButton(
                    "Delete vial",
                    { deleteVial(context, onDismiss, vialState) },
                    variant = ButtonVariant.Danger
                )
            }
        }
    }

    companion object {
        /**
         * Each of these setters assigns the text unchanged; an empty string is stored as is.
         */
        fun setConcentration(concState: MutableState<String>, value: String) {
            concState.value = value
        }

        fun setTotal(totalState: MutableState<String>, value: String) {
            totalState.value = value
        }

        fun setRemaining(remState: MutableState<String>, value: String) {
            remState.value = value
        }

        fun setLowStock(lowState: MutableState<String>, value: String) {
            lowState.value = value
        }

        /**
         * Read and write overloads give the companion functions one access path to the draft vial.
         */
        fun vialValue(vialState: MutableState<Vial>): Vial {
            return vialState.value
        }

        fun vialValue(vialState: MutableState<Vial>, v: Vial) {
            vialState.value = v
        }

        /**
         * A null compound, meaning no matching id was found, shows "Pick" as the dropdown prompt.
         */
        fun compoundLabel(compound: Compound?): String {
            return compound?.name ?: "Pick"
        }

        /**
         * Removes every vial whose id matches and leaves the other data untouched; an unknown id
         * returns a copy with the same vial list.
         */
        fun withoutVial(data: HealthData, id: String): HealthData {
            return data.copy(vials = data.vials.filter { it.id != id })
        }

        /**
         * The file is deleted using the current reference before the reference is cleared. Setting
         * it to "" hides Remove, turns the button back to "Photo of the label" and restarts the
         * bitmap producer keyed on `photo`.
         */
        fun deletePhoto(context: Context, vialState: MutableState<Vial>) {
            PhotoUtil.deleteVialPhoto(context, vialValue(vialState).photo)
            vialValue(vialState, vialValue(vialState).copy(photo = ""))
        }

        /**
         * The photo file goes first, then `hedit` applies `withoutVial` with the id read from
         * `vialState` inside the lambda, and only after that is the dialog dismissed.
         */
        fun deleteVial(context: Context, onDismiss: () -> Unit, vialState: MutableState<Vial>) {
            PhotoUtil.deleteVialPhoto(context, vialValue(vialState).photo)
            hedit(context) {
                withoutVial(it, vialValue(vialState).id)
            }
            onDismiss.invoke()
        }
    }
}
