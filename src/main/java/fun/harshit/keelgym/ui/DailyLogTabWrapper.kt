/*
 * Wraps the daily check-in form in a UiComponents.ContentBox so it can sit as a lazy list item,
 * passing both states and the context straight through.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.CheckIn

@Composable
internal fun LazyItemScope.DailyLogTabWrapper(
    checkInState: MutableState<CheckIn>,
    sleepHoursState: MutableState<String>,
    context: Context
) {
    UiComponents.ContentBox {
        DailyLogTabContent(checkInState, sleepHoursState, context)
    }
}
