/*
 * Process-wide navigation flags kept in Compose state, so any composable that reads request,
 * mealSheet or scan recomposes when that value is assigned.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object Nav {
    /**
     * request starts null, while mealSheet and scan start false. Each public property only reads
     * and writes its own backing state.
     */
    private val requestState: MutableState<String?> = mutableStateOf(null)
    private val mealSheetState: MutableState<Boolean> = mutableStateOf(false)
    private val scanState: MutableState<Boolean> = mutableStateOf(false)

    var request: String?
        get() = requestState.value
        set(value) {
            requestState.value = value
        }

    var mealSheet: Boolean
        get() = mealSheetState.value
        set(value) {
            mealSheetState.value = value
        }

    var scan: Boolean
        get() = scanState.value
        set(value) {
            scanState.value = value
        }
}
