/*
 * Wraps the progress pages in a GymGrid for use as a lazy list item, passing every chart and
 * record input straight through to progressTabContent, which picks each page's content by index.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.time.LocalDate
import `fun`.harshit.keelgym.logic.PrEngine
import `fun`.harshit.keelgym.logic.Workout

/**
 * The LazyItemScope receiver means the returned lambda only fits inside a lazy list item block.
 */
internal fun progressGridItem(done: List<Workout>, now: Long, weekly: List<Pair<LocalDate, Double>>, span: MutableState<String>, muscles: Map<String, Double>, weeks: Int, prList: State<List<Pair<String, PrEngine.Records>>>): @Composable LazyItemScope.() -> Unit = {
    GymGrid(4, maxColumns = 2, content = progressTabContent(done, now, weekly, span, muscles, weeks, prList))
}
