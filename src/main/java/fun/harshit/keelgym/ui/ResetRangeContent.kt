/*
 * Renders the editor for one marker's custom range. It has two numeric fields bound to the low and
 * high text states and a ghost button that resets the range. Typing only updates those local
 * states and writes nothing to stored data. The reset button removes the rk entry from stored
 * ranges through hedit, then sets rangeForState to null.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import android.content.Context
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ActionButton
import app.ui.ButtonVariant
import `fun`.harshit.keelgym.health.HealthData

internal class ResetRangeContent(
    private val ctx: Context,
    private val rk: String,
    private val lowState: MutableState<String>,
    private val highState: MutableState<String>,
    private val rangeForState: MutableState<String?>,
) : Function3<E_2, Composer, Int, Unit> {
    override fun invoke(scope: E_2, composer: Composer, changed: Int) {
        // Skips the body when the change flags show nothing relevant changed and the composer
        // allows skipping.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val low = lowState.value
        composer.startReplaceGroup(-1551651371)
        var onLowChange = composer.rememberedValue()
        // The low-field callback depends only on the state object it writes to, so it is cached
        // without keys and reused across recompositions.
        if (onLowChange === Composer.Empty) {
            onLowChange = { value: String -> setLowValue(lowState, value) }
            composer.updateRememberedValue(onLowChange)
        }
        composer.endReplaceGroup()
        NumField(low, onLowChange as (String) -> Unit, c_2.e(Modifier, 1f), null, "Low", false, false, null, composer, 25008, 232)

        val high = highState.value
        composer.startReplaceGroup(-1551649291)
        var onHighChange = composer.rememberedValue()
        // Cached the same way as the low callback; it writes to highState instead.
        if (onHighChange === Composer.Empty) {
            onHighChange = { value: String -> setHighValue(highState, value) }
            composer.updateRememberedValue(onHighChange)
        }
        composer.endReplaceGroup()
        NumField(high, onHighChange as (String) -> Unit, c_2.e(Modifier, 1f), null, "High", false, false, null, composer, 25008, 232)

        composer.startReplaceGroup(-1551646222)
        // The reset handler is rebuilt when ctx or rk changes, so it always removes the key
        // currently being edited.
        val resetInvalid = composer.changedInstance(ctx) or composer.changed(rk)
        var onReset = composer.rememberedValue()
        if (resetInvalid || onReset === Composer.Empty) {
            onReset = { resetRangeValue(ctx, rk, rangeForState) }
            composer.updateRememberedValue(onReset)
        }
        composer.endReplaceGroup()
        ActionButton("Reset to default", onReset as () -> Unit, null, ButtonVariant.Ghost, null, false, null, null, composer, 3078, 244)
    }

    companion object {
        private fun setLowValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        private fun setHighValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        private fun resetRangeValue(context: Context, key: String, state: MutableState<String?>) {
            // Stored data is changed first, then the local state is cleared.
            hedit(context) { data: HealthData -> removeRangeData(key, data) }
            state.value = null
        }

        private fun removeRangeData(key: String, data: HealthData): HealthData {
            // Subtracting a key from the map yields a new map without rk; if rk is absent, ranges
            // comes back with the same entries.
            return data.copy(ranges = data.ranges - key)
        }
    }
}
