/*
 * Maps a page index to one of four content boxes: training days, weekly volume, sets per muscle,
 * or personal records.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.UiComponents
import java.time.LocalDate
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Workout

/**
 * Only indexes 0 to 2 have fixed pages; any other index, including negatives and values above 3,
 * falls through to the records list.
 */
internal fun progressTabContent(done: List<Workout>, now: Long, weekly: List<Pair<LocalDate, Double>>, span: MutableState<String>, muscles: Map<String, Double>, weeks: Int, prList: State<List<Pair<String, PrEngine.Records>>>): @Composable (page: Int) -> Unit = { page ->
    when (page) {
        0 -> UiComponents.ContentBox { trainingDaysChart(done, now) }
        1 -> UiComponents.ContentBox { weeklyVolumeChart(weekly) }
        // span is passed as mutable state so the range picker on this page can change it.
        2 -> UiComponents.ContentBox { SetsPerMuscleContent(span, muscles, weeks) }
        else -> UiComponents.ContentBox { RecordsList(prList) }
    }
}
