/*
 * Renders the inside of one compound's card from the compound, its last dose, the vial list and
 * the health data. Most actions only set one of the MutableState holders passed in, and the caller
 * holding them reads it to open the matching dialog or sheet. Reminder switches and deletes, and
 * archiving, write to the store at once through hedit and the alarm helpers. The companion builds
 * the values those holders receive, with fresh ids from Repo for new vials and reminders.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.Compound
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Vial
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.Reminder
import `fun`.harshit.keelgym.logic.ReminderMath

/**
 * Inside of one compound's card: its details, the last dose, its open vials, its dose reminders
 * and its actions (log a dose, edit, add a vial, add a reminder, archive).
 */
internal class DosesTabRowContent(
    private val compound: Compound,
    private val last: Dose?,
    private val cv: List<Vial>,
    private val d: HealthData,
    private val ctx: Context,
    private val compoundDelegate: MutableState<Compound?>,
    private val vialForDelegate: MutableState<Vial?>,
    private val alarmDelegate: MutableState<DoseAlarm?>,
    private val logForDelegate: MutableState<Compound?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val theme = ThemeParser.currentTheme
        Text(compound.name, style = theme.typography.title)
        // A concentration of 0 or less gives an empty strength, which the filter below drops.
        val strength = if (compound.conc > 0.0) "${Calc.fmt(compound.conc)} ${compound.concUnit}" else ""
        // Blank fields are dropped before joining, so separators never double: cls "A", form "",
        // route "B" gives "A · B".
        val detail = listOf(compound.cls, compound.form, strength, compound.route, compound.schedule)
            .filter { it.isNotBlank() }.joinToString(" · ")
        // When every field is blank, no detail line shows.
        if (detail.isNotEmpty()) Hint(detail)
        Hint(if (last == null) "No doses yet" else "Last: ${Calc.fmt(last.amount)} ${last.unit} · ${dateText(last.at, "EEE d MMM HH:mm")}")
        for (v in cv) {
            // At or under the low-stock mark (when one is set) the row says so.
            val low = if (v.lowAt > 0.0 && v.volRemaining <= v.lowAt) " · low" else ""
            // The title falls back from label to lot to "Vial". The remaining volume is rounded to
            // 0.01 mL before formatting.
            UiComponents.showSettingRow(
                v.label.ifBlank { v.lot.ifBlank { "Vial" } },
                subtitle = "${Calc.fmt(Calc.round(v.volRemaining, 0.01))} mL left$low",
                onClick = { editVial(vialForDelegate, v) },
            )
        }
        // Only reminders with src "h" and this compound's id belong here, the same values
        // addReminder and saveReminder write.
        for (r in d.reminders.filter { it.src == "h" && it.refId == compound.id }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UiComponents.showSettingRow(
                    ReminderMath.summary(r),
                    Modifier.weight(1f),
                    onClick = { editReminder(compound, r, alarmDelegate) },
                )
                Switch(r.enabled, { setReminderEnabled(r, ctx, it) })
                // Deleting removes the reminder from the store and cancels its alarm.
                UiComponents.showPanel({ deleteReminder(ctx, r) }, "Delete reminder", icon = AppIcons.delete)
            }
        }
        UiComponents.ChipRow {
            UiComponents.ActionButton("Log dose", { logForDelegate.value = compound })
            // Edit passes the stored compound, so CompoundDialog finds its id and titles itself
            // "Edit compound".
            UiComponents.ActionButton("Edit", { compoundDelegate.value = compound }, variant = ButtonVariant.Ghost)
            UiComponents.ActionButton("Add vial", { addVial(vialForDelegate, compound) }, variant = ButtonVariant.Ghost)
            UiComponents.ActionButton("Add reminder", { addReminder(compound, alarmDelegate) }, variant = ButtonVariant.Ghost)
            UiComponents.ActionButton("Archive", { archiveCompound(ctx, compound) }, variant = ButtonVariant.Ghost)
        }
    }

    companion object {
        /** A new vial of the compound, at the compound's strength. */
        fun addVial(vialForDelegate: MutableState<Vial?>, compound: Compound) {
            // The fresh id matches no stored vial, so the dialog shows "New vial" and saving
            // appends it.
            vialForDelegate.value = Vial(Repo.id(), compound.id, conc = compound.conc)
        }

        fun editVial(vialForDelegate: MutableState<Vial?>, vial: Vial) {
            // The stored vial keeps its id, so saving replaces it in place.
            vialForDelegate.value = vial
        }

        /** A new health reminder of the compound, at the editor's default time. */
        fun addReminder(compound: Compound, alarmDelegate: MutableState<DoseAlarm?>) {
            // The new reminder's id matches none stored, so replaceReminder removes nothing and
            // appends it.
            alarmDelegate.value = DoseAlarm(compound, Reminder(Repo.id(), src = "h", refId = compound.id, label = compound.name))
        }

        fun editReminder(compound: Compound, reminder: Reminder, alarmDelegate: MutableState<DoseAlarm?>) {
            alarmDelegate.value = DoseAlarm(compound, reminder)
        }

        /** Archived compounds leave the list; their doses and vials stay in the log. */
        fun archiveCompound(context: Context, compound: Compound) {
            // map keeps the order and every other compound. An id not in the list leaves the data
            // unchanged.
            hedit(context) { data ->
                data.copy(compounds = data.compounds.map { if (it.id == compound.id) it.copy(archived = true) else it })
            }
        }
    }
}
