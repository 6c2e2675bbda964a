package `fun`.harshit.keelgym.ui.spec.analytics

import C.E_2
import T.E3_2
import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import e0.c_2
import i0.q_2
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint
import `fun`.harshit.keelgym.ui.ChartLine
import `fun`.harshit.keelgym.ui.Hint
import `fun`.harshit.keelgym.ui.LineChart

/**
 * Lazy-list item showing the top-set full-rep trend as a line chart, followed by a hint on what
 * the chart leaves out.
 */
internal class TrendChartSection5(
    private val points: List<TrendPoint>,
) : Function3<LazyItemScope, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: o_2, i: Int) {
        if ((i and 17) != 16 || !(composer as t_2).C()) {
            UiComponents.ContentBox(null, null, c_2.d(18529738,
                { column: E_2, composer: o_2, i: Int ->
                    if ((i and 17) != 16 || !(composer as t_2).C()) {
                        E3_2.b("Top set full reps",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            ThemeParser.currentTheme().typography.title,
                            composer,
                            6,
                            0,
                            65534)
                        // Points with a null topReps are dropped, not plotted as zero, so the line
                        // can have fewer points than the list and is empty when every topReps is
                        // null.
                        val line = points.mapNotNull { point ->
                            val reps = point.topReps ?: return@mapNotNull null
                            // x is the point's at value as a Double and y the rep count, e.g.
                            // topReps 8 gives y 8.0.
                            Pair(point.at.toDouble(), reps.toDouble())
                        }
                        val chartLines = listOf(ChartLine("Full reps", line, ThemeParser.currentTheme().accent))
                        val modifier = q_2.Companion
                        val t = composer as t_2
                        // Keeps the x-axis label formatter across recompositions.
                        t.X(108908395)
                        var formatter = t.L()
                        // A new formatter is built and stored only when the slot holds n_2.b, so
                        // later passes reuse the same instance.
                        if (formatter === n_2.b) {
                            formatter = { x: Double -> Labels.num(x) }
                            t.h0(formatter)
                        }
                        t.q(false)
                        @Suppress("UNCHECKED_CAST")
                        LineChart(chartLines,
                            a_2.m(modifier, 0.0f, SpacingTokens.spacingMd, 0.0f, 0.0f, 13),
                            0.0f,
                            false,
                            null,
                            null,
                            null,
                            formatter as (Double) -> String,
                            t,
                            12582912,
                            124)
                        // This text describes which values feed the line, so keep it in step with
                        // the filter above.
                        Hint("Only completed full reps of the first stage. Partials, drop stages and failed attempts are listed below, not mixed in.",
                            a_2.m(modifier, 0.0f, SpacingTokens.spacingXl, 0.0f, 0.0f, 13),
                            t,
                            6,
                            0)
                    } else {
                        (composer as t_2).Q()
                    }
                },
                composer), composer, 384, 3)
        } else {
            (composer as t_2).Q()
        }
    }
}
