package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.ConfirmDialog
import app.ui.SpacingTokens
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.SetType

/**
 * The settings route: a search over the section titles, then units and plates, warm-up ramp, rest
 * timer, goals, server sync, Health Connect, widgets, bar path and form, set types, data model,
 * data and privacy, the classic logger and about. Form rules, the camera guide and the report
 * open in its place; back from them returns here.
 */
@Composable
fun SettingsScreen(onBack: () -> Unit, go: (String) -> Unit) {
    val query = remember { mutableStateOf("") }
    val rules = remember { mutableStateOf(false) }
    val camGuide = remember { mutableStateOf(false) }
    val report = remember { mutableStateOf(false) }
    val typeDlg = remember { mutableStateOf(false) }
    when {
        rules.value -> FormRulesScreen(onBack = { rules.value = false })
        camGuide.value -> CameraGuideScreen(onBack = { camGuide.value = false })
        report.value -> ReportScreen(onBack = { report.value = false })
        else -> Page(title = "Settings", onBack = onBack) {
            item { SettingsSearchField(query)(this) }
            section(query, "Units and plates") { UiComponents.showHeader(title = "Units and plates") { UnitsBody() } }
            section(query, "Warm-up ramp") { WarmupRampSection.INSTANCE(this) }
            section(query, "Rest timer") { RestTimerSection.INSTANCE(this) }
            section(query, "Goals") { GoalsSection.INSTANCE(this) }
            section(query, "Server sync") { ServerSyncSection.INSTANCE(this) }
            section(query, "Health Connect") {
                UiComponents.showHeader(title = "Health Connect") { Box(padded()) { HealthConnectCard() } }
            }
            section(query, "Home-screen widgets") {
                UiComponents.showHeader(title = "Home-screen widgets") {
                    Box(padded()) {
                        Hint(
                            "Long-press the home screen, choose Widgets, and add \"Next workout\" or \"Rest timer\" from Keel Gym. They show training only, never the health log.",
                        )
                    }
                }
            }
            section(query, "Bar path and form") { FormRulesSection(rules, camGuide)(this) }
            section(query, "Set types") { SetTypesSection(typeDlg)(this) }
            section(query, "Data model") { DataModelSection(go)(this) }
            section(query, "Data, sync and privacy") { DataPrivacySection(go)(this) }
            section(query, "Classic logger") { ClassicLoggerSection(go)(this) }
            section(query, "About this app") { AboutSection(report)(this) }
        }
    }
    if (typeDlg.value) NewSetTypeDialog(typeDlg)
}

/** One section item, kept while the search is empty or found in its title. */
private fun LazyListScope.section(
    query: MutableState<String>,
    title: String,
    content: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit,
) {
    if (title.contains(query.value.trim(), ignoreCase = true)) item(key = title, content = content)
}

/** The padding the Health Connect card and the widgets hint sit in. */
private fun padded() = Modifier.padding(SpacingTokens.spacingXs(), SpacingTokens.verticalGap())

/** Units and plates: kg or lb, the e1RM formula, the plate step and the bar. */
@Composable
private fun UnitsBody() {
    Box(Modifier.padding(horizontal = SpacingTokens.spacingMd, vertical = SpacingTokens.spacingLg)) {
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
            // Switching the unit also swaps the plates, step and bar still at the other unit's defaults.
            UiComponents.choiceList(listOf("kg" to "kg", "lb" to "lb"), Settings.unit, { Settings.putUnit(it) })
            Hint("Estimated 1RM formula")
            UiComponents.choiceList(
                listOf("epley" to "Epley", "brzycki" to "Brzycki", "lombardi" to "Lombardi"),
                Settings.formula,
                { Settings.putFormula(it) },
            )
            UiComponents.StepperRow(
                "Plate step",
                Calc.fmt(Settings.plateStep) + " " + Settings.unit,
                { Settings.putPlateStep(nextStep(Settings.plateStep, -1)) },
                { Settings.putPlateStep(nextStep(Settings.plateStep, 1)) },
            )
            // The bar moves by 2.5 kg or 5 lb and stays at 0 or above.
            val barStep = if (Settings.isLb) Calc.lbToKg(5.0) else 2.5
            UiComponents.StepperRow(
                "Bar",
                Settings.showU(Settings.barKg),
                { Settings.putBar(maxOf(0.0, Settings.barKg - barStep)) },
                { Settings.putBar(Settings.barKg + barStep) },
            )
        }
    }
}

private val plateSteps = listOf(0.5, 1.0, 1.25, 2.5, 5.0, 10.0)

/** The next plate step up or down the list; a step off the list moves to its nearest neighbour. */
private fun nextStep(step: Double, dir: Int): Double =
    if (dir > 0) plateSteps.firstOrNull { it > step } ?: plateSteps.last()
    else plateSteps.lastOrNull { it < step } ?: plateSteps.first()

/** The warm-up ramp as percent:reps pairs, saved as typed; Settings.ramp skips pairs it cannot read. */
@Composable
internal fun WarmupRampField() {
    val ramp = remember { mutableStateOf(Settings.rampText) }
    Box(Modifier.padding(horizontal = SpacingTokens.spacingMd, vertical = SpacingTokens.spacingLg)) {
        UiComponents.LabeledCard(
            ramp.value,
            { ramp.value = it; Settings.putRamp(it) },
            Modifier.fillMaxWidth(),
            label = "Percent of the work weight : reps",
            singleLine = true,
            supportingText = "For example 40:8,60:5,75:3,90:1",
        )
    }
}

/** Adds a custom set type with its name and the two switches. */
@Composable
private fun NewSetTypeDialog(typeDlg: MutableState<Boolean>) {
    val name = remember { mutableStateOf("") }
    val vol = remember { mutableStateOf(true) }
    val pr = remember { mutableStateOf(true) }
    ConfirmDialog(
        title = "New set type",
        onDismiss = { typeDlg.value = false },
        confirmLabel = "Add",
        onConfirm = {
            val n = name.value.trim()
            // A blank name adds nothing; the key is new, so it never replaces a built-in type.
            if (n.isNotEmpty()) {
                Repo.saveSetTypes(Repo.setTypes + SetType("c" + System.currentTimeMillis(), n, n.take(1).uppercase(), vol.value, pr.value))
            }
            typeDlg.value = false
        },
        content = { SettingsScreenToggles(name, vol, pr)(this) },
    )
}
