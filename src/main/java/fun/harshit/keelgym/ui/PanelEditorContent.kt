/*
 * A Compose form that edits one blood panel and writes it into the stored health data. The caller
 * owns every state holder passed in: panelState holds the panel being edited, values maps marker
 * keys to their typed text, altUnitsState says whether that text is in alternate units, and the
 * date button sets pickState. Each field writes straight back into these holders, so the caller
 * sees every change as it happens. Save turns the text into numbers in base units and stores the
 * panel by id through hedit, and Delete removes it by id; both then call onDismiss.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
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
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.UiComponents.ActionButton
import app.ui.ActionListener
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.showPanel as IconAction
import app.ui.UiComponents.SectionLabel as Label
import app.ui.UiComponents.LabeledCard
import app.ui.SpacingTokens
import app.ui.UiComponents.showSwitchRow as SwitchRow
import app.ui.ThemeParser
import `fun`.harshit.keelgym.health.Dose
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.health.Markers
import `fun`.harshit.keelgym.health.Panel
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.ui.readNum as num

/**
 * Blood-panel editor: a date stamp, a lab name, the fasted flag, free-text notes,
 * and a dynamic marker list.
 */
internal class PanelEditorContent(
    private val height: Int,
    private val data: HealthData,
    private val lastDose: Dose?,
    private val values: SnapshotStateMap<String, String>,
    private val panelState: MutableState<Panel>,
    private val pickState: MutableState<Boolean>,
    private val altUnitsState: MutableState<Boolean>,
    private val snack: ActionListener,
    private val context: Context,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The form's height is capped at 82% of height, read as dp, and scrolls past that; for
        // example, a height of 800 gives a maximum of 656 dp.
        Column(
            Modifier.heightIn(max = (height * 0.82f).dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)
        ) {
            // A panel counts as existing when data.panels holds its id; the same check decides
            // whether Delete is shown.
            Text(
                if (data.panels.any { it.id == panelState.value.id }) "Edit panel" else "New panel",
                style = ThemeParser.currentTheme().typography.title
            )
            // Tapping the date only sets pickState to true; nothing in this form changes
            // panelState.value.at.
            ActionButton(
                dateText(panelState.value.at, "EEE d MMM yyyy"),
                remember { { pickState.value = true } },
                variant = ButtonVariant.Tonal,
                icon = AppIcons.editIcon
            )
            if (lastDose != null) {
                // Whole days are found by dividing the millisecond gap by 86,400,000, which drops
                // any part day, and a panel drawn before the dose shows 0. For example, a gap of
                // 3.5 days is 302,400,000 ms, which shows as 3.
                Hint("Drawn " + ((panelState.value.at - lastDose.at) / 86400000L).coerceAtLeast(0L) + " days after the last logged dose.")
            }
            // Each edit copies the whole Panel into panelState, so observers see a new value; the
            // remembered lambda reads panelState.value when it runs, not when it was made.
            LabeledCard(
                panelState.value.lab,
                remember { { s: String -> panelState.value = panelState.value.copy(lab = s) } },
                Modifier.fillMaxWidth(),
                "Lab",
                singleLine = true
            )
            SwitchRow(
                "Fasted",
                panelState.value.fasted,
                remember { { b: Boolean -> panelState.value = panelState.value.copy(fasted = b) } }
            )
            SwitchRow(
                "Enter values in alternate units where available",
                altUnitsState.value,
                remember {
                    { on: Boolean ->
                        // Converts the typed values into the unit being switched to.
                        for (key in values.keys.toList()) {
                            // Only markers that have an altUnit and text that parses are
                            // converted; all other text is left as typed.
                            val def = Markers.find(key)
                            val number = num(values[key] ?: "")
                            if (def?.altUnit != null && number != null) {
                                // Switching on multiplies by altFactor and switching off divides
                                // by it, rounded to 0.001; with a factor of 2, 5 becomes 10.0 and
                                // back again. The values are converted before the flag changes, so
                                // Save divides only once.
                                values[key] = Calc.round(if (on) def.altFactor * number else number / def.altFactor, 0.001).toString()
                            }
                        }
                        altUnitsState.value = on
                    }
                },
                contentDescription = "nmol/L, mmol/L, pmol/L are converted back when saved"
            )
            Label("Markers")
            // Keys are sorted so the rows keep a stable order. A key with no Markers definition
            // gets no row, but it stays in values and is still saved.
            for (key in values.keys.sortedBy { it }) {
                val def = Markers.find(key) ?: continue
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NumField(
                        values[key] ?: "",
                        remember(key) { { v: String -> values[key] = v } },
                        Modifier.weight(1f),
                        label = "${def.name} (${if (altUnitsState.value && def.altUnit != null) def.altUnit else def.unit})"
                    )
                    IconAction(
                        remember(key) { { values -= key } },
                        "Remove ${def.name}",
                        color = ThemeParser.currentTheme().accent,
                        icon = AppIcons.removeIcon
                    )
                }
            }
            ContentBox {
                // Every marker not yet in values gets an add button; tapping one adds empty text,
                // and its row then appears above.
                Markers.all.filter { it.key !in values }.forEach { def ->
                    ActionButton(def.name, { values[def.key] = "" })
                }
            }
            LabeledCard(
                panelState.value.notes,
                remember { { s: String -> panelState.value = panelState.value.copy(notes = s) } },
                Modifier.fillMaxWidth(),
                "Notes",
                minLines = 2
            )
            Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                ActionButton(
                    "Save",
                    remember(snack, context, onDismiss) {
                        {
                            // Values typed in alternate units are stored in the base unit.
                            val parsed = values.entries.mapNotNull { (key, text) ->
                                num(text)?.let { number ->
                                    val def = Markers.find(key)
                                    // Dividing by altFactor undoes the conversion made when the
                                    // switch was turned on; with a factor of 2, a typed 10 is
                                    // stored as 5.
                                    key to if (altUnitsState.value && def?.altUnit != null) number / def.altFactor else number
                                }
                            }.toMap()
                            // If no entry parses, a hint is shown and the form stays open.
                            if (parsed.isEmpty()) {
                                snack.addActionWithHint("Enter at least one value", null, null)
                            } else {
                                // The parsed map replaces the panel's results outright, each value
                                // rounded to 0.001, so markers that were removed are dropped.
                                val panel = panelState.value.copy(results = parsed.mapValues { Calc.round(it.value, 0.001) })
                                // Filtering by id and then appending keeps one panel per id; an
                                // edited panel moves to the end of the list.
                                hedit(context) { d -> d.copy(panels = d.panels.filter { it.id != panel.id } + panel) }
                                onDismiss()
                            }
                        }
                    },
                    Modifier.weight(1f)
                )
                if (data.panels.any { it.id == panelState.value.id }) {
                    ActionButton(
                        "Delete",
                        remember(context, onDismiss) {
                            {
                                // The id is read when the button is clicked, so it matches the
                                // panel currently in the form.
                                hedit(context) { d -> d.copy(panels = d.panels.filter { it.id != panelState.value.id }) }
                                onDismiss()
                            }
                        },
                        variant = ButtonVariant.Danger
                    )
                }
            }
        }
    }
}
