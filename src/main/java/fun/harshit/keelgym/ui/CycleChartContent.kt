/*
 * Draws one metric's weekly values across training cycles as a line chart, with phase shading, a
 * start-to-end summary and a caveat hint. invoke reads the metric key and overlay flag from the
 * two state holders. It turns each chosen CyclePlan into a ChartLine of (week number, value) pairs
 * through Analytics.byWeekSince, and builds ChartBand shading from the selected plan's phases.
 * Lines without points are dropped first, and the chart, the fallback hint and the summary are all
 * decided from that filtered list.
 */
package `fun`.harshit.keelgym.ui

import app.ui.SpacingTokens
import app.ui.ThemeParser
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.health.CyclePlan
import `fun`.harshit.keelgym.health.HealthData
import `fun`.harshit.keelgym.logic.Analytics
import `fun`.harshit.keelgym.logic.Calc
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.functions.Function3

internal class CycleChartContent(
    private val data: HealthData,
    private val cycle: CyclePlan?,
    private val metricState: W.j0_2<String>,
    private val overlayState: W.j0_2<Boolean>,
    private val zone: ZoneId
) : Function3<C.E_2, W.o_2, Int, Unit> {

    private fun weekLabel(week: Double): String =
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.k("wk ", week.toInt())

    private fun valueLabel(value: Double): String =
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.j(Calc, value, 0.5)

    override fun invoke(
        p1: C.E_2,
        p2: W.o_2,
        p3: Int
    ) {
        // Nothing changed: let the composer skip this group
        if ((p3 and 0x11) == 16) {
            val skipping = p2 as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val points = pointsFor(metricState)
        // With overlay on, every cycle in data.cycles is charted; with it off, only the selected
        // cycle is charted, or nothing when cycle is null.
        val selected = if (overlayOn(overlayState)) data.cycles else listOfNotNull(cycle)
        val lines = selected.mapIndexed { index, plan ->
            val from = LocalDate.ofEpochDay(plan.startDay).atStartOfDay(zone).toInstant().toEpochMilli()
            // The window runs from the start of startDay up to the start of the day after the
            // latest phase end, in zone. A plan with no phases falls back to startDay, which gives
            // a one-day window.
            val lastDay = plan.phases.maxOfOrNull { it.endDay }
            // The cycle ends after the last day of its latest phase
            val to = LocalDate.ofEpochDay((lastDay ?: plan.startDay) + 1L)
                .atStartOfDay(zone).toInstant().toEpochMilli()
            val name = plan.name
            val weekly = Analytics.byWeekSince(points, from, to).map { (week, value) ->
                val weekNumber = (week + 1).toDouble()
                var shown = value
                // Both halves of this test reduce to Settings.isLb(), so bodyweight and lift
                // values alike go through Calc.kgToLb when pounds are set.
                if (metricKey(metricState) == "weight" && Settings.isLb()
                    || metricKey(metricState) != "weight" && Settings.isLb()
                ) {
                    shown = Calc.kgToLb(shown)
                }
                Pair(weekNumber, shown)
            }
            // The colour is picked by list position modulo the palette size; with three colours,
            // the fourth cycle reuses the first.
            val color = ThemeParser.currentTheme().palette[index % ThemeParser.currentTheme().palette.size]
            ChartLine(name, weekly, color)
        }.filter { it.pts.isNotEmpty() }
        val impl = p2 as W.t_2
        impl.X(766823498)
        val plan = cycle
        // Bands are measured from one plan's startDay, so they are built only for a single
        // selected plan. Example: a plan starting on day 100 with a phase on days 114 to 127 gives
        // startWeek 14/7+1 = 3.0 and endWeek (128-100)/7+1 = 5.0, because endDay counts as
        // inclusive.
        val bands = if (!overlayOn(overlayState) && plan != null) {
            plan.phases.map { phase ->
                val startWeek = (phase.startDay - plan.startDay) / 7.0 + 1
                val endWeek = (phase.endDay + 1L - plan.startDay) / 7.0 + 1
                val color = phaseTint(phase.kind, impl, 0)
                val label = if (phase.label.isBlank()) phase.kind else phase.label
                ChartBand(startWeek, endWeek, color, label)
            }
        } else {
            emptyList()
        }
        impl.q(false)
        T.E3_2.b(
            W.p_2.j(
                if (metricKey(metricState) == "weight") "Bodyweight"
                else W.p_2.y(Repo.name(metricKey(metricState)), " e1RM"),
                " by cycle week (", Settings.unit, ")"
            ),
            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            ThemeParser.currentTheme().typography.title, impl, 0, 0, 65534
        )
        C.e_2.b(impl, androidx.compose.foundation.layout.c_2.g(i0.q_2.Companion, SpacingTokens.spacingMd))
        // A line needs two points to draw; if every line has fewer, the hint below replaces the
        // chart.
        if (lines.any { it.pts.size >= 2 }) {
            impl.X(766841236)
            impl.X(766842538)
            var xLabel = impl.L()
            val empty = W.n_2.b
            // The label lambdas read no state, so they are built only when the value read back is
            // W.n_2.b, and they are reused after that.
            if (xLabel === empty) {
                xLabel = { week: Double -> weekLabel(week) }
                impl.h0(xLabel)
            }
            var yLabel = com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.f(impl, false, 766844149)
            if (yLabel === empty) {
                yLabel = { value: Double -> valueLabel(value) }
                impl.h0(yLabel)
            }
            impl.q(false)
            LineChart(
                lines, null, 0.0f, false,
                xLabel as (Double) -> String, null,
                bands,
                yLabel as (Double) -> String, impl, 12610560, 38
            )
            impl.q(false)
        } else {
            impl.X(766838544)
            Hint("Needs at least two weeks with data inside the cycle.", null, impl, 6, 2)
            impl.q(false)
        }
        // The summary follows the first line with two or more points, which in overlay mode is the
        // earliest such cycle in data.cycles.
        val firstLine = lines.firstOrNull { it.pts.size >= 2 }
        impl.X(766847408)
        if (firstLine != null) {
            val startValue = firstLine.pts.first().second
            val endValue = firstLine.pts.last().second
            val name = firstLine.name
            val startWeek = firstLine.pts.first().first.toInt()
            val calc = Calc
            // Example: 80.0 at week 1 and 82.5 at week 6 gives a '+' before the 2.5 difference;
            // when the value drops, no '+' is added.
            val summary = name + ": week " + startWeek + " " +
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.j(calc, startValue, 0.1) +
                " to week " + firstLine.pts.last().first.toInt() + " " +
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.j(calc, endValue, 0.1) +
                " (" + (if (endValue >= startValue) "+" else "") +
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.j(calc, endValue - startValue, 0.1) +
                ")"
            val typography = ThemeParser.currentTheme().typography
            T.E3_2.b(
                summary,
                androidx.compose.foundation.layout.a_2.m(i0.q_2.Companion, 0.0f, SpacingTokens.spacingMd, 0.0f, 0.0f, 13),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                typography.body, impl, 0, 0, 65532
            )
        }
        impl.q(false)
        Hint(
            "Correlation is not cause. Sleep, food, training volume and many other things move these numbers too.",
            androidx.compose.foundation.layout.a_2.m(i0.q_2.Companion, 0.0f, SpacingTokens.spacingMd, 0.0f, 0.0f, 13),
            impl, 6, 0
        )
    }
}
