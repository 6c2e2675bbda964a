/*
 * Renders one baseline observation from the list as a setting row. The subtitle joins the loads
 * with " then ", adds a reps text built from the min and max, and adds optional per-side and
 * uncertainty suffixes. The title is the observation label, or exerciseName(id) when the label is
 * blank.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Load

/** One reported load as text, as the baseline row joins them. */
private val LoadTextFormatter: (Load) -> CharSequence = { Labels.load(it) }

class BaselineObservationRow(
    private val items: List<BaselineObservation>,
    private val id: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope,
        index: Int) {
            val observation = items[index]
            val loads = observation.loads
            // An empty loads list gives an empty string, which the blank check below replaces.
            var joinToString: String = loads.joinToString(separator = " then ",
                transform = LoadTextFormatter)
            if (joinToString.isBlank()) {
                joinToString = "load not reported"
            }
            val repsMin = observation.repsMin
            val repsMax = observation.repsMax
            // A range appears only when both bounds exist and differ: 8 and 12 give "8-12 reps",
            // while 8 and 8, or 8 and null, give "8 reps". A null min gives "reps unknown" even
            // when max is set.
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
            // Subtitle parts are joined with " - ". " per side" is added only when repsPerSide is
            // true, not when it is false or null.
            UiComponents.showSettingRow(label,
                subtitle = "$joinToString - $repsText${when (observation.repsPerSide) {
                    true -> " per side"
                    else -> ""
                }}${when (val uncertainty = observation.uncertainty) {
                    null -> ""
                    else -> " - $uncertainty"
                }}")
    }
}
