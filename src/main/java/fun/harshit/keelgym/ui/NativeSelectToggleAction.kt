package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class NativeSelectToggleAction(
    private val picked: MutableState<List<String>>,
    private val key: String,
) : Function0<Unit> {
    override fun invoke() {
        // Drops every other pick and keeps only this key.
        picked.value = listOf(key)
    }
}
