/*
 * Shows a Compose screen for stepping form-rule thresholds and clearing their overrides, with
 * every change written to Settings. A remembered snapshot of FormRules.overrides is keyed on a
 * local revision counter. Each handler writes first and then increments the counter, so the next
 * composition rereads the overrides. Defaults decide which Lift sections appear and whether a rule
 * gets a Reset button.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.FormRule
import `fun`.harshit.keelgym.logic.FormRules
import `fun`.harshit.keelgym.logic.Lift
import app.ui.ButtonVariant as BtnVariant
import app.ui.ThemeParser.currentTheme
import app.ui.UiComponents.ActionButton as Btn
import app.ui.UiComponents.ContentBox as Card
import app.ui.UiComponents.SectionLabel as H1
import app.ui.UiComponents.StepperRow
import kotlin.math.abs

/**
 * Form rules screen. Lists every effective rule grouped by [Lift], with a stepper
 * to move each threshold and a "Reset" button on rules that differ from their default.
 *
 * Edits go straight to [Settings.putFormRule]; each edit bumps the revision counter
 * so the overrides are read again from [FormRules.overrides].
 */
@Composable
fun FormRulesScreen(onBack: () -> Unit) {
    var revision by remember { mutableIntStateOf(0) }
    // remember caches this snapshot, so a write to Settings stays invisible until revision
    // changes.
    val extras = remember(revision) { FormRules.overrides }

    fun bump(rule: FormRule) {
        // The threshold moves by the rule's own step, so threshold 10 with step 0.5 stores 10.5.
        Settings.putFormRule(rule.code, rule.threshold + rule.step)
        revision += 1
    }
    fun drop(rule: FormRule) {
        Settings.putFormRule(rule.code, rule.threshold - rule.step)
        revision += 1
    }
    fun reset(rule: FormRule) {
        // Stores null for the code instead of a number; only the per-rule Reset button calls this.
        Settings.putFormRule(rule.code, null)
        revision += 1
    }
    fun resetAll() {
        // The keys are copied into a list before the loop, because putFormRule may change the
        // overrides map while it is being iterated.
        FormRules.overrides.keys.toList().forEach { code -> Settings.putFormRule(code, null) }
        revision += 1
    }

    Page(
        title = "Form rules",
        onBack = onBack,
        content = {
            item {
                Hint("Each rule fires only when its analysis view exists, and flags at most 2 reps "
                    + "per set. The text below the number says what the rule means in plain English; "
                    + "the number next to it is the cut you've actually set.")
            }
            // Only lifts that have at least one default rule get a section.
            Lift.values()
                .filter { lift -> FormRules.defaults.any { it.lift == lift } }
                .forEach { lift ->
                    item(key = "h" + lift.name) { H1(lift.label) }
                    // Effective rules are built from the remembered snapshot, not the live
                    // overrides, and are then narrowed to this lift.
                    val rules = FormRules.effective(extras).filter { it.lift == lift }
                    // Keying each item by rule code keeps its identity stable when the rule list
                    // is rebuilt.
                    items(rules.size, key = { rules[it].code }) { i ->
                        val rule = rules[i]
                        // The default with the same code is the baseline for the changed check and
                        // the Reset label.
                        val def = FormRules.defaults.first { it.code == rule.code }
                        // Stepping up and then down can leave a tiny floating-point residue, which
                        // this tolerance counts as unchanged.
                        val changed = abs(rule.threshold - def.threshold) > 1e-9
                        Card {
                            Text(
                                rule.label + if (rule.setLevel) " (whole set)" else "",
                                style = currentTheme().typography.title,
                            )
                            Hint(
                                rule.text +
                                    " · " + rule.views.joinToString("/") +
                                    " view · up to " + rule.weight + " points" +
                                    if (rule.lowConf) " · always shown as low confidence" else ""
                            )
                            // The space is added only for a non-blank unit, giving "12.5 kg" or a
                            // bare "12.5".
                            val unitSuffix = if (rule.unit.isNotBlank()) " ${rule.unit}" else ""
                            StepperRow(
                                if (rule.above) "Flag when above" else "Flag when below",
                                Calc.fmt(rule.threshold) + unitSuffix,
                                { drop(rule) },
                                { bump(rule) },
                            )
                            if (changed) {
                                Btn("Reset to ${Calc.fmt(def.threshold)}", { reset(rule) }, variant = BtnVariant.Ghost)
                            }
                        }
                    }
                }
            item {
                // Enabled only while the snapshot holds at least one override.
                Btn("Reset all rules",
                    { resetAll() },
                    Modifier.fillMaxWidth(),
                    BtnVariant.Danger,
                    enabled = extras.isNotEmpty())
            }
        },
    )
}
