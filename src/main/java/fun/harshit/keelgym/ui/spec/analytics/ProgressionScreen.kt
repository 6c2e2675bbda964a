/*
 * Shows progression advice for the active program as a lazy page. ProgressionAdvisorScreen loads
 * the analytics data and asks ProgressionAdvisor for advice on each prescribed exercise. It groups
 * that advice under one section header per plan and renders one AdviceCard for each entry. While
 * the data is null it shows only the header and a loading indicator, and with no program it shows
 * the hint and a prompt card. AdviceCard turns one ProgressionAdvice into a title row with a
 * coloured state pill, then one line per set position, and finally lines for reasons, missing
 * items, caveats and the workout the advice came from.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.ThemeParser
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.InfoCard
import app.ui.UiComponents.ScreenHeader
import app.ui.UiComponents.expandableSection
import `fun`.harshit.keelgym.logic.spec.analytics.AnalyticsData
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.ProgressionAdvice
import `fun`.harshit.keelgym.logic.spec.analytics.ProgressionAdvisor
import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.ui.Hint

/**
 * Progression advice for every prescribed exercise of the active program, read from its latest
 * logged session. [increments] maps an equipment id to its load step.
 */
@Composable
fun ProgressionAdvisorScreen(
    onBack: (() -> Unit)? = null,
    showHeader: Boolean = true,
    increments: Map<String, Double> = emptyMap(),
) {
    // A null value gets the loading layout and returns early, so nothing below ever runs without
    // data.
    val data = rememberAnalyticsData().value
    if (data == null) {
        Column(Modifier.fillMaxSize()) {
            if (showHeader) ScreenHeader("Progression", onBack = onBack)
            AnalyticsLoading()
        }
        return
    }
    val program = data.program
    // The advice is recomputed only when data or increments change, not on every recomposition.
    // With no active program it falls back to an empty list.
    val advice = remember(data, increments) {
        program?.let { ProgressionAdvisor.adviseProgram(it, data, increments) } ?: emptyList()
    }

    AnalyticsPage("Progression", onBack, showHeader) {
        item {
            Hint("A load increase is suggested only when every prescribed set reached the top of the range with full reps at the same machine and settings, with effort reported. Partials, drop stages and failed attempts never count.")
        }
        // The hint item is added before this check, so it shows even without a program. Returning
        // from the AnalyticsPage lambda ends the list after the prompt card.
        if (program == null) {
            item {
                InfoCard(
                    "", "No active program",
                    primaryAction = "Load the starting program, then log workouts. Suggestions appear after the first session.",
                )
            }
            return@AnalyticsPage
        }
        // groupBy keeps the order in which plans first appear, and the order of entries within
        // each plan. Lazy-list keys must be unique, so each advice in a plan needs a distinct
        // prescriptionId, or a distinct exerciseId when prescriptionId is null.
        advice.groupBy({ it.first }, { it.second }).forEach { (plan, list) ->
            item(key = "plan-${plan.key}") { expandableSection(plan.label) {} }
            list.forEach { a ->
                item(key = "adv-${plan.key}-${a.prescriptionId ?: a.exerciseId}") { AdviceCard(a, data) }
            }
        }
    }
}

/** One exercise's advice: the next step, each set position, and what is still needed. */
@Composable
fun AdviceCard(advice: ProgressionAdvice, data: AnalyticsData) {
    val theme = ThemeParser.currentTheme
    ContentBox {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(exerciseName(advice.exerciseId), Modifier.weight(1f), style = theme.typography.title)
            // The when is used as a value without an else, so a new ProgressionState constant
            // needs its own colour branch here.
            StatePill(
                advice.stateWord,
                when (advice.state) {
                    Accounting.ProgressionState.ELIGIBLE -> theme.positive
                    Accounting.ProgressionState.NOT_YET -> theme.neutral
                    Accounting.ProgressionState.INSUFFICIENT_DATA -> theme.caution
                },
            )
        }
        Text(advice.headline, style = theme.typography.body)
        // A line reads, e.g., "Set 2 (<side>): <load> x 8, next <n> - <note>". The side part is
        // dropped when Labels.side gives an empty string, and reps show "?" when null. The
        // next-load and note parts appear only when they are non-null.
        advice.positions.forEach { p ->
            val side = Labels.side(p.side).let { if (it.isEmpty()) "" else " ($it)" }
            val next = p.nextLoadValue?.let { ", next ${Labels.num(it)}" } ?: ""
            AnalyticsNote(
                "Set ${p.position}$side: ${Labels.loadShort(p.load)} x ${p.reps ?: "?"}$next" +
                    (p.note?.let { " - $it" } ?: "")
            )
        }
        // Reasons and caveats are styled as errors, while missing items are shown as hints.
        advice.reasons.forEach { AnalyticsNote("Needed: $it", isError = true) }
        advice.missing.forEach { Hint(it) }
        advice.caveats.forEach { AnalyticsNote(it, isError = true) }
        // basedOnAt is passed as both the start and the end of the range, formatted in the data's
        // zone.
        advice.basedOnAt?.let { AnalyticsNote("From the workout of ${Labels.dateRange(it, it, data.zone)}") }
    }
}
