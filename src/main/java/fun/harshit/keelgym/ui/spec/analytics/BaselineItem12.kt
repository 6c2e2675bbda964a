package `fun`.harshit.keelgym.ui.spec.analytics

import W.n_2
import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.UiComponents
import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Load

/**
 * Lazy-list row for one baseline observation. id supplies the title only when the observation's
 * label is blank.
 */
class BaselineItem12(
    private val items: List<BaselineObservation>,
    private val id: String,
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
            val observation = items[index]
            val t = composer as t_2
            t.X(-748245938)
            val loads = observation.loads
            // Keeps the load formatter across recompositions.
            t.X(-1271062035)
            var formatter = t.L()
            if (formatter === n_2.b) {
                formatter = LoadTextFormatter
                t.h0(formatter)
            }
            t.q(false)
            @Suppress("UNCHECKED_CAST")
            var joinToString: String = loads.joinToString(separator = " then ",
                transform = formatter as (Load) -> CharSequence)
            // An empty loads list, or one whose texts are all blank, joins to a blank string and
            // falls back to "load not reported".
            if (joinToString.isBlank()) {
                joinToString = "load not reported"
            }
            val repsMin = observation.repsMin
            val repsMax = observation.repsMax
            // A range shows only when both ends exist and differ: 8 and 10 give "8-10 reps", 8 and
            // 8 give "8 reps". A null repsMin gives "reps unknown" even when repsMax is set.
            val repsText = if (repsMin != null && repsMax != null && repsMin != repsMax) {
                "$repsMin-$repsMax reps"
            } else if (repsMin != null) {
                "$repsMin reps"
            } else {
                "reps unknown"
            }
            var label = observation.label
            if (label.isBlank()) {
                label = exerciseName(id)
            }
            // The caption is loads, then reps, then " per side" only when repsPerSide is true,
            // then " - uncertainty" when uncertainty is not null.
            UiComponents.ListRow(label,
                null,
                "$joinToString - $repsText${when (observation.repsPerSide) {
                    true -> " per side"
                    else -> ""
                }}${when (val uncertainty = observation.uncertainty) {
                    null -> ""
                    else -> " - $uncertainty"
                }}",
                null,
                null,
                null,
                false,
                false,
                t,
                0,
                250)
            t.q(false)
        } else {
            (composer as t_2).Q()
        }
    }
}
