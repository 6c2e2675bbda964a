/*
 * Offers 7, 14 or 30 day ranges. The chosen string key is parsed back to an Int and written into
 * the shared state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents.choiceList

@Composable
internal fun TrendsRangeItem(rangeDelegate: MutableState<Int>) {
    val ranges = listOf("7" to "7 days", "14" to "14 days", "30" to "30 days")
    choiceList(
        ranges,
        rangeDelegate.value.toString(),
        { value -> rangeDelegate.value = value.toInt() },
    )
}
