/*
 * Replaces the whole picked list with only this key, so any earlier picks are dropped.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState

internal class NativeSelectToggleAction(
    private val picked: MutableState<List<String>>,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        picked.value = listOf(key)
    }
}
