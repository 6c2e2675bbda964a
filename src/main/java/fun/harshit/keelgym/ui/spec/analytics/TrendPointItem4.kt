package `fun`.harshit.keelgym.ui.spec.analytics

import T.E3_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.ThemeParser
import app.ui.UiComponents
import e0.c_2
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.TrendPoint
import `fun`.harshit.keelgym.ui.dateText

/**
 * Lazy-list row for one trend point: the date as title, the top set and a rep breakdown as
 * caption, and the duration as trailing content when known.
 */
class TrendPointItem4(
    private val items: List<TrendPoint>,
    private val unitText: String,
) : Function4<LazyItemScope, Int, o_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope,
        index: Int,
        composer: o_2,
        i: Int) {
        // Adds change flags for the scope and the index unless the caller already supplied them.
        val dirty = if ((i and 6) == 0) {
            i or if ((composer as t_2).g(scope)) 4 else 2
        } else i
        val dirty2 = if ((i and 48) == 0) {
            dirty or if ((composer as t_2).e(index)) 32 else 16
        } else dirty
        if ((dirty2 and 147) != 146 || !(composer as t_2).C()) {
            val point = items[index]
            val t = composer as t_2
            t.X(-751095334)
            val topLoad = point.topLoad
            val topReps = point.topReps
            // Needs both topLoad and topReps; if either is null, the line reads "Top set unknown".
            // With unitText "kg" and reps 5 it reads "Top set N kg x 5", where N is Labels.num of
            // the load.
            val firstLine = if (topLoad != null && topReps != null) {
                "Top set ${Labels.num(topLoad)} $unitText x $topReps"
            } else "Top set unknown"
            // The first-stage full count is always listed. Partial is listed when known or unknown
            // is above zero, and drop-stage full only when known is above zero. Failed attempts
            // are listed only when above zero, with 1 taking "attempt".
            val lines = listOfNotNull("${Labels.reps(point.firstStageFull)} full",
                point.partial.takeIf { it.known > 0 || it.unknown > 0 }?.let { "${Labels.reps(it)} partial" },
                point.dropStageFull.takeIf { it.known > 0 }?.let { "${Labels.reps(it)} full in drop stages" },
                point.failedAttempts.takeIf { it > 0 }?.let { "$it failed ${if (it == 1) "attempt" else "attempts"}" })
            val title = point.at.dateText("EEE d MMM yyyy")
            // Joined as, e.g., "Top set unknown - <full> full / 2 failed attempts".
            val caption = "$firstLine - ${lines.joinToString(" / ")}"
            t.X(-1271133141)
            // With a null durationMin, trailing is passed to ListRow as null.
            val trailing = point.durationMin?.let { min ->
                c_2.d(1877847428,
                    { composer: o_2, i: Int ->
                        if ((i and 3) != 2 || !(composer as t_2).C()) {
                            val text = Labels.minutes(min)
                            val typography = ThemeParser.currentTheme().typography
                            E3_2.b(text,
                                null,
                                ThemeParser.currentTheme().mutedText,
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
                                typography.label,
                                composer,
                                0,
                                0,
                                65530)
                        } else {
                            (composer as t_2).Q()
                        }
                    },
                    t)
            }
            t.q(false)
            UiComponents.ListRow(title, null, caption, null, trailing, null, false, false, t, 0, 234)
            t.q(false)
        } else {
            (composer as t_2).Q()
        }
    }
}
