package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.ActionListener
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.Parsed
import `fun`.harshit.keelgym.health.spec.SpecHealthService
import `fun`.harshit.keelgym.health.spec.WellbeingLogic
import `fun`.harshit.keelgym.model.WellbeingEvent
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.NumField
import screen.ScreenPadding
import java.time.LocalDate

/**
 * Body of the blood pressure sheet. Every field lives in a state owned by the caller, so this
 * content only reads and writes those states. A null existing means a new reading; otherwise the
 * same id is edited.
 */
internal class BpSheetContent(
    private val existing: WellbeingEvent?,
    private val service: SpecHealthService,
    private val snack: ActionListener,
    private val onDismiss: () -> Unit,
    private val dateState: MutableState<LocalDate>,
    private val systolicState: MutableState<String>,
    private val diastolicState: MutableState<String>,
    private val conditionsState: MutableState<String>,
    private val errorState: MutableState<String?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The body runs unless the composer is skipping and the change bits mark the scope
        // argument as unchanged. In that case the whole group is skipped.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            val modifier = ScreenPadding.withInsets(Modifier, ScreenPadding.rememberInsets(composer))
            val columnArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm)

            // Emits the column node that holds the whole sheet.
            val columnPolicy = columnMeasurePolicy(columnArrangement, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = materializeModifier(composer, modifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is remembered in the slot, so SetCompositeKeyHash is applied only on
            // first insert or when the hash differs.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)

            SheetTitle(
                if (existing == null) "Blood pressure" else "Edit blood pressure",
                "One reading with the conditions it was taken in.",
                composer,
                48,
                0,
            )

            // Reading the state here subscribes this scope, so picking a date recomposes the
            // sheet.
            val date = dateState.value
            composer.startReplaceableGroup(-2108780837)
            var onDateChange = composer.rememberedValue()
            // The lambda captures only the state object, so it is created once per slot and never
            // rebuilt.
            if (onDateChange === Composer.Empty) {
                onDateChange = { value: LocalDate -> dateState.value = value }
                composer.updateRememberedValue(onDateChange)
            }
            composer.endReplaceableGroup()
            DateButton(
                "Date",
                date,
                onDateChange as (LocalDate) -> Unit,
                Modifier.fillMaxWidth(1.0F),
                composer,
                3462,
                0,
            )

            // Emits the row node for the systolic and diastolic fields.
            val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(SpacingTokens.spacingMd), Alignment.Top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = materializeModifier(composer, Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
            val rowScope = RowScopeInstance

            val systolic = systolicState.value
            composer.startReplaceableGroup(-1243103719)
            var onSystolicChange = composer.rememberedValue()
            if (onSystolicChange === Composer.Empty) {
                onSystolicChange = { value: String -> systolicState.value = value }
                composer.updateRememberedValue(onSystolicChange)
            }
            composer.endReplaceableGroup()
            NumField(
                systolic,
                onSystolicChange as (String) -> Unit,
                with(rowScope) { Modifier.weight(1.0F, true) },
                null,
                "Systolic",
                false,
                false,
                null,
                composer,
                221232,
                200,
            )

            val diastolic = diastolicState.value
            composer.startReplaceableGroup(-1243100455)
            var onDiastolicChange = composer.rememberedValue()
            if (onDiastolicChange === Composer.Empty) {
                onDiastolicChange = { value: String -> diastolicState.value = value }
                composer.updateRememberedValue(onDiastolicChange)
            }
            composer.endReplaceableGroup()
            NumField(
                diastolic,
                onDiastolicChange as (String) -> Unit,
                with(rowScope) { Modifier.weight(1.0F, true) },
                null,
                "Diastolic",
                false,
                false,
                null,
                composer,
                221232,
                200,
            )
            // Closes the row node. Both fields must be emitted before this call to be laid out
            // side by side.
            composer.endNode()

            val conditions = conditionsState.value
            composer.startReplaceableGroup(-2108769285)
            var onConditionsChange = composer.rememberedValue()
            if (onConditionsChange === Composer.Empty) {
                onConditionsChange = { value: String -> conditionsState.value = value }
                composer.updateRememberedValue(onConditionsChange)
            }
            composer.endReplaceableGroup()
            UiComponents.LabeledCard(
                conditions,
                onConditionsChange as (String) -> Unit,
                Modifier.fillMaxWidth(1.0F),
                "Conditions (optional)",
                "for example seated, rested, left arm, morning",
                null,
                null,
                null,
                false,
                1,
                3,
                null,
                null,
                null,
                false,
                false,
                false,
                null,
                false,
                false,
                false,
                null,
                composer,
                805334448,
                6,
                0,
                4192736,
            )
            ErrorLine(errorState.value, null, composer, 0, 2)

            composer.startReplaceableGroup(-2108761899)
            // Each of these objects is captured by the save lambda, so it is rebuilt when any of
            // them changes. The non-short-circuit `or` runs every changed call on each pass, which
            // keeps the slot reads in step.
            val invalid = composer.changedInstance(existing) or
                composer.changedInstance(service) or
                composer.changedInstance(snack) or
                composer.changed(onDismiss)
            var onSave = composer.rememberedValue()
            if (invalid || onSave === Composer.Empty) {
                // Field states are read when Save is clicked, not captured, so typing never
                // rebuilds this lambda. Raw strings go to WellbeingLogic.bloodPressure, which does
                // all parsing and validation. The date is passed in ISO-8601 form, yyyy-MM-dd.
                onSave = {
                    val parsed = WellbeingLogic.bloodPressure(
                        existing?.id ?: service.newWellbeingId(),
                        dateState.value.toString(),
                        systolicState.value,
                        diastolicState.value,
                        conditionsState.value,
                    )
                    when (parsed) {
                        is Parsed.Err -> {
                            // A parse error is shown under the fields and the sheet stays open.
                            errorState.value = parsed.message
                        }
                        is Parsed.Ok -> {
                            // saveWellbeing returns a message on failure and null on success. Only
                            // success shows the snack and dismisses the sheet.
                            val error = service.saveWellbeing(parsed.value)
                            if (error != null) {
                                errorState.value = error
                            } else {
                                snack.show("Saved", null, null)
                                onDismiss()
                            }
                        }
                    }
                }
                composer.updateRememberedValue(onSave)
            }
            composer.endReplaceableGroup()
            UiComponents.ActionButton(
                "Save",
                onSave as () -> Unit,
                Modifier.fillMaxWidth(1.0F),
                null,
                null,
                false,
                null,
                null,
                composer,
                390,
                248,
            )
            Hint(
                "A reading is logged as it is. This screen does not interpret it.",
                null,
                composer,
                6,
                2,
            )
            // Closes the column node opened at the top, after the hint.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
