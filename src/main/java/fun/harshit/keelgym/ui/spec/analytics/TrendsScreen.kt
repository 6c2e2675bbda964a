/*
 * Shows workout trends as a list page and a per-exercise detail page. TrendsScreen shows a loading
 * state until analytics data arrives, then hands it to TrendsContent. TrendsContent builds the
 * exercise list and session-time summary once per data value and keeps the selected exercise id in
 * saved state, which it shares with TrendsBody for the detail pane. ExerciseTrendDetail splits one
 * exercise's history into setup groups, shows one group at a time by saved index, and adds
 * sessions, records, an optional quick estimate and baseline reports. setupLabel builds the text
 * heading that names a setup group.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import app.ui.TwoPane as ListDetailPane
import app.ui.UiComponents.ContentBox as SectionCard
import app.ui.UiComponents.InfoCard
import app.ui.UiComponents.ScreenHeader as PageHeader
import app.ui.UiComponents.expandableSection
import app.ui.ThemeParser
import `fun`.harshit.keelgym.logic.spec.analytics.AnalyticsData
import `fun`.harshit.keelgym.logic.spec.analytics.E1rm
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.SessionTimeSummary
import `fun`.harshit.keelgym.logic.spec.analytics.SetupGroup
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint
import `fun`.harshit.keelgym.logic.spec.analytics.Trends
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.ui.ChartLine
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.LineChart
import `fun`.harshit.keelgym.ui.Page
import kotlin.math.max

@Composable
fun TrendsScreen(onBack: (() -> Unit)? = null, initialExercise: String? = null, showHeader: Boolean = true) {
    // The delegated value is copied into a local val so that the null check below can smart-cast
    // it, which a delegated property does not allow.
    val data by rememberAnalyticsData()
    val analytics = data
    if (analytics == null) {
        Column(Modifier.fillMaxSize()) {
            if (showHeader) {
                PageHeader(title = "Trends", onBack = onBack)
            }
            AnalyticsLoading()
        }
        return
    }
    TrendsContent(analytics, onBack, initialExercise, showHeader)
}

@Composable
fun TrendsContent(data: AnalyticsData, onBack: (() -> Unit)?, initialExercise: String?, showHeader: Boolean) {
    // The MutableState object is kept, not just its value, so the same state can be passed to
    // TrendsBody and read or changed from the detail pane. initialExercise is read only when no
    // saved value exists.
    val selection = rememberSaveable { mutableStateOf(initialExercise) }
    var selectedExercise by selection
    // Both lists are rebuilt only when a different data instance arrives, not on every
    // recomposition.
    val exercises = remember(data) { Trends.exercises(data) }
    val summary = remember(data) { Trends.sessionTimes(data) }

    // While an exercise is open, back returns to the exercise list.
    BackHandler(selectedExercise != null) { selectedExercise = null }
    // The first argument tells the pane whether an exercise is selected; the first lambda is the
    // list content and the second is the detail content.
    ListDetailPane(
        selectedExercise != null,
        {
            // With showHeader false, the page gets no back action even if onBack was given.
            Page(title = "Trends", onBack = if (showHeader) onBack else null) {
                item { SessionTimeCard(summary) }
                if (exercises.isEmpty()) {
                    item {
                        InfoCard("", "No sets logged yet", primaryAction = "Log a workout and each exercise shows its trend here.")
                    }
                } else {
                    item {
                        expandableSection("Exercises", subtitle = "Tap one to see its load and reps at the same machine and settings.") {}
                    }
                }
                // Lazy list keys must be unique, so each exerciseId can appear only once in this
                // list. Tapping a name stores its id, which switches the pane to detail.
                items(exercises, key = { it.exerciseId }) { exercise ->
                    Text(exerciseName(exercise.exerciseId), Modifier.clickable { selectedExercise = exercise.exerciseId })
                }
            }
        },
        { TrendsBody(data, selection)() }
    )
}

@Composable
private fun SessionTimeCard(summary: SessionTimeSummary) {
    SectionCard {
        Text("Session time")
        Text("Typical ${Labels.minutes(summary.medianMinutes)}")
        if (summary.points.isNotEmpty()) {
            // The chart is skipped when there are no points. Each point's time `at` becomes the x
            // value and its minutes the y value.
            LineChart(
                listOf(ChartLine("Minutes", summary.points.map { it.at.toDouble() to it.minutes }, ThemeParser.currentTheme.accent)),
                labelY = { Labels.num(it) },
            )
        }
    }
}

@Composable
internal fun ExerciseTrendDetail(data: AnalyticsData, exercise: String, onBack: () -> Unit) {
    val setups = remember(data, exercise) { Trends.setups(data, exercise) }
    // The index is saved per exercise, so opening another exercise starts at its first setup.
    // estimateMode has no key, so the switch keeps its state across exercises.
    var selectedIndex by rememberSaveable(exercise) { mutableStateOf(0) }
    var estimateMode by rememberSaveable { mutableStateOf(false) }

    // The saved index may point past the end when the setups change.
    val setup = setups.getOrNull(selectedIndex.coerceIn(0, max(setups.size - 1, 0)))
    val exName = exerciseName(exercise)
    val baselines = remember(data, exercise) { Trends.baselinesFor(data, exercise) }

    Page(title = exName, onBack = onBack) {
        // setup is null only when setups is empty. Then max(-1, 0) gives index 0, and getOrNull(0)
        // returns null.
        if (setup == null) {
            item { Text("No sets logged for $exName yet") }
        } else {
            val series = Trends.series(setup, data)
            val records = Trends.records(setup)
            // When the unit label is blank, the word "load" is shown instead.
            val unit = Labels.unit(setup.key.unit).ifBlank { "load" }

            // The setup picker appears only when there are two or more groups. A bullet marks the
            // entry whose position equals the saved index.
            if (setups.size > 1) {
                item {
                    Column {
                        setups.forEachIndexed { index, group ->
                            val label = setupLabel(group, data)
                            Text(
                                if (index == selectedIndex) "• $label" else label,
                                Modifier.clickable { selectedIndex = index }
                            )
                        }
                    }
                }
            }
            item { Text(setupLabel(setup, data)) }
            item { TrendSectionCard(unit, setup, series)() }
            item { TopSetRepsChart(series)() }
            // This warning card is added only when Trends.partialsHidingDrop reports it for the
            // current series.
            if (Trends.partialsHidingDrop(series)) {
                item {
                    SectionCard {
                        AnalyticsNote("Full reps went down at the same load while partials went up. The extra partials do not make up for it.", isError = true)
                    }
                }
            }
            item { expandableSection("Sessions at this setup") {} }
            // asReversed shows the series in reverse order without copying it. Rows are keyed by
            // sessionId, so each session may appear only once.
            val points = series.asReversed()
            items(points.size, key = { points[it].sessionId }) { index -> TrendPointRow(points, unit)(this, index) }
            item {
                expandableSection(
                    "Best sets at this setup",
                    subtitle = "A record needs an earlier set at the same machine, settings, load type and set position to beat.",
                ) {}
            }
            if (records.isEmpty()) {
                item { Hint("No record yet at this setup.") }
            }
            // Records are also listed in reverse order and keyed by set id. A missing
            // firstStageReps is shown as "?".
            items(records.asReversed(), key = { it.fact.set.id }) { event ->
                Row {
                    Text("${Labels.num(event.fact.loadValue)} $unit x ${event.fact.firstStageReps ?: "?"}", Modifier.weight(1f))
                    TrendPrPill(event)()
                }
            }
            item {
                Row {
                    Text("Quick estimate")
                    Switch(checked = estimateMode, onCheckedChange = { estimateMode = it })
                }
            }
            if (estimateMode) {
                // One estimate per session on this setup only; a refusal gives its reason instead.
                val (estimates, reason) = E1rm.series(setup.facts)
                item {
                    // The text uses the refusal reason if there is one. Otherwise it shows the
                    // last estimate's value, and if there are no estimates it shows the fallback
                    // text.
                    Text(reason ?: estimates.lastOrNull()?.let { "Estimate for ${setupLabel(setup, data)}: ${Labels.num(it.second)} kg" }
                        ?: "No set here qualifies for an estimate")
                }
                if (estimates.isNotEmpty()) {
                    item {
                        LineChart(
                            listOf(ChartLine("Estimate", estimates.map { it.first.toDouble() to it.second }, ThemeParser.currentTheme.accent)),
                            labelY = { Labels.num(it) },
                        )
                    }
                }
                item { AnalyticsNote("${E1rm.FORMULA}. ${E1rm.LIMITATIONS}") }
            }
        }
        // This block sits outside the setup check, so baseline reports still appear when the
        // exercise has no logged sets.
        if (baselines.isNotEmpty()) {
            item {
                expandableSection(
                    "Reported before tracking",
                    subtitle = "From memory, not a logged session. Never counted as a record, streak or volume.",
                ) {}
            }
            items(baselines.size, key = { baselines[it].id }) { index -> BaselineObservationRow(baselines, exercise)(this, index) }
        }
    }
}

private fun setupLabel(setup: SetupGroup, d: AnalyticsData): String {
    // When the name lookup returns null, the label says "Machine not recorded" if no equipment id
    // was stored. If an id exists but has no name, it says just "Machine".
    val equipment = d.equipmentName(setup.key.equipmentId) ?: if (setup.key.equipmentId == null) "Machine not recorded" else "Machine"
    val settings = setup.key.settings.entries.joinToString(", ") { "${it.key} ${it.value}" }
    val range = setup.key.range?.let { "range: $it" }
    val basis = Labels.basis(setup.key.basis)
    // Empty parts are dropped before joining. The basis is left out when it is UNKNOWN, blank
    // settings are left out, and a null range is left out. For example, settings seat→4 and back→2
    // with no range and an UNKNOWN basis give "<equipment> - seat 4, back 2".
    return listOfNotNull(equipment, if (setup.key.basis == LoadBasis.UNKNOWN) null else basis, settings.ifBlank { null }, range).joinToString(" - ")
}

/** The setup's heading in its trend section: the unit and load type, and the number of sessions. */
@Composable
fun TrendSectionContent(unitText: String, g: SetupGroup, points: List<TrendPoint>) {
    Text("Progress in $unitText (${Labels.basis(g.key.basis)})")
    // The count is the number of trend points passed in, one for each point.
    Text("${points.size} sessions")
}
