/*
 * Renders and saves a Compose form that logs one dose of a single compound. Every input lives in
 * MutableState holders passed in by the caller, so the caller owns the values and Content only
 * reads and writes them. save turns those values into a Dose, writes it through hedit, takes
 * volume out of the chosen vial when the dose is in mg, and then calls onDismiss. The date button
 * only sets pick to true, so whatever watches that flag has to show the date picker and write day
 * back.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.Vial
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.ReminderMath
import app.ui.ActionListener as Snack
import app.ui.AppIcons
import app.ui.ButtonVariant as ButtonStyle
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.DropdownField as DropdownPicker
import app.ui.UiComponents.LabeledCard as LabeledTextField
import app.ui.UiComponents.SectionLabel
import app.ui.UiComponents.getBodyStyle as numericStyle
import app.ui.UiComponents.showCounterRow as NumberStepper
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal class LogDoseSheetLambda(
    private val compound: Compound,
    private val vials: List<Vial>,
    private val snack: Snack,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val amount: MutableState<String>,
    private val unit: MutableState<String>,
    private val route: MutableState<String>,
    private val lu: Map<String, Int?>,
    private val site: MutableState<String>,
    private val vialId: MutableState<String>,
    private val day: MutableState<LocalDate>,
    private val pick: MutableState<Boolean>,
    private val hh: MutableIntState,
    private val mm: MutableIntState,
    private val notes: MutableState<String>
) {
    @Composable
    fun Content() {
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap)
        ) {
            // The heading and the save logic both use the compound passed in at construction, so
            // one sheet instance logs only that compound.
            Text("Log ${compound.name}", style = ThemeParser.currentTheme.typography.titleLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap)) {
                NumField(amount.value, { amount.value = it }, Modifier.weight(1f), label = "Amount")
                LabeledTextField(unit.value, { unit.value = it }, Modifier.weight(1f), "Unit", singleLine = true)
            }
            ChipRow {
                RouteChips(route)
            }
            // Injection site only applies to intramuscular and subcutaneous routes
            if (route.value == "IM" || route.value == "SC") {
                SectionLabel("Site")
                ChipRow {
                    SiteChips(lu, site)
                }
            }
            if (vials.isNotEmpty()) {
                // The current selection is looked up by id, so an empty or unknown vialId shows as
                // no vial; choosing the null option stores an empty id, which save then matches
                // against no vial.
                DropdownPicker(
                    "Vial",
                    vials.firstOrNull { it.id == vialId.value },
                    vials,
                    { vial: Vial? -> vialId.value = vial?.id ?: "" },
                    optionLabel = { vial: Vial? -> vialLabel(vial) }
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppButton(
                    day.value.format(DateTimeFormatter.ofPattern("EEE d MMM")),
                    { pick.value = true },
                    variant = ButtonStyle.Tonal,
                    icon = AppIcons.Calendar
                )
                // The time is passed as minutes since midnight: 7 h and 30 min gives 7 * 60 + 30 =
                // 450.
                Text(
                    ReminderMath.timeText(hh.intValue * 60 + mm.intValue),
                    style = ThemeParser.currentTheme.typography.titleMedium.merge(numericStyle())
                )
            }
            NumberStepper("Hour", hh.intValue, { hh.intValue = it }, flags = 0..23)
            NumberStepper("Minute", mm.intValue, { mm.intValue = it }, flags = 0..55, time = 5)
            LabeledTextField(notes.value, { notes.value = it }, Modifier.fillMaxWidth(), "Notes", singleLine = true)
            AppButton("Save", { save() }, Modifier.fillMaxWidth())
        }
    }

    private fun vialLabel(vial: Vial?): String {
        if (vial == null) return "None"
        // The name falls back from label to lot number to the literal "Vial" when each is blank.
        val name = vial.label.ifBlank { vial.lot.ifBlank { "Vial" } }
        return "$name \u00b7 ${Calc.fmt(Calc.round(vial.volRemaining, 0.01))} mL left"
    }

    private fun save() {
        // Commas are read as decimal points and surrounding spaces are trimmed, so " 2,5 " parses
        // to 2.5; text that cannot be parsed and values of zero or less stop the save with a
        // snackbar, and the sheet stays open.
        val amountValue = amount.value.trim().replace(',', '.').toDoubleOrNull()
        if (amountValue == null || amountValue <= 0.0) {
            snack.addActionWithHint("Enter the amount", null, null)
            return
        }
        // The chosen day and hour/minute are read as local time in the device's default zone, so
        // the stored epoch milliseconds depend on that zone.
        val takenAt = day.value
            .atTime(hh.intValue, mm.intValue)
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
        // The site is stored only for IM and SC, so a site left over from an earlier route
        // selection is not saved.
        val dose = Dose(
            Repo.id(),
            compound.id,
            vialId.value,
            amountValue,
            unit.value,
            route.value,
            takenAt,
            if (route.value == "IM" || route.value == "SC") site.value else "",
            notes.value
        )
        hedit(context) { data ->
            data.copy(
                doses = data.doses + dose,
                // A dose logged in mg is drawn from the chosen vial by its concentration
                vials = data.vials.map { vial ->
                    if (vial.id == vialId.value && vial.conc > 0.0 && unit.value.equals("mg", ignoreCase = true)) {
                        // The volume removed is amount / concentration, clamped at zero: 25 mg
                        // from a vial with conc 10 removes 2.5, so 2.0 remaining becomes 0.0
                        // rather than -0.5.
                        vial.copy(volRemaining = (vial.volRemaining - amountValue / vial.conc).coerceAtLeast(0.0))
                    } else {
                        vial
                    }
                }
            )
        }
        // The sheet is dismissed only after the edit has been handed to hedit, and only when
        // validation passed.
        onDismiss()
    }
}
